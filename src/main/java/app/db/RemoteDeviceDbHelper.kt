/*
 * Stores remote devices in one SQLite table, keyed by an autoincrement id, with type and room
 * saved as enum names and brand id as text. Inserts and deletes use the writable database. Room
 * queries return a cursor that the caller turns into devices through createDeviceFromCursor. Any
 * version change drops the table and recreates it, so stored rows are lost.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norvofen.fd.model.RemoteDevice

internal class RemoteDeviceDbHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    fun insertDevice(device: RemoteDevice): Long {
        val db = this.writableDatabase

        val values = ContentValues().apply {
            // Cột name là NOT NULL nên phải put giá trị rỗng
            put(COLUMN_NAME, "")
            put(COLUMN_TYPE, device.type.name)
            put(COLUMN_ROOM, device.room.name)
            put(COLUMN_BRAND_ID, device.brandId)
        }

        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_NAME, null, values)
    }

    fun queryDevicesByRoom(roomType: RemoteDevice.RoomType): Cursor {
        val db = this.readableDatabase

        val selection = "$COLUMN_ROOM = ?"
        val selectionArgs = arrayOf(roomType.name)

        // The null projection returns every column, so createDeviceFromCursor can find each index;
        // the caller owns the cursor and must close it.
        return db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null)
    }

    fun deleteDevice(id: Long): Int {
        val db = this.writableDatabase
        val selection = "$COLUMN_ID = ?"
        val selectionArgs = arrayOf(id.toString())
        // Returns the number of rows removed, which is 0 when no row has this id.
        return db.delete(TABLE_NAME, selection, selectionArgs)
    }

    fun createDeviceFromCursor(cursor: Cursor): RemoteDevice {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID))
        // valueOf throws IllegalArgumentException if the stored text is no longer a constant name,
        // for example after an enum constant is renamed.
        val type = RemoteDevice.DeviceType.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TYPE))
        )
        val room = RemoteDevice.RoomType.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROOM))
        )
        val brand = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BRAND_ID))

        // Không cần phải lấy name từ cursor
        return RemoteDevice(id, type, room, brand)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "remote_device.db"

        const val TABLE_NAME = "remote_devices"
        const val COLUMN_ID = "_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_TYPE = "type"
        const val COLUMN_ROOM = "room"
        const val COLUMN_BRAND_ID = "brand_id"

        private const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                $COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_NAME TEXT NOT NULL,
                $COLUMN_TYPE TEXT NOT NULL,
                $COLUMN_ROOM TEXT NOT NULL,
                $COLUMN_BRAND_ID TEXT NOT NULL
            )
        """
    }
}
