/*
 * Checks RemoteDeviceDbHelper against Robolectric's application context. An inserted device comes
 * back from a room query with the id that insertDevice returned, a device in another room stays
 * out of the result, and a delete reports how many rows it removed.
 */
package app.db

import org.robolectric.RuntimeEnvironment
import com.norvofen.fd.model.RemoteDevice
import com.norvofen.fd.model.RemoteDevice.DeviceType
import com.norvofen.fd.model.RemoteDevice.RoomType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteDeviceDbHelperTest {
    @Test
    fun insertQueryByRoomAndDelete() {
        val helper = RemoteDeviceDbHelper(RuntimeEnvironment.getApplication())
        val id = helper.insertDevice(RemoteDevice(0, DeviceType.AIR, RoomType.STUDY, "gree"))
        helper.insertDevice(RemoteDevice(0, DeviceType.TV, RoomType.BEDROOM, "sony"))

        val found = helper.queryDevicesByRoom(RoomType.STUDY).use { cursor ->
            generateSequence { if (cursor.moveToNext()) helper.createDeviceFromCursor(cursor) else null }.toList()
        }
        assertEquals(listOf(RemoteDevice(id, DeviceType.AIR, RoomType.STUDY, "gree")), found)

        assertEquals(1, helper.deleteDevice(id))
        // A second delete of the same id removes nothing and returns 0.
        assertEquals(0, helper.deleteDevice(id))
        assertEquals(0, helper.queryDevicesByRoom(RoomType.STUDY).use { it.count })
    }
}
