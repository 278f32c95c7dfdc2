/*
 * Holds the name strings for ad placements across screens such as calls, short videos, lock
 * screen, search and the game module. Each value is exposed as a read-only string. Because every
 * setter is private and nothing in the object reassigns them, callers only ever read these fixed
 * names. Most values match their property names exactly. The game entries begin with an uppercase
 * letter while the others do not, so lookups must use these properties rather than retyped text.
 */
package com.mg.global

object ADName {
    var openScreenPageIos = "openScreenPageIos"
        private set
    var exitPage = "exitPage"
        private set
    var callList = "callList"
        private set
    var callDetails = "callDetails"
        private set
    var callDetailsFloatingWindow = "callDetailsFloatingWindow"
        private set
    var callDetailsDeblocking = "callDetailsDeblocking"
        private set
    var callDetailsPopupWindows = "callDetailsPopupWindows"
        private set
    var callDetailsQuit = "callDetailsQuit"
        private set
    var callClassificationDeblocking = "callClassificationDeblocking"
        private set
    var informationFlow = "informationFlow"
        private set
    var lockScreenDeblocking = "lockScreenDeblocking"
        private set
    var lockAppScreenDeblocking = "lockAppScreenDeblocking"
        private set
    var smallVideoDetailsBottomDeblocking = "smallVideoDetailsBottomDeblocking"
        private set
    var smallVideoGetRedEnvelopePopupDeblocking =
        "smallVideoGetRedEnvelopePopupDeblocking"
        private set
    var floatingDeblocking = "floatingDeblocking"
        private set
    var personalPage = "personalPage"
        private set
    var detailPage = "detailPage"
        private set
    var smallVideoListDeblocking = "smallVideoListDeblocking" //短视频列表页广告
        private set
    var smallVideoDetailsDeblocking = "smallVideoDetailsDeblocking" //短视频详情页广告
        private set
    var shareVideoDeblocking = "shareVideoDeblocking"
        private set
    var noticeAd = "noticeAd"
        private set
    var videoEndDeblocking = "videoEndDeblocking"
        private set
    /**
     * The stored text begins with a digit, which a Kotlin identifier cannot, so the property name
     * puts "videoTips" before "4G" while the value keeps "4GvideoTips".
     */
    var videoTips4G = "4GvideoTips"
        private set

    var firstLoadPosition = "firstLoadPosition" //进入首页广告投放
        private set
    var secondLoadPosition = "secondLoadPosition" //切换tab广告投放
        private set
    var videoBannerDeblocking = "videoBannerDeblocking"
        private set
    var searchMenuPosition = "searchMenuPosition"
        private set
    var searchDetailPosition = "searchDetailPosition"
        private set

    /**
     * 游戏模块
     */
    var gameMyCustomer = "GameMyCustomer"
        private set
    var gameBanner = "GameBanner"
        private set
    var gameIncentiveVideo = "GameIncentiveVideo"
        private set
    var gameTableScreen = "GameTableScreen"
        private set
    var gameFullScreen = "GameFullScreen"
        private set
    var gameOpenScreenPageIos = "GameOpenScreenPageIos"
        private set
    var gameListDeblocking = "GameListDeblocking" //游戏列表广告
        private set
    var gameListTableScreen = "GameListTableScreen"
        private set

}
