package com.norvofen.fd.ui.activity

import android.view.View
import app.ir.IrCodeHelper
import com.norvofen.fd.app.AppActivity
import lib.common.base.click.ClickReporter

/** A remote screen whose keys each record the press and then send, as the box screen's keys do. */
abstract class RemoteKeysActivity : AppActivity() {
    abstract val keyIds: IntArray

    override fun initView() {
        for (id in keyIds) {
            findViewById<View>(id)?.setOnClickListener {
                ClickReporter.report(this)
                sendIrCode()
            }
        }
    }

    override fun initData() {
    }

    private fun sendIrCode() {
        IrCodeHelper.getPowerOnCode(this, "")?.let { IrCodeHelper.sendIrCode(this, it.first, it.second) }
    }
}
