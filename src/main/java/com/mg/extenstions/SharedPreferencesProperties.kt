/*
 * Provides Kotlin property delegates that read and write SharedPreferences entries on every
 * access, with no caching. CommonProperty stores primitives, strings and string sets through the
 * matching typed getter and putter. JsonProperty and EntityProperty store any object as a JSON
 * string through the shared GSON instance: the first under a key or the property's name, the
 * second under the class name. Every write ends with apply(), so it reaches memory at once and
 * disk in the background.
 */
package com.mg.extenstions

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.mg.global.GSON
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept in SharedPreferences under the key, or the property's name; the default's type
 * (Int, Long, Float, Boolean, String, or a set of strings) picks how it is stored.
 */
class CommonProperty<T>(
    private val defaultValue: T,
    private val preferences: SharedPreferences,
    private val key: String? = null
) : ReadWriteProperty<Any?, T> {

    /**
     * The default's runtime type picks the getter, not the stored value. With a default of 0 the
     * entry is read by getInt, so an entry written under that name as another type makes
     * SharedPreferences throw ClassCastException. A null or unsupported default throws
     * IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = key ?: property.name
        return with(preferences) {
            when (defaultValue) {
                is Int -> getInt(name, defaultValue)
                is Long -> getLong(name, defaultValue)
                is Float -> getFloat(name, defaultValue)
                is Boolean -> getBoolean(name, defaultValue)
                is String -> getString(name, defaultValue)
                is Set<*> -> getStringSet(name, defaultValue as Set<String>)
                else -> throw IllegalArgumentException("$name: unsupported type")
            } as T
        }
    }

    /**
     * Here the value's own runtime type picks the putter. Setting null removes the entry, so the
     * next read returns the default again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val name = key ?: property.name
        with(preferences.edit()) {
            when (value) {
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Float -> putFloat(name, value)
                is Boolean -> putBoolean(name, value)
                is String -> putString(name, value)
                is Set<*> -> putStringSet(name, value as Set<String>)
                null -> remove(name)
                else -> throw IllegalArgumentException("$name: unsupported type")
            }
            apply()
        }
    }
}

/**
 * A value kept as JSON under the key, or the property's name; function hears each value set.
 */
class JsonProperty<T>(
    private val typeToken: TypeToken<T>,
    private val preferences: SharedPreferences,
    private val function: ((T) -> Unit)? = null,
    private val key: String? = null
) : ReadWriteProperty<Any?, T?> {

    /**
     * An absent entry reads as null, with no default. Otherwise the text is parsed with
     * typeToken's full generic type, so lists and maps come back with their element types.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        preferences.getString(key ?: property.name, null)?.let { GSON.fromJson<T>(it, typeToken.type) }

    /**
     * Gson writes null as the text "null", which reads back as null. function is called only for
     * non-null values, after the write is queued.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        preferences.edit().putString(key ?: property.name, GSON.toJson(value)).apply()
        value?.let { function?.invoke(it) }
    }
}

/**
 * An entity kept as JSON under its class name.
 */
class EntityProperty<T>(
    private val clazz: Class<T>,
    private val preferences: SharedPreferences
) : ReadWriteProperty<Any?, T?> {

    /**
     * The key is clazz.name, so every EntityProperty of the same class shares one entry, whatever
     * the property is called.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        preferences.getString(clazz.name, null)?.let { GSON.fromJson(it, clazz) }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // A null value reaches putString as null, which SharedPreferences treats as removing the
        // entry.
        preferences.edit().putString(clazz.name, value?.let { GSON.toJson(it) }).apply()
    }
}
