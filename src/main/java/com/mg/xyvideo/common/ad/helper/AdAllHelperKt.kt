package com.mg.xyvideo.common.ad.helper

/**
 * Mode passed to the template banner load in AdAllHelper.show.
 */
const val MODE_ONE = 1 //模式1

const val MODE_TWO = 2

//模板渲染
const val RENDER_TEMPLATE = "c_template_render"
//自渲染
const val RENDER_SELF = "c_self_render"

//广点通模板渲染
const val GDT_RENDER_TEMPLATE = "g_template_render"
//广点通自渲染
const val GDT_RENDER_SELF = "g_self_render"
