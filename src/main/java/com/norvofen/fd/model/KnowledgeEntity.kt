package com.norvofen.fd.model

import androidx.annotation.DrawableRes
import java.io.Serializable

/** One article of the knowledge tab. */
data class KnowledgeEntity(
    val title: String,
    val desc: String,
    @DrawableRes val image: Int,
    @DrawableRes val imageThn: Int
) : Serializable
