/*
 * Builds preference-backed property objects from a SharedPreferences instance and ties change
 * listening to a lifecycle. The JSON variants capture the full generic type through a TypeToken.
 * The listener helper registers on creation and unregisters when the owner is destroyed, so
 * callers never manage registration themselves.
 */
package com.mg.extenstions

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken

fun <T> SharedPreferences.property(defaultValue: T, key: String? = null) =
    CommonProperty(defaultValue, this, key)

/**
 * Being inline with reified T lets the anonymous TypeToken subclass keep the full generic type,
 * such as List<String>, which a plain Class would lose.
 */
private inline fun <reified T> SharedPreferences.jsonProperty(noinline function: ((T) -> Unit)? = null) =
    JsonProperty<T>(object : TypeToken<T>() {}, this, function)

private inline fun <reified T> SharedPreferences.jsonProperty(key: String? = null, noinline function: ((T) -> Unit)? = null) =
    JsonProperty<T>(object : TypeToken<T>() {}, this, function, key)

fun <T> SharedPreferences.entityProperty(clazz: Class<T>) =
    EntityProperty(clazz, this)

/**
 * The listener gets only the changed key, not the preferences object.
 */
fun SharedPreferences.onChangeListener(
        owner: LifecycleOwner,
        listener: (key: String) -> Unit
) {
    owner.lifecycle.addObserver(object : SharedPreferences.OnSharedPreferenceChangeListener,
            DefaultLifecycleObserver {
        // Registration happens as soon as the observer object is built, before addObserver
        // receives it.
        init {
            registerOnSharedPreferenceChangeListener(this)
        }

        // Unregistering and removing itself here is the only teardown for this observer.
        override fun onDestroy(owner: LifecycleOwner) {
            unregisterOnSharedPreferenceChangeListener(this)
            owner.lifecycle.removeObserver(this)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
            listener(key)
        }
    })
}
