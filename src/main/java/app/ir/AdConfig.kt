package app.ir

import com.norvofen.fd.http.api.InitApi

/** The app's settings: the server's start-up config, the channel and the agreement links. */
object AdConfig {
    /** The last config the server answered; defaults until then. */
    @JvmField
    var initData = InitApi.Data()

    @JvmField
    val channel = "official"

    fun getUserAgreementUrl() = "https://example.com/user-agreement"

    fun getPrivacyPolicyUrl() = "https://example.com/privacy-policy"
}
