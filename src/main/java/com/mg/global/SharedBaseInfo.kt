package com.mg.global

import android.content.Context
import com.mg.extenstions.property

/**
 * The app's settings and records kept across starts.
 */
class SharedBaseInfo private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("shared_base_info", Context.MODE_PRIVATE)

    /** The video category the user browses. */
    private var category by preferences.property(0, "catId")

    /** Opens the lock screen when the screen turns on. */
    var isLockScreenEnabled by preferences.property(false)

    /** Lets the lock screen show its ad. */
    var isLockScreenAdEnabled by preferences.property(false)

    /** The lock screen's ad placement. */
    var lockScreenAdCode by preferences.property("")

    var lockScreenAdMode by preferences.property(0)

    /** The lock screen's ad record (ADRec) as JSON. */
    var screenAdInfo by preferences.property("")

    /** The ids of the videos watched, comma-separated. */
    var videoHistory by preferences.property("")

    fun getCatId(): Int = category

    companion object {
        @Volatile
        private var instance: SharedBaseInfo? = null

        @JvmStatic
        fun getInstance(): SharedBaseInfo =
            instance ?: synchronized(this) {
                instance ?: SharedBaseInfo(application.appContext).also { instance = it }
            }
    }
}
