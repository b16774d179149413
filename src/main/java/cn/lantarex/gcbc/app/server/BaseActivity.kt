/*
 * Base for the app's screens. onCreate sets the layout, injects views and click handlers with
 * xUtils, calls the subclass init, then registers for EventBus if the subclass opts in. As an
 * OnHttpListener it drives one loading dialog per activity from request start and end: showDialog
 * counts up, and hideDialog counts down and closes the dialog when the count is one. The companion
 * flag isShow is shared by every activity.
 */
package cn.lantarex.gcbc.app.server

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.view.LoadingView

import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

abstract class BaseActivity : AppCompatActivity(), OnHttpListener<Any?> {

    /**
     * 加载动画
     */
    private var mDialog: LoadingView? = null
    /**
     * Number of requests that showed the dialog and have not yet ended.
     */
    private var mDialogTotal = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Views are injected before init so that init can use them.
        x.view().inject(this)
        init(savedInstanceState)
        // isRegisterEventBus is asked again in onDestroy, so it must give the same answer both
        // times or registering and unregistering fall out of step.
        if (isRegisterEventBus()) EventBusUtil.register(this)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun init(savedInstanceState: Bundle?)

    /**
     * 是否监听EventBus消息（默认不监听）
     */
    protected open fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * 接收到分发到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBusCome(event: EventTo<*>) {
        receiveEvent(event)
    }

    protected open fun receiveEvent(event: EventTo<*>) {}

    override fun onDestroy() {
        super.onDestroy()
        if (isRegisterEventBus())
            EventBusUtil.unregister(this)
        // Dismissed here so that a dialog still showing when the activity dies is closed with it.
        mDialog?.dismiss()
    }

    /**
     * 网络请求
     */
    override fun onStart(call: Call?) {
        // isShow is shared; false skips the dialog for the next request only.
        if (isShow) {
            showDialog()
        }
        isShow = true
    }

    override fun onFail(e: Exception?) {
        ToastUtils.show(e?.message)
    }

    /**
     * Callbacks that override onSucceed, as OrderViewModel's do, replace this toast.
     */
    override fun onSucceed(result: Any?) {
        if (result is HttpData<*>) {
            ToastUtils.show(result.message)
        }
    }

    override fun onEnd(call: Call?) {
        hideDialog()
    }

    open fun hideDialog() {
        // The dialog closes when the last running request ends.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
        if (mDialogTotal > 0) {
            mDialogTotal--
        }
    }

    open fun showDialog() {
        // Created once and reused. It is not cancellable, so the user cannot close it while
        // requests run.
        if (mDialog == null) {
            mDialog = LoadingView(this, R.style.CustomDialog)
            mDialog!!.setMessage("加载中")
            mDialog!!.setCancelable(false)
            mDialog!!.setCanceledOnTouchOutside(false)
        }
        if (!mDialog!!.isShowing) mDialog!!.show()
        mDialogTotal++
    }

    companion object {
        var isShow = true
    }

    open fun banner(banner: Banner<*, *>, bannerImage: List<String>?) {
        banner.addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(object : BannerImageAdapter<String>(bannerImage) {
                override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                    holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    ImageLoader.load(holder.imageView, data)
                }
            })
            .setIndicator(CircleIndicator(this)) //设置指示器
    }
}
