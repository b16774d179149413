package cn.lantarex.gcbc.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.lantarex.gcbc.stubserver.ShopServer

import com.hjq.http.config.EasyConfig

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app under Robolectric against the shop server stand-in on loopback: one server for the
 * whole run, set back to its seed before each test; the app's server setting points at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTest {
    companion object {
        private var server: ShopServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (server == null) server = ShopServer(0).apply { start() }
            System.setProperty("shop.server", "http://127.0.0.1:${server!!.port()}")
        }
    }

    @Before
    fun seed() = server!!.reset()

    /** Runs the main looper until [done] holds, while replies arrive from the server. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }

    /** Waits until no request is in flight and every reply has been handled. */
    fun settle() {
        val client = EasyConfig.getInstance().client
        var quiet = 0
        waitFor { if (client.dispatcher.runningCallsCount() == 0) quiet++ else quiet = 0; quiet > 2 }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

    /** Starts the activity [from] asked for, checking that it is a [cls]. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
