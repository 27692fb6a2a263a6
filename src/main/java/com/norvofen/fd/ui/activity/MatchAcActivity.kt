/*
 * Walks the user through matching a remote device's signal set. The launcher passes a device type,
 * room type and brand, and the screen shows which signal group is under test out of a total
 * derived from the brand. onClick maps each tap to an action type and passes it through showInter,
 * so a full-screen ad can play first; adEnd then runs the action once the ad closes, fails or is
 * skipped. Confirming a match stores the device and opens its detail screen, while declining moves
 * to the next group. On phones with an IR emitter, the power area sends the brand's power code
 * directly.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.graphics.Color
import android.hardware.ConsumerIrManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.db.entity.RemoteDeviceEntity
import com.norvofen.fd.http.model.Brand
import com.norvofen.fd.model.RemoteDevice
import com.norvofen.fd.model.RemoteDevice.DeviceType
import com.norvofen.fd.model.RemoteDevice.RoomType
import com.app.core.ad.listener.FullScreenAdCallback
import app.ir.AdConfig
import app.ir.IrCodeHelper
import com.app.core.util.ClickSound
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import kotlinx.coroutines.launch

class MatchAcActivity : AppActivity() {

    companion object {
        private const val EXTRA_DEVICE_TYPE = "device_type"
        private const val EXTRA_ROOM_TYPE = "room_type"
        private const val EXTRA_BRAND = "brand"
        private const val COLOR_NUMBER = "#EE4854"

        private const val TYPE_DEFAULT = 0
        private const val TYPE_AC_ON = 1
        private const val TYPE_AC_OFF = 2
        private const val TYPE_REMOTE_GUIDE = 3
        private const val TYPE_POWER = 4

        private const val TOTAL_SIGNALS = 31

        /**
         * Enum values travel as their names and the brand as a Serializable extra, which is how
         * initData reads them back.
         */
        fun start(
            ctx: AppActivity,
            deviceType: DeviceType?,
            roomType: RoomType?,
            brand: Brand,
        ) {
            val intent = Intent(ctx, MatchAcActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_TYPE, deviceType?.name)
                putExtra(EXTRA_ROOM_TYPE, roomType?.name)
                putExtra(EXTRA_BRAND, brand)
            }
            ctx.startActivity(intent)
        }
    }

    private var deviceType: DeviceType? = null
    private var roomType: RoomType? = null
    private var brand: Brand? = null
    private var irSupport = false

    private var mGifDrawable: GifDrawable? = null
    private var mIrManager: ConsumerIrManager? = null

    private val mArrowImageView: ImageView? by lazy { findViewById(R.id.iv_arrow) }
    private val mPowerView: View? by lazy { findViewById(R.id.v_power) }
    private val mPowerImageView: ImageView? by lazy { findViewById(R.id.iv_power) }
    private val mTestingInfoView: TextView? by lazy { findViewById(R.id.tv_testing_info) }
    private val mAcOnButton: Button? by lazy { findViewById(R.id.btn_ac_on) }
    private val mAcOffButton: Button? by lazy { findViewById(R.id.btn_ac_off) }
    private val mRemoteGuideView: View? by lazy { findViewById(R.id.v_remote_guide) }

    private val tvHint: TextView? by lazy { findViewById(R.id.tv_hint) }
    private val flAd: ViewGroup? by lazy { findViewById(R.id.fl_ad) }

    /**
     * One-based index of the group under test; acOff raises it, capped at irCount.
     */
    private var mCurrentSignalIndex = 1
    /**
     * Total number of groups shown to the user; initData replaces the default with the brand's
     * nonzero count and then adds 120.
     */
    private var irCount = TOTAL_SIGNALS


    override fun getLayoutId() = R.layout.activity_match_ac

    override fun initData() {
        deviceType = DeviceType.valueOf(intent.getStringExtra(EXTRA_DEVICE_TYPE) ?: "")
        roomType = RoomType.valueOf(intent.getStringExtra(EXTRA_ROOM_TYPE) ?: "")
        brand = intent.getSerializableExtra(EXTRA_BRAND) as Brand?
        brand?.count?.takeIf { it != 0 }?.let { irCount = it }
        // A brand count of 0 keeps the default, giving 31 + 120 = 151 groups; a count of 40 gives
        // 40 + 120 = 160.
        irCount += 120

        val deviceTypeString = AdConfig.getDeviceName(deviceType!!)
        mAcOnButton?.text = "${deviceTypeString}\u5DF2\u5F00\u542F"
        tvHint?.text = "点击观察${deviceTypeString}是否开启"
        title = "匹配${deviceTypeString}信号"

        // Shows the starting "group 1 of N" text before any click.
        updateTestingInfo()

        showNativeAd()
    }

    override fun initView() {
        // Checked once here; onClick and adEnd both read irSupport afterwards.
        irSupport = checkIrSupport()

        setOnClickListener(mPowerView, mAcOnButton, mAcOffButton)

        // The guide view only reacts to clicks on phones without an emitter.
        if (!irSupport) {
            setOnClickListener(mRemoteGuideView)
        }

        mArrowImageView?.let {
            Glide.with(this).asGif().load(R.raw.arrow).into(it)
        }

        // Starts loading the power GIF, which also stores its drawable through the Glide listener.
        playAnim()
    }

    override fun onClick(view: View) {
        var type = TYPE_DEFAULT
        when (view.id) {
            R.id.btn_ac_on -> type = TYPE_AC_ON
            R.id.btn_ac_off -> type = TYPE_AC_OFF

            R.id.v_power -> {
                ClickSound.play(this)
                // With an IR emitter the brand's power code is sent directly
                if (irSupport) {
                    brand?.let { brand ->
                        val brandCode = brand.brandEn.uppercase()
                        val pair = IrCodeHelper.getPowerOnCode(this, brandCode)
                        pair?.let { (freqHz, pattern) ->
                            IrCodeHelper.sendIrCode(this, freqHz.toInt(), pattern)
                        }
                    }
                    // Returning here skips both the ad and adEnd; if the brand or its power code
                    // is missing, the tap only plays the click sound.
                    return
                } else {
                    // Without an emitter the power tap goes through the ad flow, and adEnd decides
                    // what follows.
                    type = TYPE_POWER
                }
            }

            R.id.v_remote_guide -> {
                type = TYPE_REMOTE_GUIDE
            }

            else -> return
        }

        // Every tap that maps to a type reaches its action only through showInter.
        showInter(type)
    }

    private fun remoteGuide() {
        // Hides the power animation before leaving for the guide screen.
        resetGif()
        RemoteGuideActivity.start(this)
    }

    private fun acOn() {
        // The insert runs in lifecycleScope while the detail screen is started and this activity
        // is finished straight after.
        lifecycleScope.launch {
            val device = RemoteDevice(
                0L,
                deviceType!!,
                roomType!!,
                brand?.id!!
            )
            AppDatabase.getInstance(this@MatchAcActivity)
                .remoteDeviceDao()
                .insert(RemoteDeviceEntity.fromModel(device))
        }

        // Only air, TV and box types have a detail screen; any other type just closes this screen.
        when (deviceType) {
            DeviceType.AIR -> AcDetailActivity.start(this)
            DeviceType.TV -> TvDetailActivity.start(this)
            DeviceType.BOX -> BoxDetailActivity.start(this)
            else -> {}
        }
        finish()
    }

    private fun acOff() {
        // Stops at the last group, so with irCount 151 the index never passes 151 and further taps
        // show no toast.
        if (mCurrentSignalIndex >= irCount) return
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("已切换到下一组")
        mCurrentSignalIndex++
        updateTestingInfo()
    }


    private fun checkIrSupport(): Boolean {
        // The safe cast yields null when the service is unavailable, which makes the result false.
        mIrManager = getSystemService(CONSUMER_IR_SERVICE) as? ConsumerIrManager
        return mIrManager?.hasIrEmitter() == true
    }

    private fun updateTestingInfo() {
        val text = String.format(
            "正在测试第%d组信号（共%d组）", mCurrentSignalIndex, irCount
        )

        val spannableString = SpannableString(text)
        // The current index appears before the total and no digits precede it, so indexOf finds it
        // first; for group 3 of 151, only "3" is coloured.
        val startIndex = text.indexOf(mCurrentSignalIndex.toString())
        val endIndex = startIndex + mCurrentSignalIndex.toString().length

        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(COLOR_NUMBER)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mTestingInfoView?.text = spannableString
    }

    private fun playAnim() {
        mPowerImageView?.visibility = View.VISIBLE
        // mGifDrawable is only set once Glide finishes loading, so on the first call the
        // setVisible below has no drawable to act on.
        if (mGifDrawable == null) {
            initPowerImage()
        }
        mGifDrawable?.setVisible(true, true)
    }

    /**
     * The listener keeps the loaded GifDrawable so that playAnim and resetGif can show or hide it;
     * returning false lets Glide still place the image in the view.
     */
    private fun initPowerImage() {
        Glide.with(this)
            .asGif()
            .load(R.raw.power)
            .addListener(null)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    mGifDrawable = resource
                    return false
                }
            })
            .into(mPowerImageView!!)
    }

    private fun resetGif() {
        // If the GIF never finished loading, nothing is hidden and the view stays visible.
        mGifDrawable?.let {
            it.setVisible(false, true)
            mPowerImageView?.visibility = View.GONE
        }
    }

    fun showInter(type: Int) {
        // When inter ads are off, another ad is already showing or the skip flag is set, the
        // action runs at once with no ad.
        if (!AdConfig.getAdSwitch().isInterEnabled() || GMAdManagerHolder.isAdShowing() || AdConfig.getAdSwitch().isInterSkipped()) {
            adEnd(type)
            return
        }

        // While the loading dialog is up, further taps are dropped, so each ad serves only one
        // tap.
        if (isShowDialog()) {
            return
        }
        showDialog()

        GMAdManagerHolder.showFullScreenAd(
            this,
            AdConfig.getFullScreenAdId(),
            object : FullScreenAdCallback {
                override fun onAdClosed() {
                    adEnd(type)
                }

                override fun onAdVideoComplete() {
                }

                // The dialog covers the wait until the ad appears; on error it is hidden and the
                // action still runs, so a failed ad still completes the tap.
                override fun onAdShow(ad: TTFullScreenVideoAd) {
                    hideDialog()
                }

                override fun onAdError(error: CSJAdError?) {
                    hideDialog()
                    adEnd(type)
                }
            }
        )
    }

    private fun adEnd(type: Int) {
        // Without an IR emitter the remote guide is shown instead, unless matching is enabled
        if (AdConfig.getAdSwitch().isMatchEnabled() || irSupport || type == TYPE_DEFAULT) {
            // TYPE_POWER has no branch, so when this condition holds, a power tap ends here with
            // no action.
            when (type) {
                TYPE_AC_ON -> acOn()
                TYPE_AC_OFF -> acOff()
                TYPE_REMOTE_GUIDE -> remoteGuide()
            }
        } else {
            // Without an emitter and with matching off, every action type, including on and off,
            // leads to the guide.
            remoteGuide()
        }
    }

    private fun showNativeAd() {
        // The native ad is placed in the fl_ad container as soon as the data is set up.
        GMAdManagerHolder.showNativeAd(this, AdConfig.getNativeAdId(), flAd!!)
    }

}
