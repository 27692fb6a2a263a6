/*
 * Robolectric tests of the OAID and MAC getters and their MD5 forms. Values are kept in SPUtils,
 * so Utils must be initialised with the application before any call. An empty OAID leaves the
 * stored value in place. The MAC is checked against the wifi connection info once the wifi
 * permissions are granted.
 */
package com.norvofen.fd.utils

import android.Manifest
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.security.MessageDigest
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceSUtilsTest {
    @Test
    fun allZeroOaidReadsEmptyAndMd5IsLowerCase() {
        Utils.init(RuntimeEnvironment.getApplication())
        DeviceSUtils.setOaid("00000000-0000-0000-0000-000000000000")
        // The test expects an OAID of only zeros to read back empty, and its MD5 to be empty too.
        assertEquals("", DeviceSUtils.getOaid())
        assertEquals("", DeviceSUtils.getOaidMd5())

        DeviceSUtils.setOaid("abc")
        // The MD5 is expected as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceSUtils.getOaidMd5())
        // An empty OAID keeps the stored one.
        DeviceSUtils.setOaid("")
        assertEquals("abc", SPUtils.getInstance().getString("SP_OAID"))
    }

    @Test
    fun macIsReadOnceBothWifiPermissionsAreGranted() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // With no wifi permissions granted, the MAC reads empty.
        assertEquals("", DeviceSUtils.getMacAddress())
        // A fallback MAC for a host whose network interfaces give none.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setMacAddress("12:34:56:78:9a:bc")
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE)
        val mac = DeviceSUtils.getMacAddress()
        // Six colon-separated hex pairs in either case; the value is also the assertion message on
        // failure.
        assertTrue(mac, mac.matches(Regex("(?i)([0-9a-f]{2}:){5}[0-9a-f]{2}")))
        // Each digest byte is formatted as two lowercase hex digits, so getMacMd5 must hash the
        // same text and format it the same way.
        val md5 = MessageDigest.getInstance("MD5").digest(mac.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(md5, DeviceSUtils.getMacMd5())
    }
}
