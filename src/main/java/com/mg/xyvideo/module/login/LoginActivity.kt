/*
 * Shows a name field and a login button. A tap posts the name to the backend's login call, and on
 * a 200 answer it stores the returned user in UserInfoStore, finishes and calls
 * LoginUtils.onLoginSuccess. LoginUtils.onLoginClosed runs whenever the screen is destroyed other
 * than for a configuration change, which includes the finish after a successful login. Other
 * screens open it through the companion's newInsteance.
 */
package com.mg.xyvideo.module.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.erongdu.wireless.network.entity.HttpResult
import com.mg.xyvideo.R
import com.mg.xyvideo.common.ui.BaseActivity
import com.mg.xyvideo.module.common.LoginUtils
import com.mg.xyvideo.network.RDClient
import com.mg.xyvideo.network.RequestCallBack
import com.mg.xyvideo.network.api.CommonService
import retrofit2.Call
import retrofit2.Response

/**
 * Logs a user in by name and returns to the screen that asked.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val nameText = findViewById<EditText>(R.id.et_name)
        findViewById<android.view.View>(R.id.tv_login).setOnClickListener { login(nameText.text.toString()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when the activity is only being recreated, such as on rotation, since the login
        // screen is still open then.
        if (!isChangingConfigurations) LoginUtils.onLoginClosed()
    }

    private fun login(name: String) {
        RDClient.getService(CommonService::class.java).login(name)
            .enqueue(object : RequestCallBack<HttpResult<UserInfo>>() {
                override fun onSuccess(call: Call<HttpResult<UserInfo>>, response: Response<HttpResult<UserInfo>>) {
                    // RequestCallBack calls onSuccess only with a non-null body whose code is 200,
                    // so the body is present here. Saving comes first so the user is stored before
                    // onLoginSuccess runs.
                    UserInfoStore.save(response.body()!!.data)
                    finish()
                    LoginUtils.onLoginSuccess()
                }
            })
    }

    companion object {
        fun newInsteance(activity: Activity, fromSplash: Boolean) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }
}
