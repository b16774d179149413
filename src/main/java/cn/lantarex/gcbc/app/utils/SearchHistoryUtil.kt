/*
 * Keeps a list of search words as one JSON string, stored under a caller-given key in the given
 * SharedPreferences and read back with Gson.
 */
package cn.lantarex.gcbc.app.utils

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 搜索历史：最新的在前，不重复，整个列表存成一个字符串
 */
object SearchHistoryUtil {

    fun saveSearchWord(word: String, key: String, store: SharedPreferences) {
        val history = getSearchHistory(key, store).toMutableList()
        // Removing the word first moves a repeat to the front: saving "a" to ["b", "a"] gives
        // ["a", "b"].
        history.remove(word)
        history.add(0, word)
        store.edit().putString(key, Gson().toJson(history)).apply()
    }

    fun getSearchHistory(key: String, store: SharedPreferences): List<String> {
        val text = store.getString(key, "")
        // A missing or empty entry returns a new empty list without calling Gson.
        if (text.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(text, object : TypeToken<List<String>>() {}.type)
    }
}
