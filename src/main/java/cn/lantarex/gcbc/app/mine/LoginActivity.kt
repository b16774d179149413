/*
 * Collects a phone number and password, asks UserViewModel to log in, and reacts only through
 * loginLiveData: a delivered Bean stores the session and closes the page. The ViewModel is
 * obtained in init and the observer is registered before any click can start a request.
 */
package cn.lantarex.gcbc.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.mine.viewmodel.UserViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.server.HeaderInterceptor
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.MMKVConstant

import com.hjq.toast.ToastUtils

import org.xutils.view.annotation.Event

/**
 * Phone and password login. A refused login keeps the page open; BaseActivity.onFail shows the
 * server's message.
 */
class LoginActivity : BaseActivity() {
    private var userViewModel: UserViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun init(savedInstanceState: Bundle?) {
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        userViewModel?.loginLiveData?.observe(this, Observer {
            // A successful reply whose data is null stops here, leaving the page open and nothing
            // stored.
            if (it == null) return@Observer
            // The token goes with every later request and is restored at the next start.
            MMKVConstant.token = it.token ?: ""
            // Read back from MMKVConstant so the interceptor holds what was just stored.
            HeaderInterceptor.token = MMKVConstant.token
            // A null level is kept as "0" and a null token as an empty string, so neither store
            // receives null.
            MMKVConstant.level = it.level ?: "0"
            MMKVConstant.setUserLoginState(true)
            // Event code 1012 is broadcast before finish, while this activity is still alive.
            EventBusUtil.sendEvent(EventTo(1012, "", "", ""))
            finish()
        })
    }

    @Event(R.id.login_tv, R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
            R.id.login_tv -> {
                val phone = findViewById<EditText>(R.id.phone_et).text.toString()
                val password = findViewById<EditText>(R.id.password_et).text.toString()
                // Only emptiness is checked, phone first: an empty phone is reported even when the
                // password is empty too, and a value of spaces passes through.
                if (phone.isEmpty()) {
                    ToastUtils.show("请输入手机号")
                } else if (password.isEmpty()) {
                    ToastUtils.show("请输入密码")
                } else {
                    userViewModel?.initDataLogin(this, phone, password)
                }
            }
        }
    }

    companion object {
        fun actionStart(context: Context, s: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("s", s)
            context.startActivity(intent)
        }
    }
}
