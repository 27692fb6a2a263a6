package com.norvofen.fd.db.dao

import com.norvofen.fd.db.entity.RemoteDeviceEntity
import kotlinx.coroutines.flow.Flow

interface RemoteDeviceDao {
    /** Returns the row id; an entity with id 0 gets a new one. */
    suspend fun insert(device: RemoteDeviceEntity): Long

    suspend fun delete(device: RemoteDeviceEntity)

    suspend fun update(device: RemoteDeviceEntity)

    suspend fun deleteById(id: Long)

    fun getDevicesByRoom(roomType: String?): Flow<List<RemoteDeviceEntity>>
}
