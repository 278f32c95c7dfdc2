/*
 * Keeps the logged-in user's id, name and token in the private "user_info" shared preferences.
 * Reads fall back to 0 and empty strings, and save writes all three fields in one asynchronous
 * apply.
 */
package com.mg.xyvideo.module.login

import android.content.Context
import android.content.SharedPreferences
import com.mg.global.application

/**
 * The logged-in user, kept across starts; id 0 when nobody is logged in.
 */
object UserInfoStore {
    private val preferences: SharedPreferences
        get() = application.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE)

    fun getId(): Long = preferences.getLong("id", 0L)

    fun getName(): String = preferences.getString("name", null) ?: ""

    fun getToken(): String = preferences.getString("token", null) ?: ""

    fun save(user: UserInfo) {
        preferences.edit().putLong("id", user.id).putString("name", user.name).putString("token", user.token).apply()
    }
}
