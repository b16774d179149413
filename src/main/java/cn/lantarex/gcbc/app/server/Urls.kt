/*
 * Holds the server address and turns area codes into a readable address.
 */
package cn.lantarex.gcbc.app.server

import cn.lantarex.gcbc.app.address.Area

object Urls {

    /**
     * 服务器地址，可由系统属性 shop.server 指定
     */
    var baseUrl: String = System.getProperty("shop.server", "http://store.exampleshop.example:60003")

    /**
     * 省市区街道编码转成名称：逐级在地区树中查找，找不到的编码不出现在结果里
     */
    fun getAddress(areas: List<Area>, province: String?, city: String?, district: String?, street: String?): String {
        // Example: the province matches and its name is appended, then the city code misses. level
        // becomes null, so district and street are dropped even if they exist in the tree.
        val address = StringBuilder()
        var level: List<Area>? = areas
        for (code in listOf(province, city, district, street)) {
            val area = level?.firstOrNull { it.code == code }
            if (area != null) address.append(area.name)
            level = area?.children
        }
        return address.toString()
    }
}
