/*
 * Exercises VRCPViewModel against the local Backend. Every call reports through one callback that
 * appends an (ok, bean) pair to results, and Backend.log records each request as a path plus its
 * params. Tests cover adding a friend, then accepting and carding the relation. They also cover
 * sending a low balance to the recharge page, toasting relation failures only for tapped calls,
 * and page zero restarting the living-room list.
 */
package com.gj.rong.viewmodel

import android.content.Intent
import com.gj.basemodule.common.Consts
import com.gj.rong.model.VRCPInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Backend

@RunWith(RobolectricTestRunner::class)
class VRCPViewModelTest {

    private val vm = VRCPViewModel()
    private val results = mutableListOf<Pair<Boolean, VRCPInfoBean?>>()
    private val callback: (Boolean, VRCPInfoBean?) -> Unit = { ok, bean -> results.add(ok to bean) }

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun addsAFriendThenProcessesAndCardsTheRelation() {
        // 520 coins lets the add go through; the low-balance test sets no coins.
        Backend.coins(520)
        vm.addFriend(2, "10002", "1001", callback = callback)
        // A new relation points at the invited uid and starts at status 0.
        val relation = results.single().second!!
        assertEquals("10002" to 0, relation.toUid to relation.status)

        // Processing with 1 moves the relation to status 1.
        vm.processRelation(1, relation.relationId, callback)
        assertEquals(1, results.last().second!!.status)
        // cpLevel is passed as the string 3 and comes back as the int 3. The logged request also
        // carries isClick=1, relationId and type.
        vm.getRelationCard(2, relation.relationId, cpLevel = "3", callback = callback)
        assertEquals(3, results.last().second!!.cpLevel)
        assertEquals("/vocalRoom/getRelationCard {cpLevel=3, isClick=1, relationId=${relation.relationId}, type=2}", Backend.log.last())
    }

    @Test
    fun lowBalanceOpensRechargeInsteadOfAToast() {
        // With no coins set, both addFriend and checkAddCP fail with false and a null bean. Each
        // opens the recharge page instead of toasting.
        vm.addFriend(1, "10002", "1001", callback = callback)
        vm.checkAddCP(1, "10004", "1001", callback)
        assertEquals(listOf<Pair<Boolean, VRCPInfoBean?>>(false to null, false to null), results)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Two started intents, one per failed call, each an ACTION_VIEW of the recharge url with
        // type=1.
        for (i in 0..1) {
            val intent = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Consts.BASE_M_URL_SERVER + "/recharge?type=1", intent.dataString)
        }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun relationFailuresToastOnlyWhenTapped() {
        // With scene 0 the missing relation gives no toast, while processRelation toasts the
        // server message.
        vm.getRelationCard(1, "404", scene = "0", callback = callback)
        assertNull(ShadowToast.getTextOfLatestToast())
        vm.processRelation(1, "404", callback)
        assertEquals("关系不存在", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<Pair<Boolean, VRCPInfoBean?>>(false to null, false to null), results)
    }

    @Test
    fun livingRoomsPageZeroStartsAFreshList() {
        // With 13 rooms and pages of 10, page 0 gives 10 and page 1 the other 3. vrList holds only
        // the last page and vrDataList the running total, and a new page 0 brings it back to 10.
        Backend.liveRooms(13)
        vm.getLivingVRList(0, "f1")
        vm.getLivingVRList(1, "f1")
        assertEquals(3, vm.vrList.value!!.size)
        assertEquals(13, vm.vrDataList.size)
        vm.getLivingVRList(0, "f1")
        assertEquals(10, vm.vrDataList.size)
    }
}
