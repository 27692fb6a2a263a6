package com.norvofen.fd.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.norvofen.fd.R

/** A dialog with a title and confirm and cancel buttons (tv_ui_title, tv_ui_confirm, tv_ui_cancel). */
class CommonDialog {

    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(context: Context) : BaseDialog.Builder<B>(context) {
        private var title: CharSequence? = null
        private var confirm: CharSequence? = null
        private var cancel: CharSequence? = null

        fun setTitle(text: CharSequence): B = apply { title = text } as B

        fun setConfirm(text: CharSequence): B = apply { confirm = text } as B

        fun setCancel(text: CharSequence): B = apply { cancel = text } as B

        override fun create(): BaseDialog {
            // The subclass sets the layout after this constructor, so the views are found here.
            show(R.id.tv_ui_title, title)
            show(R.id.tv_ui_confirm, confirm)?.setOnClickListener(this)
            show(R.id.tv_ui_cancel, cancel)?.setOnClickListener(this)
            return super.create()
        }

        private fun show(id: Int, text: CharSequence?): TextView? =
            findViewById<TextView?>(id)?.apply { if (text != null) setText(text) }

        fun autoDismiss() = dismiss()
    }
}
