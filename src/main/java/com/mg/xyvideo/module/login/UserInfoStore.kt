package com.mg.xyvideo.module.login

import android.content.Context
import com.mg.extenstions.property
import com.mg.global.application

/**
 * The logged-in user, kept across starts; id 0 when nobody is logged in.
 */
object UserInfoStore {
    private val preferences = application.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE)
    private var userId by preferences.property(0L, "id")
    private var userName by preferences.property("", "name")
    private var userToken by preferences.property("", "token")

    fun getId(): Long = userId

    fun getName(): String = userName

    fun getToken(): String = userToken

    fun save(user: UserInfo) {
        userId = user.id
        userName = user.name ?: ""
        userToken = user.token ?: ""
    }
}
