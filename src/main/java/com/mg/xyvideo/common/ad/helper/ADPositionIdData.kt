/*
 * Maps an ad position code, passed as a decimal string, to a human-readable slot name through a
 * single when expression in a stateless singleton. Several codes share a name: for example, "1"
 * and "4" both give the launch-screen slot, and "2" and "44" both give the home-list slot. So a
 * name cannot be mapped back to one code.
 */
package com.mg.xyvideo.common.ad.helper

/**
 * 广告数据信息
 */
object ADPositionIdData {
    // 根据广告位置编号返回广告位名称，未知编号返回空字符串
    fun getPositionName(position: String): String {
        // Matching is exact string equality, so "01" or " 1" fall through to else. The branches
        // have distinct keys, so their order does not matter, and "15", listed last, still
        // matches.
        return when (position) {
            "1" -> "启动页广告位_Android"
            "2" -> "首页列表广告位_Android"
            "3" -> "小视频列表广告位_Android"
            "4" -> "启动页广告位_Android"
            "6" -> "小视频详情广告位_Android"
            "7" -> "视频结束广告位_Android"
            "8" -> "小游戏激励视频广告位_Android"
            "9" -> "小游戏全屏广告位_Android"
            "10" -> "锁屏原生广告位_Android"
            "11" -> "小游戏列表插屏广告"
            "12" -> "小游戏列表信息流广告"
            "13" -> "小游戏个人中心自定义广告_Android"
            "14" -> "视频开始广告位_Android"
            "16" -> "视频底部banner广告位_Android"
            "17" -> " 搜索页广告位_Android"
            "18" -> "搜索结果广告位_Android"
            "19" -> "锁屏广告_Android"
            "20" -> "锁屏H5广告_Android"
            "21" -> "4G浏览提示广告位_Android"
            "22" -> "首页浮窗广告位_Android"
            "40" -> "锁屏H5广告_Android"
            "41" -> "锁屏广告_Android"
            "42" -> "锁屏广告_Android"
            "43" -> "搜索结果广告位_Android"
            "44" -> "首页列表广告位_Android"
            "45" -> "首页浮窗广告位_Android"
            "46" -> "搜索页广告位_Android"
            "47" -> "视频底部banner广告位_Android"
            "48" -> "首页视频详情广告位_Android"
            "49" -> "4G浏览提示广告位_Android"
            "50" -> "小视频列表广告位_Android"
            "51" -> "视频中间广告位_Android"
            "52" -> "小视频详情广告位_Android"
            "53" -> "视频结束广告位"
            "54" -> "视频开始广告位_Android"
            "55" -> "小游戏个人中心自定义广告_Android"
            "56" -> "小游戏列表信息流广告"
            "57" -> "小游戏列表插屏广告"
            "58" -> "锁屏原生广告位_Android"
            "59" -> "小游戏全屏广告位_Android"
            "60" -> "小游戏激励视频广告位_Android"
            "15" -> "视频中间广告位_Android"
            else -> ""
        }
    }
}
