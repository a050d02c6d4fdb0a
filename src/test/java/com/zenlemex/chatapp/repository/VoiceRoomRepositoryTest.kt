/*
 * Runs VoiceRoomRepository calls against Backend and blocks on the first item of each Observable.
 * It checks the returned beans, the request path recorded last in Backend.log, and the current
 * room kept by VoiceRoomManager. setUp starts the backend and quits any room so each test begins
 * outside a room. Failures are read through test().errors() and cast to ApiException to check the
 * code the server returned.
 */
package com.zenlemex.chatapp.repository

import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Backend
import tv.zenlemex.core.network.exception.ApiException
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VoiceRoomRepositoryTest {

    @Before
    fun setUp() {
        Backend.start()
        VoiceRoomManager.quit()
    }

    @Test
    fun listsEntersCreatesAndUpdatesRooms() {
        // Page 0, with 2 as the second argument, is expected to list only room 2001.
        assertEquals(listOf("2001"), VoiceRoomRepository.getVRList(0, 2).blockingFirst().list!!.map { it.roomId })

        // Entering with type 2 returns the room, records it as current in VoiceRoomManager, and
        // goes through the enterCpRoom path.
        val room = VoiceRoomRepository.enterVR("2001", 2).blockingFirst()
        assertEquals(2, room.roomType)
        assertEquals("2001", VoiceRoomManager.currentRoomId())
        assertTrue(Backend.log.last().startsWith("/vocalRoom/enterCpRoom {logId=2001}"))

        assertTrue(VoiceRoomRepository.canCreateVR().blockingFirst().canCreate)
        // The 10-byte temporary file is uploaded as the cover; the returned cover path includes
        // the new room's id.
        val cover = File.createTempFile("cover", ".jpg").apply { writeBytes(ByteArray(10)) }
        val created = VoiceRoomRepository.createVR(cover, "我的房间", "聊天").blockingFirst()
        assertEquals("我的房间", created.name)
        assertEquals("/upload/cover_${created.roomId}.jpg", created.cover)
        // After one room has been created, canCreate turns false.
        assertFalse(VoiceRoomRepository.canCreateVR().blockingFirst().canCreate)

        // The background update acts on the current room, so the new room is entered first; the
        // 7-byte size shows up in the returned bgUrl.
        VoiceRoomRepository.enterVR(created.roomId).blockingFirst()
        val background = VoiceRoomRepository.updateVRBG(File.createTempFile("background", ".jpg").apply { writeBytes(ByteArray(7)) }).blockingFirst()
        assertEquals("/upload/bg_${created.roomId}_7.jpg", background.bgUrl)
    }

    @Test
    fun userListTypePicksThePath() {
        // Maps each list type to its backend path; types 1 and 5 both use onlineUsers.
        val paths = mapOf(1 to "onlineUsers", 2 to "micList", 3 to "adminList", 4 to "blackList", 5 to "onlineUsers", 6 to "applyMicList", 7 to "applyMicInfo")
        for ((type, path) in paths) {
            VoiceRoomRepository.getVRUserList(type, 0, "1001", "1001").blockingFirst()
            assertTrue(Backend.log.last().startsWith("/vocalRoom/$path "))
        }
        val seats = VoiceRoomRepository.getVRUserList(2, 0, "1001", "1001").blockingFirst().list!!
        // The mic list holds eight seats: 10002 with role 1 in the first, then seven empty seats
        // with role 3.
        assertEquals(listOf("10002" to 1) + List(7) { "" to 3 }, seats.map { it.userId to it.role })
    }

    @Test
    fun failureCodesReachTheCallerAsApiException() {
        // Entering 2001 with type 0 fails with code 40401 and must leave VoiceRoomManager outside
        // any room.
        val error = VoiceRoomRepository.enterVR("2001", 0).test().errors().single() as ApiException
        assertEquals(40401, error.code)
        assertFalse(VoiceRoomManager.isInRoom())

        // The first creation succeeds, so the second is refused with code 40302.
        VoiceRoomRepository.createVR(null, "a", "b").blockingFirst()
        assertEquals(40302, (VoiceRoomRepository.createVR(null, "c", "d").test().errors().single() as ApiException).code)
    }
}
