/*
 * Binds each knowledge article to its row through AppAdapter's bind hook, filling in the thumbnail
 * resource, title and description, and gives the row a click that hands the item to
 * KnownDetailActivity.start.
 */
package com.norvofen.fd.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norvofen.fd.R
import com.norvofen.fd.model.KnowledgeEntity
import com.norvofen.fd.ui.activity.KnownDetailActivity

/** The articles: thumbnail, title and text; a tap opens the article. */
class KnowledgeAdapter : AppAdapter<KnowledgeEntity>(R.layout.item_knowledge) {
    override fun bind(view: View, item: KnowledgeEntity) {
        view.findViewById<ImageView>(R.id.iv_knowledge_thn).setImageResource(item.imageThn)
        view.findViewById<TextView>(R.id.tv_knowledge_title).text = item.title
        view.findViewById<TextView>(R.id.tv_knowledge_desc).text = item.desc
        // Setting the listener inside bind replaces any earlier one, so a reused row opens the
        // item of its latest bind.
        view.setOnClickListener { KnownDetailActivity.start(view.context, item) }
    }
}
