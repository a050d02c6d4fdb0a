package server

import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Tests' access to the backend stand-in, on the port surefire gives the app; each start() begins
 * with fresh state. Rx work runs in place, so a request is answered before the call returns.
 */
object Backend {
    private val server: BackendServer by lazy {
        BackendServer.start(System.getProperty("jiaoyouba.server").substringAfterLast(':').toInt())
    }

    fun start(): BackendServer {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.reset()
        return server
    }

    val log: List<String> get() = server.log

    /** Leaves only `count` new rooms live, each with one user online. */
    fun liveRooms(count: Int) {
        server.voiceRooms.rooms.values.forEach { it.online.clear() }
        for (i in 0 until count) {
            server.voiceRooms.rooms["r$i"] = VoiceRoomRoutes.Room("r$i", "10002", "room $i", 0).apply { online.add("10002") }
        }
    }

    /** Adds CP hut id owned by owner, with the users on its seats in order. */
    fun hut(id: String, owner: String, password: String?, vararg seated: String) {
        server.voiceRooms.rooms[id] = VoiceRoomRoutes.Room(id, owner, "小屋 $id", 2).apply {
            this.password = password
            seated.forEachIndexed { i, uid -> seats[i] = uid.ifEmpty { null }; if (uid.isNotEmpty()) online.add(uid) }
        }
    }

    /** Gives this user coins, as a paid recharge would. */
    fun coins(count: Int) {
        server.voiceRooms.users[VoiceRoomRoutes.ME]!!.balance = count
    }

    /** A pending CP bell invite to this user; its state after an answer. */
    fun invite(id: String) = server.voiceRooms.invites.put(id, 0)

    fun inviteState(id: String) = server.voiceRooms.invites[id]

    /** Closes the mic of the room's seat. */
    fun closeMic(id: String, position: Int) {
        server.voiceRooms.rooms[id]!!.micClosed[position - 1] = true
    }

    /** The verify code last sent to the number for the scene. */
    fun codeFor(scene: String, mobile: String): String? = server.accounts.codes["$scene:$mobile"]

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
