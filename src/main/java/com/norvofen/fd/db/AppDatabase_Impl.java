/*
 * Room implementation of AppDatabase. createOpenHelper builds an open helper whose delegate
 * creates or drops the remote_devices and ad_records tables and, on open, keeps the database and
 * starts the invalidation tracker. The tracker watches both tables, clearAllTables empties them,
 * and each DAO getter builds its DAO once under a lock and reuses it.
 */
package com.norvofen.fd.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvofen.fd.db.dao.AdDao;
import com.norvofen.fd.db.dao.RemoteDeviceDao;
import com.norvofen.fd.db.dao.RemoteDeviceDaoImpl;

import java.util.HashMap;

/**
 * The Room implementation of AppDatabase, in the shape Room's annotation processor gives it
 * (Room.databaseBuilder finds it by name): creates the tables and hands out the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private static final int VERSION = 1;
  /**
   * Given to RoomOpenHelper as both identity hashes; it stores and compares this value to tell
   * whether an existing file matches this schema.
   */
  private static final String IDENTITY = "remote_devices-ad_records-1";

  private volatile RemoteDeviceDao _remoteDeviceDao;

  private volatile AdDao _adDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The AUTOINCREMENT, NOT NULL id backs RemoteDeviceEntity's generated key; the other
        // columns accept null, like the entity's nullable fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `room` TEXT, `brandId` TEXT)");
        // time is NOT NULL because AdEntity.time is a non-null Long; ecpm may be null when a show
        // reported no eCPM.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ad_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `ecpm` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `remote_devices`");
        db.execSQL("DROP TABLE IF EXISTS `ad_records`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the opened database for RoomDatabase, then hooks the invalidation tracker to it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, IDENTITY, IDENTITY);
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No views or shadow tables, so both maps are empty; the two names are the tables watched for
    // changes.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "remote_devices", "ad_records");
  }

  @Override
  public void clearAllTables() {
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `remote_devices`");
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ad_records`");
  }

  @Override
  public RemoteDeviceDao remoteDeviceDao() {
    // The volatile field is read without a lock and checked again inside it, so concurrent callers
    // share one DAO.
    if (_remoteDeviceDao == null) {
      synchronized (this) {
        if (_remoteDeviceDao == null) {
          _remoteDeviceDao = new RemoteDeviceDaoImpl(this);
        }
      }
    }
    return _remoteDeviceDao;
  }

  @Override
  public AdDao adDao() {
    if (_adDao == null) {
      synchronized (this) {
        if (_adDao == null) {
          // AdDao takes the database itself and runs its own SQL through openHelper and query.
          _adDao = new AdDao(this);
        }
      }
    }
    return _adDao;
  }
}
