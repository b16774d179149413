/*
 * Exposes user state and after-sale ids that are stored through the Preference delegate, so each
 * read or write goes straight to the shared preferences file. token and level are public
 * properties. The rest are private and reached through get and set functions.
 */
package cn.lantarex.gcbc.app.utils

/**
 * 本地保存的用户状态与售后页面要用的编号
 */
object MMKVConstant {

    /**
     * Reads as the empty string until a token has been saved.
     */
    var token: String by Preference("token", "")

    /**
     * 用户等级 "0" 普通用户
     */
    var level: String by Preference("level", "0")

    /**
     * Reads false until setUserLoginState has stored a value.
     */
    private var isLogin: Boolean by Preference("isLogin", false)
    private var cookieValue: String by Preference("cookie", "")
    private var afterSaleIdValue: String by Preference("afterSaleId", "")
    private var suoIdValue: String by Preference("suoId", "")
    private var orderIdValue: String by Preference("orderId", "")

    fun isUserLoginState(): Boolean = isLogin

    fun setUserLoginState(state: Boolean) {
        isLogin = state
    }

    fun setCookie(cookie: String) {
        cookieValue = cookie
    }

    fun setAfterSaleId(id: String) {
        afterSaleIdValue = id
    }

    fun getAfterSaleId(): String = afterSaleIdValue

    fun setSuoId(id: String) {
        suoIdValue = id
    }

    fun getSuoId(): String = suoIdValue

    fun setOrderId(id: String) {
        orderIdValue = id
    }

    fun getOrderId(): String = orderIdValue
}
