/*
 * Records watched videos in a SQLite table keyed by video id and type, so watching a video again
 * replaces its row with a new timestamp and JSON copy. The database helper is built lazily and
 * only once, under a lock. Each insert reaches the writable database through that helper.
 */
package com.mg.xyvideo.module.mine.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mg.global.GSON
import com.mg.global.application
import com.mg.xyvideo.module.home.data.VideoBean

/**
 * The local record of watched videos (SQLite): one row per video and kind (20 small video, 10
 * home video), the latest watch time and the video as JSON.
 */
object VideoDataDbManager {
    const val DB_NAME = "video_data.db"
    const val TABLE = "watch_record"

    @Volatile
    private var helper: SQLiteOpenHelper? = null

    /**
     * Double-checked: the volatile field is read without the lock, then again inside it, so
     * threads racing on first use build only one helper.
     */
    private fun helper(): SQLiteOpenHelper = helper ?: synchronized(this) {
        helper ?: object : SQLiteOpenHelper(application.appContext, DB_NAME, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE $TABLE (video_id INTEGER NOT NULL, type INTEGER NOT NULL, " +
                        "title TEXT, video TEXT, watched_at INTEGER NOT NULL, PRIMARY KEY (video_id, type))")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }.also { helper = it }
    }

    fun insert(video: VideoBean, type: Int) {
        val values = ContentValues().apply {
            put("video_id", video.id)
            put("type", type)
            put("title", video.title)
            put("video", GSON.toJson(video))
            put("watched_at", System.currentTimeMillis())
        }
        // CONFLICT_REPLACE removes any row with the same (video_id, type) and inserts this one.
        // For example, watching video 5 as type 20 twice leaves one row with the later watched_at.
        helper().writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
