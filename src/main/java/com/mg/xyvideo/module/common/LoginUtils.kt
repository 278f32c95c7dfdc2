package com.mg.xyvideo.module.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mg.xyvideo.module.login.LoginActivity
import com.mg.xyvideo.module.login.UserInfoStore

/**
 * The login gate: an action that needs a user runs at once when one is logged in, else after the
 * login screen has logged one in.
 */
object LoginUtils {
    private var pendingAction: (() -> Unit)? = null

    @JvmStatic
    fun isLogin(): Boolean = UserInfoStore.getId() > 0

    @JvmStatic
    fun getUserId(): String = UserInfoStore.getId().toString()

    @JvmStatic
    fun getLoginToken(): String = UserInfoStore.getToken()

    @JvmStatic
    fun checkLogin(context: Context, action: () -> Unit) {
        if (isLogin()) {
            action()
        } else {
            pendingAction = action
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Runs the action that waited for the login that just succeeded. */
    fun onLoginSuccess() {
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    /** Forgets the waiting action when the login screen closes without a login. */
    fun onLoginClosed() {
        pendingAction = null
    }
}
