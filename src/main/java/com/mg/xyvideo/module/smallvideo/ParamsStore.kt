package com.mg.xyvideo.module.smallvideo

/**
 * Paging and category values of the video lists.
 */
object ParamsStore {
    var categoryId = 0
    var page = 1
    var homeDetailPage = 1

    /** Sets the page of the list the key names: "refreshHomeDetailPage" the home detail's related list. */
    fun setPage(page: Int, key: String) {
        if (key == "refreshHomeDetailPage") homeDetailPage = page else this.page = page
    }
}
