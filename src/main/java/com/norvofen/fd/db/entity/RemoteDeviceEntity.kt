/*
 * Converts remote device rows to and from the RemoteDevice model.
 */
package com.norvofen.fd.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvofen.fd.model.RemoteDevice

@Entity(tableName = "remote_devices")
data class RemoteDeviceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val type: RemoteDevice.DeviceType?,
    val room: RemoteDevice.RoomType?,
    val brandId: String?
) {
    /**
     * Throws on a row whose type or room is null; a null brandId becomes an empty string.
     */
    fun toModel(): RemoteDevice = RemoteDevice(id, type!!, room!!, brandId.orEmpty())

    companion object {
        fun fromModel(device: RemoteDevice): RemoteDeviceEntity =
            RemoteDeviceEntity(device.id, device.type, device.room, device.brandId)
    }
}
