/*
 * Opens the fan remote layout; RemoteKeysActivity wires the keys listed here to record each press
 * and send.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity

/** The fan remote: power, speed, swing. */
class FanDetailActivity : RemoteKeysActivity() {
    /**
     * Each id should exist in activity_fan_detail; a missing one is skipped by the null-safe
     * lookup.
     */
    override val keyIds = intArrayOf(R.id.btn_power, R.id.btn_speed, R.id.btn_swing)

    override fun getLayoutId(): Int = R.layout.activity_fan_detail

    companion object {
        fun start(ctx: AppActivity) {
            ctx.startActivity(Intent(ctx, FanDetailActivity::class.java))
        }
    }
}
