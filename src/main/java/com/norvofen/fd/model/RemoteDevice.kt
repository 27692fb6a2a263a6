package com.norvofen.fd.model

/** A saved remote: what kind of device it drives, the room it belongs to and the brand's id. */
data class RemoteDevice(
    val id: Long,
    val type: DeviceType,
    val room: RoomType,
    val brandId: String
) {
    enum class DeviceType { AIR, TV, BOX, FAN }

    // Stored by name: the DAO's switch and valueOf need exactly these constants and the default
    // toString.
    enum class RoomType { LIVING_ROOM, BEDROOM, SECONDARY_BEDROOM, STUDY }
}
