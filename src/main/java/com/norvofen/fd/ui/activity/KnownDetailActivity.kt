/*
 * Shows one knowledge entry handed over by intent. start() stores a KnowledgeEntity as an extra
 * under a fixed key, and initData() reads it back to fill the title, the description and a
 * rounded-corner image. initData() then places a native ad in the fl_ad container.
 */
package com.norvofen.fd.ui.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.ir.AdConfig

import com.norvofen.fd.R
import com.norvofen.fd.ad.GMAdManagerHolder
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.model.KnowledgeEntity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class KnownDetailActivity : AppActivity() {

    companion object {
        /**
         * start() and initData() both use this key, so changing it in one place loses the entity.
         */
        private const val NAME = "KNOWN_DETAIL_ENTITY"
        fun start(ctx: Context, entity: KnowledgeEntity?) {
            val intent = Intent(ctx, KnownDetailActivity::class.java)
            intent.putExtra(NAME, entity)
            ctx.startActivity(intent)

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.known_detail_activity
    }

    override fun initView() {
        setTitle("详情页")
    }

    override fun initData() {
        // A missing extra gives null, so the views keep their layout contents, but the ad is still
        // shown.
        val knowledge: KnowledgeEntity? = intent.getSerializableExtra(NAME) as KnowledgeEntity?
        if (knowledge != null) {
            findViewById<TextView>(R.id.tv_detail_title)?.setText(knowledge.title)
            findViewById<TextView>(R.id.tv_detail_desc)?.setText(knowledge.desc)
            // getDimension returns pixels as a float, and toInt() truncates them for
            // RoundedCorners.
            val roundingRadius = resources.getDimension(R.dimen.dp_30)

            findViewById<ImageView>(R.id.iv_detail_top)?.let {
                Glide.with(this).load(knowledge.image).transform(RoundedCorners(roundingRadius.toInt())).into(it)
            }
        }


        showNativeAd()
    }

    /**
     * The view is looked up once on first use. The !! in showNativeAd throws if the layout has no
     * fl_ad.
     */
    private val flAd: ViewGroup? by lazy {
        findViewById(R.id.fl_ad)
    }

    private fun showNativeAd() {
        GMAdManagerHolder.showNativeAd(this, AdConfig.getNativeAdId(), flAd!!)
    }


}
