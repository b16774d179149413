/*
 * Formats a remaining time in milliseconds as zero-padded clock text and drops any leftover
 * milliseconds.
 */
package cn.lantarex.gcbc.app.utils

object DateAndTimeUtil {

    /**
     * 剩余时间 时:分:秒
     */
    fun OrderTimeHM(ms: Long): String {
        val s = ms / 1000
        // For example, 3,725,000 ms gives s = 3725 and "01:02:05".
        return "%02d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60)
    }

    /**
     * 剩余时间 分:秒
     */
    fun OrderTimeS(ms: Long): String {
        val s = ms / 1000
        // Minutes do not wrap at 60, so 3725 s gives "62:05".
        return "%02d:%02d".format(s / 60, s % 60)
    }
}
