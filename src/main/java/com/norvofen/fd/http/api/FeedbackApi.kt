/*
 * Holds a user's feedback text and contact details together with device and app details for a
 * request to the appFeedback endpoint. Each setter stores one value and returns the same instance,
 * so a caller can chain all the setters before sending. Any field that is never set stays null.
 */
package com.norvofen.fd.http.api

import com.hjq.http.config.IRequestApi

class FeedbackApi : IRequestApi {

    /**
     * Every field starts null and changes only through its setter; if a setter is called twice,
     * the last value wins.
     */
    private var contact: String? = null
    private var feedback: String? = null
    private var brand: String? = null
    private var channel: String? = null
    private var model: String? = null
    private var pkg: String? = null
    private var osVersion: String? = null
    private var imei: String? = null
    private var oaid: String? = null
    private var appVersion: String? = null
    private var androidId: String? = null


    fun setContact(contact: String): FeedbackApi {
        this.contact = contact
        return this
    }

    fun setFeedback(feedback: String): FeedbackApi {
        this.feedback = feedback
        return this
    }

    fun setBrand(brand: String): FeedbackApi {
        this.brand = brand
        return this
    }

    fun setChannel(channel: String): FeedbackApi {
        this.channel = channel
        return this
    }

    fun setModel(model: String): FeedbackApi {
        this.model = model
        return this
    }

    fun setPkg(pkg: String): FeedbackApi {
        this.pkg = pkg
        return this
    }

    fun setOsVersion(osVersion: String): FeedbackApi {
        this.osVersion = osVersion
        return this
    }

    fun setImei(imei: String): FeedbackApi {
        this.imei = imei
        return this
    }

    fun setOaid(oaid: String): FeedbackApi {
        this.oaid = oaid
        return this
    }

    fun setAppVersion(appVersion: String): FeedbackApi {
        this.appVersion = appVersion
        return this
    }

    fun setAndroidId(androidId: String): FeedbackApi {
        this.androidId = androidId
        return this
    }

    /**
     * Names the endpoint that this request is sent to.
     */
    override fun getApi(): String {
        return "appFeedback"
    }
}
