package com.norvofen.fd.calculator.widgets

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** A text view that shrinks its text, down to a third of the size it was given, to fit its width. */
class AutofitTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    // Set after the base constructor, which already sets the text: until then nothing is fitted.
    private var maxSize = 0f

    init {
        maxSize = textSize
        refit()
    }

    private fun refit() {
        val available = width - paddingLeft - paddingRight
        if (maxSize == 0f || available <= 0) return
        val paint = TextPaint(paint).apply { textSize = maxSize }
        while (paint.textSize > maxSize / 3 && paint.measureText(text.toString()) > available) {
            paint.textSize -= 1f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.textSize)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refit()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refit()
    }
}
