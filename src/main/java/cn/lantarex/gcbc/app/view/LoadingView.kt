/*
 * Shows R.layout.loading as a Dialog in the given style; the !! throws when context is null.
 */
package cn.lantarex.gcbc.app.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import cn.lantarex.gcbc.app.R

/**
 * 加载中对话框
 */
class LoadingView(context: Context?, style: Int) : Dialog(context!!, style) {

    init {
        setContentView(R.layout.loading)
    }

    fun setMessage(message: String) {
        // Relies on the loading layout holding tv_load_dialog.
        findViewById<TextView>(R.id.tv_load_dialog).text = message
    }
}
