/*
 * Checks the last-page rule of HttpListData.ListBean after parsing it from JSON, and the exact
 * text IpRecord.toString produces.
 */
package com.norvofen.fd.http.model

import com.alibaba.sdk.android.httpdns.b.IpRecord
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HttpListDataTest {
    private fun page(index: Int, size: Int, total: Int) = Gson().fromJson(
        """{"pageIndex":$index,"pageSize":$size,"totalNumber":$total}""",
        HttpListData.ListBean::class.java
    )

    @Test
    fun lastPageOnceTheIndexReachesThePageCount() {
        // 21 items at 10 a page make 3 pages, so index 2 is not last and index 3 is. 20 items make
        // 2 pages, so index 2 is already last.
        assertFalse(page(2, 10, 21).isLastPage())
        assertTrue(page(3, 10, 21).isLastPage())
        assertTrue(page(2, 10, 20).isLastPage())
    }

    @Test
    fun ipRecordPrintsEveryField() {
        val record = IpRecord().apply { id = 3; hostId = 7; ip = "10.0.0.1"; ttl = "60" }
        assertEquals("[IpRecord] id:3|host_id:7|ip:10.0.0.1|ttl:60|", record.toString())
    }
}
