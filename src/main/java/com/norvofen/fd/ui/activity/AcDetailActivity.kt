/*
 * Opens the air conditioner remote layout; RemoteKeysActivity wires the keys listed here to record
 * each press and send.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity

/** The air conditioner remote: power, temperature up and down, mode. */
class AcDetailActivity : RemoteKeysActivity() {
    /**
     * Each id should exist in activity_ac_detail; a missing one is skipped by the null-safe
     * lookup.
     */
    override val keyIds = intArrayOf(R.id.btn_power, R.id.btn_temp_up, R.id.btn_temp_down, R.id.btn_mode)

    override fun getLayoutId(): Int = R.layout.activity_ac_detail

    companion object {
        fun start(ctx: AppActivity) {
            ctx.startActivity(Intent(ctx, AcDetailActivity::class.java))
        }
    }
}
