/*
 * Sends real HTTP requests from a FeedbackActivity to a local server made by startServer. That
 * server records the feedback and ad-report bodies it receives. requestInit posts InitApi with a
 * callback that appends either the result or the exception, then blocks in waitUntil until
 * something arrives. The tests read the server's recorded maps to check which fields were sent.
 * Each test instance starts its own server and stops it in the @After hook.
 */
package com.norvofen.fd.http.api

import android.widget.Button
import android.widget.EditText
import app.ir.AdConfig
import com.blankj.utilcode.util.Utils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.norvofen.fd.R
import com.norvofen.fd.startServer
import com.norvofen.fd.ui.activity.FeedbackActivity
import com.norvofen.fd.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    private val server = startServer()
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    @After
    fun stop() = server.stop()

    /**
     * The outcome is returned as a list, so callers can use single() to check that exactly one
     * callback fired.
     */
    private fun requestInit(): List<Any?> {
        val events = mutableListOf<Any?>()
        EasyHttp.post(activity).api(InitApi().setChannel("official").setDeviceId("1").setPackageName("p"))
            .request(object : HttpCallback<InitApi.Bean?>(activity) {
                override fun onSucceed(result: InitApi.Bean?) {
                    events += result
                }

                override fun onFail(e: Exception?) {
                    events += e
                }
            })
        waitUntil { events.isNotEmpty() }
        return events
    }

    @Test
    fun initRequestAnswersTheServersConfigOrFails() {
        val bean = requestInit().single() as InitApi.Bean
        assertEquals(2000, bean.code)
        assertTrue(bean.data.isAdEnabled && bean.data.isSplashAdEnabled)

        // With the server stopped, the same request must end in onFail, so the only event is an
        // Exception.
        server.stop()
        assertTrue(requestInit().single() is Exception)
    }

    @Test
    fun feedbackIsSentWithTheDeviceFieldsUnlessEmpty() {
        Utils.init(activity.application)
        // The first commit, with both fields empty, must send nothing. Only after contact and
        // content are filled does a feedback reach the server, and single() shows there is just
        // one.
        activity.findViewById<Button>(R.id.btn_feedback_commit).performClick()
        activity.findViewById<EditText>(R.id.et_feedback_contact).setText("me@example.com")
        activity.findViewById<EditText>(R.id.et_feedback_content).setText("works well")
        activity.findViewById<Button>(R.id.btn_feedback_commit).performClick()
        waitUntil { server.feedbacks.isNotEmpty() }
        val sent = server.feedbacks.single()
        assertEquals("me@example.com", sent["contact"].asString)
        assertEquals("works well", sent["feedback"].asString)
        assertEquals(AdConfig.channel, sent["channel"].asString)
        assertEquals("com.norvofen.fd", sent["pkg"].asString)
        // The device fields are checked only for presence, since their values come from the test
        // environment.
        assertTrue(listOf("brand", "model", "osVersion", "appVersion", "androidId").all { sent.has(it) })
    }

    @Test
    fun adReportCarriesWholeMoneyAndChannel() {
        Utils.init(activity.application)
        // The money string 12.7 reaches the server as the whole number 12, so the fraction is
        // dropped rather than rounded.
        EasyHttp.post(activity).api(AdCallbackApi().setData("show", "12.7")).request(activity)
        waitUntil { server.adReports.isNotEmpty() }
        val report = server.adReports.single()
        assertEquals(12, report["money"].asInt)
        assertEquals(AdConfig.channel, report["mediaTag"].asString)
        assertEquals("show", report["eventType"].asString)
    }
}
