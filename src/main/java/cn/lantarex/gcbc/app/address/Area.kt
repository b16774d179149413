package cn.lantarex.gcbc.app.address

/**
 * 地区：编码、名称、下一级地区
 */
data class Area(
    var code: String = "",
    var name: String = "",
    var children: List<Area>? = null
)
