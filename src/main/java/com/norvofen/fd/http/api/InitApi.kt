package com.norvofen.fd.http.api

import com.hjq.http.config.IRequestApi

/** The start-up config request: the server answers the ad configuration. */
class InitApi : IRequestApi {
    private var channel: String? = null
    private var deviceId: String? = null
    private var packageName: String? = null

    override fun getApi(): String = "appInit"

    fun setChannel(channel: String): InitApi = apply { this.channel = channel }

    fun setDeviceId(deviceId: String): InitApi = apply { this.deviceId = deviceId }

    fun setPackageName(packageName: String): InitApi = apply { this.packageName = packageName }

    class Bean {
        var code = 0
        var data = Data()
    }

    class Data {
        var isAdEnabled = false
        var isSplashAdEnabled = false
    }
}
