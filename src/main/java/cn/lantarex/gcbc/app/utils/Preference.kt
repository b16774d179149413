/*
 * A property delegate that keeps one value under key in the private app_prefs file, reading or
 * writing it on every access. The runtime type of default picks the getter, and the type of the
 * written value picks the setter. Only String, Int, Long, Boolean and Float are accepted; anything
 * else throws IllegalArgumentException.
 */
package cn.lantarex.gcbc.app.utils

import android.content.Context
import android.content.SharedPreferences

import cn.lantarex.gcbc.app.AppApplication

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 属性委托：读写文件 app_prefs 中 key 对应的值
 */
class Preference<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * The file is looked up on each call, and the !! throws while AppApplication.context is still
     * null, so no delegate can be read or written before it is set.
     */
    private fun prefs(): SharedPreferences =
        AppApplication.context!!.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs()) {
        // For example, level with default "0" becomes getString("level", "0"); a null default
        // falls to else and throws.
        when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("unsupported type")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs().edit()) {
            // apply updates the in-memory copy at once and writes to disk later, so a read right
            // after a write already sees the new value.
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("unsupported type")
            }.apply()
        }
    }
}
