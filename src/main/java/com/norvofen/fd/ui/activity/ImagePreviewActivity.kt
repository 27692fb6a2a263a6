/*
 * Shows a list of image strings in a ViewPager, one ImageView per page loaded with Glide, opening
 * at the requested index. ImagePreviewLauncher.start is marked @SingleClick and passes its
 * arguments to SingleClickAspect.weave; launch turns each element into a string and passes the
 * list and the index as extras.
 */
package com.norvofen.fd.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.activity.action.ImagePreviewActionTask
import app.aop.SingleClick
import app.aop.SingleClickAspect
import com.bumptech.glide.Glide
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import org.aspectj.lang.JoinPoint

/** Pages through images (paths or addresses), starting at the given one. */
class ImagePreviewActivity : AppActivity() {
    private val pager: ViewPager? by lazy { findViewById(R.id.vp_image_preview) }

    override fun getLayoutId(): Int = R.layout.image_preview_activity

    override fun initView() {
    }

    override fun initData() {
        // With no images extra the list is empty and the pager shows no pages.
        val images = intent.getStringArrayListExtra(EXTRA_IMAGES).orEmpty()
        pager?.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            // Each page is a fresh ImageView added to the container and returned as the page key,
            // which isViewFromObject then compares by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
                Glide.with(this@ImagePreviewActivity).load(images[position]).into(it)
                container.addView(it)
            }

            // Removing the same view that instantiateItem returned keeps the container from piling
            // up pages.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        // Set after the adapter, since the pager has no pages to move to without one; ViewPager
        // clamps an index past the end to the last page.
        pager?.currentItem = intent.getIntExtra(EXTRA_INDEX, 0)
    }

    object ImagePreviewLauncher {
        @SingleClick
        fun start(activity: AppActivity, images: List<String>, index: Int) {
            SingleClickAspect.weave(this, "start", arrayOf(activity, images, index), ::ImagePreviewActionTask)
        }

        @JvmStatic
        fun launch(launcher: ImagePreviewLauncher, activity: AppActivity, images: List<*>, index: Int, joinPoint: JoinPoint) {
            activity.startActivity(
                Intent(activity, ImagePreviewActivity::class.java)
                    .putStringArrayListExtra(EXTRA_IMAGES, ArrayList(images.map { it.toString() }))
                    .putExtra(EXTRA_INDEX, index)
            )
        }
    }

    private companion object {
        const val EXTRA_IMAGES = "images"
        const val EXTRA_INDEX = "index"
    }
}
