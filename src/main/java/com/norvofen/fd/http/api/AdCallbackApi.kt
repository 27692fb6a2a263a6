/*
 * Gathers device, app and ad-event values into one request object for an ad callback. A caller
 * calls setData with an event type and an optional ecpm string. setData fills the fields through
 * the private setters from device and app helpers, then returns the same instance so it can be
 * passed on. The fields have no getters, so what the instance holds is what leaves it. Each call
 * to setData overwrites the earlier values, except money, which keeps its old value when the ecpm
 * is missing or cannot be parsed.
 */
package com.norvofen.fd.http.api

import com.norvofen.fd.utils.DeviceSUtils
import app.ir.AdConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.hjq.http.config.IRequestApi
import com.blankj.utilcode.util.LogUtils

class AdCallbackApi : IRequestApi {
    private var oaid: String? = null
    private var oaidMd5: String? = null
    private var pkg: String? = null
    private var mediaTag: String? = null
    private var androidId: String? = null
    private var androidIdMd5: String? = null
    private var brand: String? = null
    private var model: String? = null
    private var osVersion: String? = null
    private var imei: String? = null
    private var imeiMd5: String? = null
    private var ver: String? = null
    private var ua: String? = null
    private val os: Int = 0
    private var eventType: String? = null
    private var contact: String? = null
    /**
     * Starts at 0 and stays 0 unless setData gets an ecpm string that parses as a number.
     */
    private var money: Int? = 0

    private fun setAndroidId(androidId: String) {
        this.androidId = androidId
    }

    private fun setAndroidIdMd5(androidIdMd5: String) {
        this.androidIdMd5 = androidIdMd5
    }

    private fun setAppVer(appVer: String) {
        ver = appVer
    }

    private fun setBrand(brand: String) {
        this.brand = brand
    }

    // The channel is sent as the media tag
    private fun setChannel(channel: String) {
        this.mediaTag = channel
    }

    private fun setEventType(eventType: String) {
        this.eventType = eventType
    }

    private fun setImei(imei: String) {
        this.imei = imei
    }

    private fun setImeiMd5(imeiMd5: String) {
        this.imeiMd5 = imeiMd5
    }

    private fun setModel(model: String) {
        this.model = model
    }

    private fun setMoney(money: Int?) {
        this.money = money
    }

    private fun setOaid(oaid: String?) {
        this.oaid = oaid
    }

    private fun setOaidMd5(oaidMd5: String) {
        this.oaidMd5 = oaidMd5
    }

    private fun setOsVersion(osVersion: String) {
        this.osVersion = osVersion
    }

    private fun setPkg(pkg: String) {
        this.pkg = pkg
    }

    private fun setUa(ua: String) {
        this.ua = ua
    }


    /**
     * Reads every device and app value fresh on each call rather than caching it, so a reused
     * instance reflects current values.
     */
    fun setData(eventType: String,ecpmStr: String?): AdCallbackApi {
        LogUtils.i("AdCallbackApi", "eventType:$eventType,ecpmStr:$ecpmStr")
        setOaid(DeviceSUtils.getOaid())
        setOaidMd5(DeviceSUtils.getOaidMd5())
        setPkg(AppUtils.getAppPackageName())
        setChannel(AdConfig.channel)
        setAndroidId(DeviceSUtils.getAid())
        setAndroidIdMd5(DeviceSUtils.getAidMd5())
        setBrand(DeviceSUtils.getBrand())
        setModel(DeviceUtils.getModel())
        setOsVersion(DeviceUtils.getSDKVersionName())
        setImei(DeviceSUtils.getImei())
        setImeiMd5(DeviceSUtils.getImeiMd5())
        setAppVer(AppUtils.getAppVersionName())
        setUa(DeviceSUtils.getUserAgent())
        setEventType(eventType)
        // The ecpm arrives as a decimal string; only its whole part is sent
        ecpmStr?.toDoubleOrNull()?.toInt()?.let {
            setMoney( it)
        }
        return this
    }

    override fun getApi(): String {
        return ""
    }
}
