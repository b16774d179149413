package cn.lantarex.gcbc.app

import cn.lantarex.gcbc.app.main.MainActivity

import org.junit.Test

/**
 * The start example (README): the shop server stand-in on a free loopback port, the app's launcher
 * activity pointed at it, and the texts its first screen shows once the replies are in.
 */
class StartExample : ShopTest() {
    @Test
    fun start() {
        val main = start(MainActivity::class.java)
        texts(main.window.decorView).forEach(::println)
    }
}
