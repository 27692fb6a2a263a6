package com.norvofen.fd.utils

import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceSUtilsTest {
    @Test
    fun allZeroOaidReadsEmptyAndMd5IsLowerCase() {
        Utils.init(RuntimeEnvironment.getApplication())
        DeviceSUtils.setOaid("00000000-0000-0000-0000-000000000000")
        assertEquals("", DeviceSUtils.getOaid())
        assertEquals("", DeviceSUtils.getOaidMd5())

        DeviceSUtils.setOaid("abc")
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceSUtils.getOaidMd5())
        // An empty OAID keeps the stored one.
        DeviceSUtils.setOaid("")
        assertEquals("abc", SPUtils.getInstance().getString("SP_OAID"))
    }
}
