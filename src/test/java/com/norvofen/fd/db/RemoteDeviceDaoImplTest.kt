/*
 * Exercises the remote-device DAO of the app's Room database under Robolectric: inserting, reading
 * one room's devices as a Flow, deleting by id and updating. It also covers what happens when a
 * stored room name has no RoomType constant. The first test collects the BEDROOM flow into a
 * channel, so the list sent after each change can be read in order. Tables are emptied before
 * every test because the database comes from getInstance.
 */
package com.norvofen.fd.db

import org.robolectric.RuntimeEnvironment
import com.norvofen.fd.db.entity.RemoteDeviceEntity
import com.norvofen.fd.model.RemoteDevice.DeviceType
import com.norvofen.fd.model.RemoteDevice.RoomType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteDeviceDaoImplTest {
    private val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
    private val dao = database.remoteDeviceDao()

    /**
     * Clearing runs before each test, so rows written by an earlier test can never change the
     * counts checked here.
     */
    @Before
    fun empty() = database.clearAllTables()

    /**
     * The id is passed as 0, and the test relies on insert returning a fresh nonzero id that
     * differs between rows.
     */
    private fun device(room: RoomType, brand: String) = RemoteDeviceEntity(0, DeviceType.TV, room, brand)

    @Test
    fun insertListByRoomDeleteAndUpdate() = runBlocking {
        val first = dao.insert(device(RoomType.BEDROOM, "b1"))
        val second = dao.insert(device(RoomType.BEDROOM, "b2"))
        dao.insert(device(RoomType.STUDY, "s1"))
        assertNotEquals(0L, first)
        assertNotEquals(first, second)

        // The buffer is unlimited, so the collector's send never suspends. Each receive then takes
        // the next list, first the current one and then the one after the delete, and fails after
        // 10 s.
        val emissions = Channel<List<RemoteDeviceEntity>>(Channel.UNLIMITED)
        val watching = launch { dao.getDevicesByRoom("BEDROOM").collect { emissions.send(it) } }
        val before = withTimeout(10_000) { emissions.receive() }
        assertEquals(setOf("b1", "b2"), before.map { it.brandId }.toSet())
        dao.deleteById(first)
        assertEquals(listOf(second), withTimeout(10_000) { emissions.receive() }.map { it.id })
        // The collector is a child of runBlocking, so without this cancel the test would never
        // return.
        watching.cancel()

        // Moving the second device to STUDY, with a new type and brand, empties BEDROOM and leaves
        // STUDY holding s1 and b3.
        dao.update(RemoteDeviceEntity(second, DeviceType.FAN, RoomType.STUDY, "b3"))
        assertEquals(emptyList<RemoteDeviceEntity>(), dao.getDevicesByRoom("BEDROOM").first())
        val study = dao.getDevicesByRoom("STUDY").first().map { it.toModel() }
        assertEquals(setOf("s1", "b3"), study.map { it.brandId }.toSet())
        assertEquals(DeviceType.FAN, study.single { it.id == second }.type)
    }

    @Test
    fun unknownStoredRoomFailsTheQuery() {
        // Raw SQL goes around the entity's enum, so a room name that RoomType lacks gets stored.
        // Reading it back through the DAO then fails with IllegalArgumentException, the error that
        // enum valueOf gives for an unknown name.
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO remote_devices (type, room, brandId) VALUES ('TV', 'GARAGE', 'x')"
        )
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { dao.getDevicesByRoom("GARAGE").first() }
        }
    }
}
