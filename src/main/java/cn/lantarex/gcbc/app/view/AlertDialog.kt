/*
 * Builds a two-button dialog from R.layout.view_dialog with chained calls. builder has to come
 * first, because it creates the views and the Dialog. Every later setter and show reach those
 * through !!, which throws while they are null.
 */
package cn.lantarex.gcbc.app.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.lantarex.gcbc.app.R

/**
 * 标题、内容和两个按钮的提示框，点按钮后关闭
 */
class AlertDialog(private val context: Context) {

    private var dialog: Dialog? = null
    private var txtTitle: TextView? = null
    private var txtMsg: TextView? = null
    private var btnPos: TextView? = null
    private var btnNeg: TextView? = null

    /**
     * Calling builder again replaces the views and the Dialog, so settings made before it no
     * longer apply to what show displays.
     */
    fun builder(): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_dialog, null)
        txtTitle = view.findViewById(R.id.txt_title)
        txtMsg = view.findViewById(R.id.txt_msg)
        btnPos = view.findViewById(R.id.btn_pos)
        btnNeg = view.findViewById(R.id.btn_neg)
        dialog = Dialog(context, R.style.AlertDialogStyle)
        dialog!!.setContentView(view)
        return this
    }

    fun setTitle(title: String): AlertDialog {
        txtTitle!!.text = title
        return this
    }

    fun setMsg(msg: String): AlertDialog {
        txtMsg!!.text = msg
        return this
    }

    fun setPositiveButton(text: String, listener: (View) -> Unit): AlertDialog {
        btnPos!!.text = text
        // The caller's listener runs first, and the dialog is dismissed after it returns; the
        // negative button works the same way.
        btnPos!!.setOnClickListener {
            listener(it)
            dialog!!.dismiss()
        }
        return this
    }

    fun setNegativeButton(text: String, listener: (View) -> Unit): AlertDialog {
        btnNeg!!.text = text
        btnNeg!!.setOnClickListener {
            listener(it)
            dialog!!.dismiss()
        }
        return this
    }

    fun show() {
        dialog!!.show()
    }
}
