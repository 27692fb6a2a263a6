/*
 * Plays the system key-click sound; nothing happens when the audio service is not an AudioManager.
 */
package com.app.core.util

import android.content.Context
import android.media.AudioManager

/** The system's key click. */
object ClickSound {
    fun play(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }
}
