package cn.lantarex.gcbc.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.main.MainActivity
import cn.lantarex.gcbc.app.mine.LoginActivity
import cn.lantarex.gcbc.app.shopdetails.ShopDetailsActivity

import cn.lantarex.gcbc.stubserver.ShopServer

import com.hjq.http.config.EasyConfig

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun seed() = server!!.reset()

    /** Destroys what a test started, so none of its screens stays on the event bus for the next. */
    @After
    fun closeAll() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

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
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get().also { settle() }

    /** Moves [activity] behind the screen opened over it, as Android pauses it. */
    fun pause(activity: Activity) {
        opened.first { it.get() === activity }.pause()
    }

    /** Closes [activity] as Android does when the user leaves it. */
    fun destroy(activity: Activity) {
        opened.first { it.get() === activity }.pause().stop().destroy()
    }

    /** Starts the activity [from] asked for, checking that it is a [cls]. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }

    /** A tap as a user makes it: xUtils' @Event drops a click within 300 ms of the one before. */
    fun click(view: View) {
        Thread.sleep(310)
        view.performClick()
        settle()
    }

    /** [from] opened the details of goods [sn] as a goods card does (type 1). */
    fun assertOpenedDetails(from: Activity, sn: String) {
        val details = shadowOf(from).nextStartedActivity
        assertEquals(ShopDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(sn, details.getStringExtra("shopSn"))
        assertEquals(1, details.getIntExtra("type", 0))
    }

    /** Row [i] of [rv], laid out on a phone-sized screen. */
    fun row(rv: RecyclerView, i: Int): View {
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Signs in as a user would: the mine tab's login row, or the login page again to switch users. */
    fun login(main: MainActivity, phone: String, password: String = "123456"): LoginActivity {
        click(main.findViewById(R.id.rb_me))
        val login = if (main.findViewById<View>(R.id.login_tv).visibility == View.VISIBLE) {
            click(main.findViewById(R.id.login_tv))
            follow(main, LoginActivity::class.java)
        } else start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.phone_et).setText(phone)
        login.findViewById<EditText>(R.id.password_et).setText(password)
        click(login.findViewById(R.id.login_tv))
        return login
    }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
