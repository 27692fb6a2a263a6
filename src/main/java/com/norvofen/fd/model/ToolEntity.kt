package com.norvofen.fd.model

import androidx.annotation.DrawableRes

/** One tile of the tool tab. */
data class ToolEntity(
    val title: String,
    val desc: String,
    @DrawableRes val icon: Int,
    @DrawableRes val background: Int
)
