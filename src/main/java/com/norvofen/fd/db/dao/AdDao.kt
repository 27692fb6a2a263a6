/*
 * Adds ad show rows and reads back their times by running SQL on the Room database directly, with
 * each call moved onto the IO dispatcher.
 */
package com.norvofen.fd.db.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.norvofen.fd.db.entity.AdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The ad_records table: shows are added, and their times read back. */
class AdDao(private val db: RoomDatabase) {

    suspend fun insert(ad: AdEntity): Long = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            // An id of 0 is left out so SQLite assigns the next id; with CONFLICT_ABORT an
            // existing id aborts the insert.
            if (ad.id != 0L) put("id", ad.id)
            put("time", ad.time)
            put("ecpm", ad.ecpm)
        }
        db.openHelper.writableDatabase.insert("ad_records", SQLiteDatabase.CONFLICT_ABORT, values)
    }

    suspend fun showTimes(): List<Long> = withContext(Dispatchers.IO) {
        // Reads every row's time with no filter; the cursor is closed once the sequence is
        // collected, giving an empty list for an empty table.
        db.query("SELECT time FROM ad_records", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toList()
        }
    }
}
