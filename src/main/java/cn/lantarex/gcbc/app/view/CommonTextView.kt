/*
 * When the typeface attribute is present, its value is an assets path loaded with
 * Typeface.createFromAsset. An empty value falls back to fonts/DIN-Bold.otf, and without the
 * attribute the inherited typeface stays.
 */
package cn.lantarex.gcbc.app.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cn.lantarex.gcbc.app.R

/**
 * 可用 typeface 属性指定 assets 中字体的 TextView
 */
class CommonTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView)
        if (ta.hasValue(R.styleable.CommonTextView_typeface)) {
            val path = ta.getString(R.styleable.CommonTextView_typeface)
            typeface = Typeface.createFromAsset(
                context.assets,
                if (path.isNullOrEmpty()) "fonts/DIN-Bold.otf" else path
            )
        }
        // The TypedArray is recycled once it has been read so the system can reuse it.
        ta.recycle()
    }
}
