/*
 * Defines a screen setup sequence; initAll runs prepare, initView and initListener in that order,
 * but never loadData.
 */
package com.mg.arch

interface IInitialize {

    fun prepare()

    fun initView()

    fun initListener()

    fun loadData()


    fun initAll(){
        prepare()
        initView()
        initListener()
    }

}
