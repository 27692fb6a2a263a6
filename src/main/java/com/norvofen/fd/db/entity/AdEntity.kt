package com.norvofen.fd.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One ad show: when, and the eCPM it earned. */
@Entity(tableName = "ad_records")
data class AdEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val time: Long,
    val ecpm: String?
)
