/*
 * Base for fragments that inflate a layout supplied by the subclass, run xUtils view injection,
 * and can subscribe to EventBus. It also acts as the HTTP listener: onStart shows a loading dialog
 * and records the call, and onEnd hides it only for recorded calls. mDialogTotal counts open
 * requests, so the dialog closes when the last one ends. Subclasses supply getLayoutId and init.
 * EventBus registration follows init and is undone in onDestroy. Failures and HttpData results are
 * shown as toasts.
 */
package com.tf.selfshop.server

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.homepage.adapter.ImageAdapter
import cn.lantarex.gcbc.app.homepage.api.HomePageApi
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.view.LoadingView

import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

abstract class BaseFragment : Fragment(), OnHttpListener<Any?> {

    /**
     * 根视图
     */
    protected var mContainer: View? = null

    /**
     * 加载动画
     */
    private var mDialog: LoadingView? = null
    /**
     * Number of showDialog calls not yet matched by hideDialog. The dialog is dismissed only on
     * the step from 1 to 0.
     */
    private var mDialogTotal = 0
    /**
     * Calls that raised the dialog. A request started while isShow was false is not added here, so
     * its end does not lower the count.
     */
    private val mDialogCalls = HashSet<Call>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContainer = inflater.inflate(getLayoutId(), null)
        x.view().inject(this, mContainer)
        // init runs after injection, so the injected views are already bound when it runs.
        init()
        if (isRegisterEventBus()) EventBusUtil.register(this)
        return mContainer
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun init()


    /**
     * 是否监听EventBus消息（默认不监听）
     */
    protected open fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * 接收到分发到事件,无粘性事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBusCome(event: EventTo<*>) {
        receiveEvent(event)
    }

    protected open fun receiveEvent(event: EventTo<*>) {}

    /**
     * 接收到分发到事件,粘性事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onStickyEventBusCome(event: EventTo<*>) {
        receiveStickyEvent(event)
    }

    protected open fun receiveStickyEvent(event: EventTo<*>) {}

    override fun onDestroy() {
        super.onDestroy()
        // Queries isRegisterEventBus again, so an override must return the same value here as in
        // onCreateView.
        if (isRegisterEventBus())
            EventBusUtil.unregister(this)
        mDialog?.dismiss()
    }

    /**
     * 网络请求
     */
    override fun onStart(call: Call) {
        // isShow is shared by every fragment. Setting it to false skips the dialog for the next
        // request only, and it is reset to true here. Only a request that showed the dialog
        // hides it in onEnd.
        if (isShow) {
            showDialog()
            mDialogCalls.add(call)
        }
        isShow = true
    }

    override fun onFail(e: Exception) {
        ToastUtils.show(e.message)
    }

    /**
     * For an HttpData result the server message is toasted. Subclasses override this to use the
     * data.
     */
    override fun onSucceed(result: Any?) {
        if (result is HttpData<*>) {
            ToastUtils.show(result.message)
        }
    }

    override fun onEnd(call: Call) {
        if (mDialogCalls.remove(call)) hideDialog()
    }

    open fun hideDialog() {
        // Two overlapping requests raise the total to 2. The first end lowers it to 1 and the
        // dialog stays up. The second end finds 1, dismisses the dialog, and lowers it to 0.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
        // This guard keeps the count from going negative when hideDialog is called more times than
        // showDialog.
        if (mDialogTotal > 0) {
            mDialogTotal--
        }
    }

    open fun isShowDialog(): Boolean {
        return if (mDialog != null) {
            mDialog!!.isShowing
        } else {
            false
        }
    }

    open fun showDialog() {
        // The dialog is created lazily on first use. It cannot be cancelled by back or outside
        // touch, so it stays up until the requests end.
        if (mDialog == null) {
            mDialog = LoadingView(
                activity,
                R.style.CustomDialog
            )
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

    /**
     * Ties the banner to this fragment's lifecycle, then binds the banner list through
     * ImageAdapter with a circle indicator.
     */
    open fun banner(banner: Banner<*, *>,bannerImage:List<HomePageApi.Bean.BannersDTO>){
        banner.addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(ImageAdapter(bannerImage))
            .setIndicator(CircleIndicator(activity)) //设置指示器
    }

}
