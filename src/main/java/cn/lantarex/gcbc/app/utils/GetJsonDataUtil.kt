/*
 * Reads a whole assets file as one string; use closes the reader even when reading throws.
 */
package cn.lantarex.gcbc.app.utils

import android.content.Context

/**
 * 读取 assets 中的 JSON 文件
 */
class GetJsonDataUtil {

    fun getJson(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
