/*
 * A version-1 SQLite helper over one table. save inserts or replaces a row keyed by uid, and
 * search returns matching rows as IMUserInfo objects in cursor order.
 */
package com.gj.basemodule.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.gj.basemodule.db.model.IMUserInfo

/**
 * The local table of chat users: uid, nickname, head picture.
 */
class IMUserDatabase(context: Context) : SQLiteOpenHelper(context, "im_user.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE im_user (uid TEXT PRIMARY KEY, nickname TEXT, head_pic TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun save(user: IMUserInfo) {
        val values = ContentValues()
        values.put("uid", user.uid)
        values.put("nickname", user.nickname)
        values.put("head_pic", user.headPic)
        // Because of CONFLICT_REPLACE, saving a uid that already exists overwrites its nickname
        // and head picture instead of failing.
        writableDatabase.insertWithOnConflict("im_user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Users whose nickname contains the key, or whose uid is the key.
     */
    fun search(key: String): MutableList<IMUserInfo> {
        val users = mutableListOf<IMUserInfo>()
        // The key is bound as a parameter and wrapped in % so it can match anywhere in the
        // nickname, while the uid must match exactly. An empty key matches every row with a
        // non-null nickname, and a % or _ in the key acts as a wildcard.
        readableDatabase.rawQuery(
            "SELECT uid, nickname, head_pic FROM im_user WHERE lower(nickname) LIKE ? OR uid = ?",
            arrayOf("%$key%", key)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by position 0 to 2, in the SELECT order.
                users.add(IMUserInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
            }
        }
        return users
    }
}
