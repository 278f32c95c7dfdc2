/*
 * Checks that initAll on an IInitialize calls prepare, initView and initListener in that order and
 * does not call loadData. Each call's name is recorded in a list.
 */
package com.mg.arch

import org.junit.Assert.assertEquals
import org.junit.Test

class IInitializeTest {

    @Test
    fun initAllPreparesThenViewsThenListenersAndLoadsNothing() {
        val calls = mutableListOf<String>()
        object : IInitialize {
            override fun prepare() { calls.add("prepare") }
            override fun initView() { calls.add("initView") }
            override fun initListener() { calls.add("initListener") }
            override fun loadData() { calls.add("loadData") }
        }.initAll()
        assertEquals(listOf("prepare", "initView", "initListener"), calls)
    }
}
