/*
 * Draws 27 index characters in equal-height cells from top to bottom. It maps the y position of
 * each touch to the cell under it and passes that character to the callback set with
 * setOnLetterChangeListener.
 */
package com.norvofen.fd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A column of the letters A-Z and '#'; touching it reports the letter under the finger. */
class LetterIndexView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Twenty-six letters plus '#' give 27 entries.
     */
    private val letters = ('A'..'Z') + '#'
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        // Eleven scaled pixels, so the text follows the user's font-size setting.
        textSize = 11 * resources.displayMetrics.scaledDensity
    }
    private var listener: ((Char) -> Unit)? = null

    fun setOnLetterChangeListener(l: (Char) -> Unit) {
        listener = l
    }

    override fun onDraw(canvas: Canvas) {
        // Example: a view 540 px tall gives cells of 20 px, and the baseline of 'A' sits at 20 ×
        // 0.75 = 15 px.
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter.toString(), width / 2f, cell * (i + 0.75f), paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout the height is 0 and the index would divide by zero, so touches are
        // ignored.
        if (height == 0) return false
        // Example: at 540 px, y = 100 gives 100 / 540 × 27 = 5.0, so index 5 is 'F'; a finger
        // above the top or below the bottom is clamped to 'A' or '#'.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        // Every touch event, including each move and the final up, reports a letter, so the same
        // letter can be reported many times in a row.
        listener?.invoke(letters[index])
        // Returning true keeps the following move events coming to this view.
        return true
    }
}
