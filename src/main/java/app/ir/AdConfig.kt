package app.ir

import com.norvofen.fd.http.api.InitApi
import com.norvofen.fd.model.RemoteDevice

/**
 * The app's settings: the server's start-up config (ad switches, slot ids, limit and timing), the
 * channel, the agreement links and the times of the last interstitial.
 */
object AdConfig {
    /** The last config the server answered; defaults (ads off) until then. */
    @JvmField
    var initData = InitApi.Data()

    @JvmField
    val channel = "official"

    private var adShowTime = 0L
    private var adCloseTime = 0L

    val coldSplashId: String get() = initData.coldSplashId

    val hotSplashId: String get() = initData.hotSplashId

    /** The splash slot preloaded for the next start. */
    val splashId: String get() = initData.splashId

    fun getNativeAdId(): String = initData.nativeAdId

    fun getInterAdId(): String = initData.interAdId

    fun getFullScreenAdId(): String = initData.fullScreenAdId

    fun getAdSwitch(): InitApi.Data = initData

    fun remoteSetting(): InitApi.Data = initData

    fun getDeviceName(type: RemoteDevice.DeviceType): String = when (type) {
        RemoteDevice.DeviceType.AIR -> "空调"
        RemoteDevice.DeviceType.TV -> "电视"
        RemoteDevice.DeviceType.BOX -> "机顶盒"
        RemoteDevice.DeviceType.FAN -> "风扇"
    }

    fun getUserAgreementUrl() = "https://example.com/user-agreement"

    fun getPrivacyPolicyUrl() = "https://example.com/privacy-policy"

    fun adShowTime() = adShowTime

    fun adCloseTime() = adCloseTime

    fun saveAdShowTime(time: Long) {
        adShowTime = time
    }

    fun saveAdCloseTime(time: Long) {
        adCloseTime = time
    }
}
