/*
 * Declares the Room database of remote devices and ad records and hands out one process-wide
 * instance through getInstance.
 */
package com.norvofen.fd.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norvofen.fd.db.dao.AdDao
import com.norvofen.fd.db.dao.RemoteDeviceDao
import com.norvofen.fd.db.entity.AdEntity
import com.norvofen.fd.db.entity.RemoteDeviceEntity

/** The app's Room database; its implementation is AppDatabase_Impl beside it. */
@Database(entities = [RemoteDeviceEntity::class, AdEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun remoteDeviceDao(): RemoteDeviceDao

    abstract fun adDao(): AdDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            // Checked again under the lock so threads that both saw null build only one database;
            // the application context keeps no activity alive.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app.db")
                .build().also { instance = it }
        }
    }
}
