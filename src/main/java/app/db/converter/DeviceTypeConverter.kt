/*
 * Room stores a DeviceType as its constant name and reads it back with valueOf; null maps to null
 * both ways.
 */
package app.db.converter

import androidx.room.TypeConverter
import com.norvofen.fd.model.RemoteDevice

class DeviceTypeConverter {
    @TypeConverter
    fun typeToString(type: RemoteDevice.DeviceType?): String? = type?.name

    @TypeConverter
    fun stringToType(value: String?): RemoteDevice.DeviceType? =
        value?.let { RemoteDevice.DeviceType.valueOf(it) }
}
