package com.norvofen.fd.ui.activity

import android.view.View
import android.widget.EditText
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity

/** A form of up to two fields, filled with the values the screen was started with. */
abstract class FormActivity : AppActivity() {
    protected val firstField: EditText? by lazy { findViewById(R.id.et_form_first) }
    protected val secondField: EditText? by lazy { findViewById(R.id.et_form_second) }

    /** The hints of the fields; a field without one is hidden. */
    abstract val hints: IntArray

    override fun getLayoutId(): Int = R.layout.form_activity

    override fun initView() {
        listOf(firstField, secondField).forEachIndexed { i, field ->
            if (i < hints.size) field?.setHint(hints[i]) else field?.visibility = View.GONE
        }
        setOnClickListener(R.id.btn_form_commit)
    }

    /** Committing closes the form. */
    override fun onClick(view: View) = finish()

    override fun initData() {
        firstField?.setText(intent.getStringExtra(EXTRA_FIRST))
        secondField?.setText(intent.getStringExtra(EXTRA_SECOND))
    }

    companion object {
        const val EXTRA_FIRST = "first"
        const val EXTRA_SECOND = "second"
    }
}
