/*
 * Loads images into ImageViews with Glide and first turns relative server paths into full URLs
 * through getImageUrl. The corner variants center-crop before rounding, so the corners are cut on
 * the cropped picture. Both share one 8dp radius, converted to pixels.
 */
package cn.lantarex.gcbc.app.utils

import android.widget.ImageView

import cn.lantarex.gcbc.app.server.Urls

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoader {

    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(getImageUrl(url)).into(imageView)
    }

    /**
     * 上方两个角为圆角（商品卡片的图片）
     */
    fun loadCorner(imageView: ImageView, url: String?) {
        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left radii, so
        // only the two top corners are rounded.
        val radius = radius(imageView)
        Glide.with(imageView).load(getImageUrl(url))
            .transform(CenterCrop(), GranularRoundedCorners(radius, radius, 0f, 0f))
            .into(imageView)
    }

    /**
     * 四个角都为圆角
     */
    fun loadAllCorner(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(getImageUrl(url))
            .transform(CenterCrop(), RoundedCorners(radius(imageView).toInt()))
            .into(imageView)
    }

    /**
     * 相对路径前面加上服务器地址（load 系列方法也会这样处理传入的地址）
     */
    fun getImageUrl(path: String?): String {
        // Null and empty paths return the empty string, and http or https URLs return unchanged.
        // Anything else, such as "/img/a.png", is appended to Urls.baseUrl with no separator
        // added.
        if (path.isNullOrEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path ?: ""
        }
        return Urls.baseUrl + path
    }

    /**
     * 8dp in pixels; at density 3.0 this is 24f.
     */
    private fun radius(imageView: ImageView): Float = 8 * imageView.resources.displayMetrics.density
}
