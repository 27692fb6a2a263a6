/*
 * Shows a remote-control screen whose buttons each send an infrared code. Views are found lazily
 * on first use. initView wires each button's click to ClickReporter.report and then sendIrCode,
 * and loads one arrow drawable into the four direction buttons with different rotations.
 * sendIrCode asks IrCodeHelper for a code pair and transmits it.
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

/**
 * 盒子详情页
 * 几个基础功能: 1. 方向键 2. 开关 3. 音量加减 4. 确认 5. 返回 主页 菜单按钮
 */
class BoxDetailActivity : AppActivity() {
    /**
     * Each view is looked up by findViewById on first access and cached, so it must not be read
     * before the layout is set; the type is nullable and a missing id yields null.
     */
    private val btnPower: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_power)
    }
    private val btnVolumeUp: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_volume_up)
    }
    private val btnVolumeDown: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_volume_down)
    }
    private val btnUp: ImageView? by lazy {
        findViewById<ImageView>(R.id.btn_up)
    }
    private val btnDown: ImageView? by lazy {
        findViewById<ImageView>(R.id.btn_down)
    }
    private val btnLeft: ImageView? by lazy {
        findViewById<ImageView>(R.id.btn_left)
    }
    private val btnRight: ImageView? by lazy {
        findViewById<ImageView>(R.id.btn_right)
    }
    private val btnOk: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_ok)
    }
    private val btnHome: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_home)
    }
    private val btnBack: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_back)
    }
    private val btnMenu: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btn_menu)
    }


    companion object {
        /**
         * Opens this screen from another AppActivity with a plain intent that carries no extras.
         */
        fun start(ctx: AppActivity) {
            val intent = Intent(ctx, BoxDetailActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_box_detail
    }

    /**
     * In every listener the click is reported before the code is sent, so a report happens even
     * when no code is available to send.
     */
    override fun initView() {
        btnPower?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        btnVolumeUp?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        btnVolumeDown?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        // 上下左右共用同一张图片，通过旋转区分方向
        GlideUtils.getRequestsFor(this).load(R.drawable.tv_detail_down_btn).apply(RequestOptions().transform(Rotate(180))).into(btnUp!!)
        btnUp?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        // The down button shows the drawable unrotated. The up button above uses it rotated 180
        // degrees, which turns the down-pointing arrow to point up.
        GlideUtils.getRequestsFor(this).load(R.drawable.tv_detail_down_btn).into(btnDown!!)
        btnDown?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        // Rotate(90) turns the down-pointing arrow a quarter turn clockwise so it points left.
        // Rotate(270) on the right button turns it the other way.
        GlideUtils.getRequestsFor(this).load(R.drawable.tv_detail_down_btn).apply(RequestOptions().transform(Rotate(90))).into(btnLeft!!)
        btnLeft?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        GlideUtils.getRequestsFor(this).load(R.drawable.tv_detail_down_btn).apply(RequestOptions().transform(Rotate(270))).into(btnRight!!)
        btnRight?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        btnOk?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        btnHome?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        btnBack?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }

        btnMenu?.setOnClickListener {
            ClickReporter.report(this)
            sendIrCode()
        }
    }

    override fun initData() {
    }

    private fun logButtonClick(name: String) {
        Log.d("TvDetailActivity", "点击了：$name")
    }

    /**
     * Fetches a code pair through getPowerOnCode with an empty string argument. It then passes the
     * pair's first and second values to IrCodeHelper.sendIrCode.
     */
    private fun sendIrCode() {
       val powerCode = IrCodeHelper.getPowerOnCode(this, "")
        // When no code pair is returned, nothing is sent and the click has no effect beyond the
        // report.
        powerCode?.let {
            IrCodeHelper.sendIrCode(this, it.first, it.second)
        }
    }
}
