/*
 * Shows a TV remote screen whose buttons each report a click through ClickReporter and then send
 * an infrared code. The activity is opened through the companion start method, and initView wires
 * all eleven buttons and loads the four arrow images with Glide. Every listener ends in
 * sendIrCode, so each button transmits the same code pair from IrCodeHelper.getPowerOnCode.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.util.Log
import android.widget.ImageButton
import android.widget.ImageView
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import app.http.glide.GlideUtils
import app.ir.IrCodeHelper
import lib.common.base.click.ClickReporter
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.RequestOptions

class TvDetailActivity : AppActivity() {
    /**
     * Each view is looked up by id on first access and then cached, so none may be read before the
     * activity's content view exists.
     */
    private val btnPower by lazy { findViewById<ImageButton>(R.id.btn_power) }
    private val btnVolumeUp by lazy { findViewById<ImageButton>(R.id.btn_volume_up) }
    private val btnVolumeDown by lazy { findViewById<ImageButton>(R.id.btn_volume_down) }
    private val btnUp by lazy { findViewById<ImageView>(R.id.btn_up) }
    private val btnDown by lazy { findViewById<ImageView>(R.id.btn_down) }
    private val btnLeft by lazy { findViewById<ImageView>(R.id.btn_left) }
    private val btnRight by lazy { findViewById<ImageView>(R.id.btn_right) }
    private val btnOk by lazy { findViewById<ImageButton>(R.id.btn_ok) }
    private val btnHome by lazy { findViewById<ImageButton>(R.id.btn_home) }
    private val btnBack by lazy { findViewById<ImageButton>(R.id.btn_back) }
    private val btnMenu by lazy { findViewById<ImageButton>(R.id.btn_menu) }
    private fun logButtonClick(name: String) {
        Log.d("TvDetailActivity", "点击了：" + name)
    }
    /**
     * Asks IrCodeHelper for a code pair and passes its first and second parts to sendIrCode; when
     * the helper returns null, nothing is sent.
     */
    private fun sendIrCode() {
        val pair = IrCodeHelper.getPowerOnCode(this, "")
        if (pair != null) {
            IrCodeHelper.sendIrCode(this, pair.first, pair.second)
        }
    }

    companion object {
        /**
         * Launches this screen with an explicit intent that carries no extras.
         */
        fun start(ctx: AppActivity) {
            ctx.startActivity(Intent(ctx, TvDetailActivity::class.java))
        }
    }

    /**
     * This layout must supply every id that the lazy fields look up.
     */
    override fun getLayoutId() = R.layout.activity_tv_detail

    override fun initView() {
        // The click is reported before sending, so it is reported even when no code is available.
        btnPower?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        btnVolumeUp?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        btnVolumeDown?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        // The up, left and right arrows reuse the down arrow image, rotated
        GlideUtils.getRequestsFor(this)
            .load(R.drawable.tv_detail_down_btn)
            .apply(RequestOptions().transform(Rotate(180)))

            .into(btnUp!!)
        btnUp?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        // The down arrow is the only one loaded without a rotation.
        GlideUtils.getRequestsFor(this)
            .load(R.drawable.tv_detail_down_btn)

            .into(btnDown!!)
        btnDown?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        // Rotate takes degrees: 90 turns the down image to point left, and 270 turns it to point
        // right.
        GlideUtils.getRequestsFor(this)
            .load(R.drawable.tv_detail_down_btn)
            .apply(RequestOptions().transform(Rotate(90)))

            .into(btnLeft!!)
        btnLeft?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        GlideUtils.getRequestsFor(this)
            .load(R.drawable.tv_detail_down_btn)
            .apply(RequestOptions().transform(Rotate(270)))

            .into(btnRight!!)
        btnRight?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        btnOk?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        btnHome?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        btnBack?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
        btnMenu?.setOnClickListener { ClickReporter.report(this); sendIrCode() }
    }

    override fun initData() {

    }
    
}
