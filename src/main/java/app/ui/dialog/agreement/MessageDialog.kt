/*
 * Builds an agreement dialog whose message is a string resource, filled with the user-agreement
 * and privacy-policy URLs from AdConfig and parsed as HTML. Each link in that text is replaced by
 * a clickable span that opens its URL in BrowserActivity. The Builder's click handler calls
 * autoDismiss and then passes confirm or cancel clicks to an optional ButtonListener. create
 * refuses to build the dialog while the message text is empty.
 */
package app.ui.dialog.agreement

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.aop.SingleClick
import app.ir.AdConfig
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.ui.activity.BrowserActivity
import com.norvofen.fd.ui.dialog.CommonDialog
import com.hjq.base.BaseDialog

class MessageDialog {
    /**
     * onCancel has an empty default body, so implementers must supply only onConfirm.
     */
    interface ButtonListener  {

        /**
         * 确定按钮被点击了
         */
        fun onConfirm(dialog: BaseDialog?)

        /**
         * 取消按钮被点击了
         */
        fun onCancel(dialog: BaseDialog?) {}
    }

    class Builder : CommonDialog.Builder<Builder>   {
        // 消息文本
        private val mMessageView: TextView
        // 监听器对象
        private var mListener: ButtonListener? = null

        constructor(context: Context) : super(context) {
            setContentView(R.layout.user_agreement_dialog)

            mMessageView = findViewById<TextView>(R.id.tv_message)
            val agreement = getContext().resources.getString(R.string.user_agreement_dialog)
            // The format string takes the user-agreement URL as its first argument and the
            // privacy-policy URL as its second, so the order matters.
            val html = java.lang.String.format(agreement, AdConfig.getUserAgreementUrl(),
                AdConfig.getPrivacyPolicyUrl())
            mMessageView.text = makeClickable(html)
            // Without LinkMovementMethod, taps on the ClickableSpans never reach their onClick and
            // the links do nothing.
            mMessageView.movementMethod = LinkMovementMethod.getInstance()
        }

        private fun makeClickable(html: String): CharSequence {
            val builder = Html.fromHtml(html)
            val spannableStringBuilder = SpannableStringBuilder(builder)
            // Collects every URLSpan across the whole text, one for each anchor tag in the HTML.
            val urlSpanArray = spannableStringBuilder.getSpans(0, builder.length, URLSpan::class.java)
            for (span in urlSpanArray) {
                setLinkClickable(spannableStringBuilder, span)
            }
            return spannableStringBuilder
        }

        private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
            val start = clickableHtmlBuilder.getSpanStart(urlSpan)
            val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
            val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = urlSpan.url
                    // The cast assumes the builder's context is an AppActivity; any other context
                    // throws ClassCastException on tap.
                    BrowserActivity.start(context as AppActivity, url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Opaque color with RGB 70, 207, 137.
                    ds.color = Color.argb(255, 70, 207, 137)
                    ds.isUnderlineText = false
                }
            }
            // The new span reuses the link's range and flags, and the URLSpan is then removed so
            // only the custom click handling stays on that text.
            clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
            clickableHtmlBuilder.removeSpan(urlSpan)
        }

        override fun create(): BaseDialog {
            // 判断 dialog 的消息内容字符串是否有为空，如果为空就抛（报错），并给出提示
            if ("" == mMessageView.text.toString()) {
                throw IllegalArgumentException("Dialog message not null")
            }
            return super.create()
        }

        fun setListener(listener: ButtonListener?): Builder = apply { mListener = listener }

         @SingleClick
         override fun onClick(view: View) {
             // Views with any other id are ignored.
             when (view.getId()) {
                 R.id.tv_ui_confirm -> {
                     autoDismiss()
                     mListener?.onConfirm(getDialog())
                 }
                 R.id.tv_ui_cancel -> {
                     autoDismiss()
                     mListener?.onCancel(getDialog())
                 }
             }
         }

    }
}
