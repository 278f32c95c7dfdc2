/*
 * Robolectric tests for the SharedPreferences delegate extensions. The first test writes each kind
 * of property through one Holder and reads it through a fresh one. It checks the stored keys, null
 * handling, and the rejection of an unsupported type. The second test checks that a
 * lifecycle-bound change listener hears each key written until its owner is destroyed.
 */
package com.mg.extenstions

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesExtTest {
    data class Entity(val name: String, val count: Int)

    private val preferences: SharedPreferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("ext_test", Context.MODE_PRIVATE)
    private val heard = mutableListOf<Any>()

    /**
     * Inner, so the JsonProperty callback can append to heard. Every Holder reads the same
     * preferences, so a new Holder sees what an earlier one wrote.
     */
    private inner class Holder {
        var count by preferences.property(1)
        var stamp by preferences.property(2L)
        var ratio by preferences.property(0.5f)
        var on by preferences.property(false)
        var name by preferences.property("none", "user_name")
        /**
         * Nullable with default "nobody": writing null removes the key, and reading then yields
         * the default.
         */
        var nickname by preferences.property<String?>("nobody")
        var tags by preferences.property(setOf<String>())
        var entity by preferences.entityProperty(Entity::class.java)
        /**
         * Stores a list as JSON under "list", with a callback that receives each value written.
         */
        var entities by JsonProperty(object : TypeToken<List<Entity>>() {}, preferences, { heard.add(it) }, "list")
        /**
         * Entity is not a plain supported type; reading it throws IllegalArgumentException, as
         * checked at the end of the first test.
         */
        var odd by preferences.property(Entity("odd", 0))
    }

    @Test
    fun valuesAreKeptUnderTheirKeysAndReadBack() {
        val first = Holder()
        assertEquals(1, first.count)
        assertEquals("none", first.name)
        assertNull(first.entity)
        assertNull(first.entities)
        first.count = 5
        first.stamp = 6L
        first.ratio = 1.5f
        first.on = true
        first.name = "Lin"
        first.nickname = "L"
        first.tags = setOf("a", "b")
        first.entity = Entity("e", 1)
        first.entities = listOf(Entity("x", 2), Entity("y", 3))
        first.nickname = null

        val second = Holder()
        assertEquals(5, second.count)
        assertEquals(6L, second.stamp)
        assertEquals(1.5f, second.ratio)
        assertTrue(second.on)
        assertEquals("Lin", second.name)
        assertEquals("nobody", second.nickname)
        assertEquals(setOf("a", "b"), second.tags)
        assertEquals(Entity("e", 1), second.entity)
        assertEquals(listOf(Entity("x", 2), Entity("y", 3)), second.entities)
        // The callback ran once, for the single write of entities, and received the written list.
        assertEquals(listOf<Any>(listOf(Entity("x", 2), Entity("y", 3))), heard)
        // keys: the property's name, the key given, the entity's class name
        assertEquals(5, preferences.getInt("count", 0))
        assertEquals("Lin", preferences.getString("user_name", null))
        assertFalse(preferences.contains("nickname"))
        // The entity's JSON sits under its class's full name, so two entity properties of one
        // class would share a key.
        assertTrue(preferences.getString(Entity::class.java.name, null)!!.contains("\"e\""))
        assertTrue(preferences.contains("list"))
        second.entity = null
        assertNull(Holder().entity)
        assertThrows(IllegalArgumentException::class.java) { second.odd }
    }

    /** An owner whose lifecycle can be ended. */
    private class Owner : LifecycleOwner {
        val observers = mutableListOf<LifecycleObserver>()
        var state = Lifecycle.State.RESUMED
        /**
         * A minimal Lifecycle that only records observers and reports state; events reach
         * observers only through destroy.
         */
        override val lifecycle = object : Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {
                observers.add(observer)
            }

            override fun removeObserver(observer: LifecycleObserver) {
                observers.remove(observer)
            }

            override val currentState get() = state
        }

        fun destroy() {
            state = Lifecycle.State.DESTROYED
            // Iterates over a copy, since an observer may remove itself in onDestroy. Each
            // observer must be a DefaultLifecycleObserver.
            observers.toList().forEach { (it as DefaultLifecycleObserver).onDestroy(this) }
        }
    }

    @Test
    fun theChangeListenerHearsChangesUntilItsOwnerEnds() {
        val owner = Owner()
        val keys = mutableListOf<String>()
        preferences.onChangeListener(owner) { keys.add(it) }
        Holder().count = 3
        preferences.edit().putString("other", "v").apply()
        // Both the delegate's write and a direct edit are heard, in that order.
        assertEquals(listOf("count", "other"), keys)
        owner.destroy()
        // The extension removed its observer on destroy.
        assertTrue(owner.observers.isEmpty())
        Holder().count = 4
        assertEquals(listOf("count", "other"), keys)
    }
}
