/*
 * Builds a permission dialog from a fixed layout whose icon, title and description are filled in
 * by chained setters, each returning the same builder. The confirm and cancel buttons each call a
 * handler that passes the dialog to the matching listener, if one is set, and then dismisses it.
 * Handlers read the listener fields when the button is tapped, so listeners can be set at any
 * point before that.
 */
package com.norvofen.fd.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norvofen.fd.R
import com.hjq.base.BaseDialog
import com.blankj.utilcode.util.ScreenUtils

class PermissionDialog {

    class Builder : BaseDialog.Builder<Builder> {

        interface OnConfirmListener {
            fun onConfirm(dialog: BaseDialog)
        }

        interface OnCancelListener {
            fun onCancel(dialog: BaseDialog)
        }

        /**
         * Looked up on first use, which comes after the constructor has set the content view; if
         * the id is not found the field stays null and its setter does nothing.
         */
        private val ivIcon: ImageView? by lazy {
            findViewById(R.id.iv_icon)
        }
        private val tvTitle: TextView? by lazy {
            findViewById(R.id.tv_title)
        }
        private val tvDesc: TextView? by lazy {
            findViewById(R.id.tv_desc)
        }
        private var onConfirmListener: OnConfirmListener? = null
        private var onCancelListener: OnCancelListener? = null

        constructor(context: Context) : super(context) {
            setContentView(R.layout.dialog_permission)
            // Width is 80% of the screen width, truncated toward zero, so 1080 gives 864.
            setWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
            // Not cancelable, so closing is left to the two buttons wired below.
            setCancelable(false)
            // 设置点击事件
            findViewById<Button?>(R.id.btn_dialog_cancel)?.setOnClickListener { v: View? ->
                onCancelClick(
                    v
                )
            }
            findViewById<Button?>(R.id.btn_dialog_confirm)?.setOnClickListener { v: View? ->
                onConfirmClick(
                    v
                )
            }
        }

        private fun onCancelClick(v: View?) {
            val dialog = getDialog()
            // The listener runs before dismissal, and if there is no dialog the listener is
            // skipped but dismiss still runs.
            dialog?.let { onCancelListener?.onCancel(it) }
            dismiss()
        }

        private fun onConfirmClick(v: View?) {
            val dialog = getDialog()
            dialog?.let { onConfirmListener?.onConfirm(it) }
            dismiss()
        }

        fun setIcon(@DrawableRes id: Int): Builder {
            ivIcon?.setImageResource(id)
            return this
        }

        fun setTitle(@StringRes id: Int): Builder {
            // Resolves the string, then delegates to the text overload so both paths share one
            // update.
            return setTitle(getContext().getString(id))
        }

        fun setTitle(text: CharSequence?): Builder {
            tvTitle?.text = text
            return this
        }

        fun setDescription(@StringRes id: Int): Builder {
            return setDescription(getContext().getString(id))
        }

        fun setDescription(text: CharSequence?): Builder {
            tvDesc?.text = text
            return this
        }

        /**
         * Replaces any earlier listener, because only one is kept.
         */
        fun setOnConfirmListener(listener: OnConfirmListener): Builder {
            onConfirmListener = listener
            return this
        }
        fun setOnCancelListener(listener: OnCancelListener): Builder {
            onCancelListener = listener
            return this
        }

    }
}
