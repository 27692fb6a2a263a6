/*
 * Stores and reads remote device rows in the `remote_devices` table through Room. Insert, delete,
 * update and deleteById are suspend calls: each runs through CoroutinesRoom.execute and wraps its
 * work in its own transaction. getDevicesByRoom returns a Flow that runs its query again whenever
 * `remote_devices` changes. Adapters built once in the constructor bind entity fields to SQL
 * parameters. Device type goes through DeviceTypeConverter, while room goes through the two
 * private enum/string mappers, which must stay mirror images of each other.
 */
package com.norvofen.fd.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.converter.DeviceTypeConverter;
import com.norvofen.fd.db.entity.RemoteDeviceEntity;
import com.norvofen.fd.model.RemoteDevice;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class RemoteDeviceDaoImpl implements RemoteDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RemoteDeviceEntity> __insertionAdapterOfRemoteDeviceEntity;

  /**
   * One converter instance serves both the insert and update bind paths and the read path, so
   * written and read type strings match.
   */
  private final DeviceTypeConverter __deviceTypeConverter = new DeviceTypeConverter();

  private final EntityDeletionOrUpdateAdapter<RemoteDeviceEntity> __deletionAdapterOfRemoteDeviceEntity;

  private final EntityDeletionOrUpdateAdapter<RemoteDeviceEntity> __updateAdapterOfRemoteDeviceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public RemoteDeviceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteDeviceEntity = new EntityInsertionAdapter<RemoteDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and leaves any other id as is, e.g. 0
        // becomes NULL and 7 stays 7. OR ABORT makes an insert that hits a constraint conflict
        // fail with an exception.
        return "INSERT OR ABORT INTO `remote_devices` (`id`,`type`,`room`,`brandId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDeviceEntity value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The converter may return null, which is stored as SQL NULL rather than passed to
        // bindString.
        _tmp = __deviceTypeConverter.typeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getRoom() == null) {
          stmt.bindNull(3);
        } else {
          // Room is stored as the enum constant's name; a constant the mapper does not list throws
          // IllegalArgumentException during binding.
          stmt.bindString(3, __RoomType_enumToString(value.getRoom()));
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandId());
        }
      }
    };
    this.__deletionAdapterOfRemoteDeviceEntity = new EntityDeletionOrUpdateAdapter<RemoteDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `remote_devices` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDeviceEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRemoteDeviceEntity = new EntityDeletionOrUpdateAdapter<RemoteDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 4 set the new column values and parameter 5 selects the row, so the row
        // is found by the entity's own id.
        return "UPDATE OR ABORT `remote_devices` SET `id` = ?,`type` = ?,`room` = ?,`brandId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDeviceEntity value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __deviceTypeConverter.typeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getRoom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __RoomType_enumToString(value.getRoom()));
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandId());
        }
        // The same id is bound again here as the WHERE key, so an update never moves a row to a
        // different id.
        stmt.bindLong(5, value.getId());
      }
    };
    // One prepared DELETE statement is shared across calls; each use must acquire it and release
    // it again.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM remote_devices WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RemoteDeviceEntity device,
      final Continuation<? super Long> $completion) {
    // The flag `true` marks the work as transactional for CoroutinesRoom. The Callable runs off
    // the caller's thread and resumes $completion with the new row id.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw; otherwise
        // endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfRemoteDeviceEntity.insertAndReturnId(device);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RemoteDeviceEntity device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle matches rows by id alone; an entity whose id has no row deletes nothing and
          // raises no error.
          __deletionAdapterOfRemoteDeviceEntity.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final RemoteDeviceEntity device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An entity whose id matches no row updates nothing; the other columns are never used to
          // find the row.
          __updateAdapterOfRemoteDeviceEntity.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in finally after
        // endTransaction, so it is returned to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<RemoteDeviceEntity>> getDevicesByRoom(final String roomType) {
    // The SQL is compared against the stored enum name, so callers must pass strings such as
    // "BEDROOM" that match __RoomType_enumToString.
    final String _sql = "SELECT * FROM remote_devices WHERE room = ?";
    // The query object is acquired once per getDevicesByRoom call and reused by every re-run of
    // the Flow until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null roomType binds NULL, and `room = NULL` is never true in SQL, so the Flow emits empty
    // lists.
    if (roomType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomType);
    }
    // `false` means no transaction; listing "remote_devices" makes any write to that table re-run
    // the query and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"remote_devices"}, new Callable<List<RemoteDeviceEntity>>() {
      @Override
      public List<RemoteDeviceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          // The list is sized to the cursor's row count up front to avoid regrowth while rows are
          // added.
          final List<RemoteDeviceEntity> _result = new ArrayList<RemoteDeviceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemoteDeviceEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final RemoteDevice.DeviceType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __deviceTypeConverter.stringToType(_tmp);
            final RemoteDevice.RoomType _tmpRoom;
            final String _tmp_1;
            // Room is read without an isNull check; the mapper below turns a null string into a
            // null room.
            _tmp_1 = _cursor.getString(_cursorIndexOfRoom);
            // Stored text that is not one of the four names throws IllegalArgumentException, which
            // ends the Flow with an error.
            _tmpRoom = __stringToRoomType_occurrenceDao(_tmp_1);
            final String _tmpBrandId;
            if (_cursor.isNull(_cursorIndexOfBrandId)) {
              _tmpBrandId = null;
            } else {
              _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
            }
            _item = new RemoteDeviceEntity(_tmpId,_tmpType,_tmpRoom,_tmpBrandId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the query object acquired above when this Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Each case here must have a matching string case in __stringToRoomType_occurrenceDao, or rows
   * written here cannot be read back.
   */
  private String __RoomType_enumToString(final RemoteDevice.RoomType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case LIVING_ROOM:
        return "LIVING_ROOM";
        case BEDROOM:
        return "BEDROOM";
        case SECONDARY_BEDROOM:
        return "SECONDARY_BEDROOM";
        case STUDY:
        return "STUDY";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Matching is exact and case-sensitive, e.g. "bedroom" throws while "BEDROOM" returns BEDROOM.
   */
  private RemoteDevice.RoomType __stringToRoomType_occurrenceDao(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "LIVING_ROOM": return RemoteDevice.RoomType.LIVING_ROOM;
        case "BEDROOM": return RemoteDevice.RoomType.BEDROOM;
        case "SECONDARY_BEDROOM": return RemoteDevice.RoomType.SECONDARY_BEDROOM;
        case "STUDY": return RemoteDevice.RoomType.STUDY;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Returns an empty list: this DAO declares no converters that must be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
