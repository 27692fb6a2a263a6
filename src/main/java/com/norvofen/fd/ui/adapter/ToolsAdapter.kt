/*
 * Binds each tool tile's background, icon, title and description, and gives it a tap that opens
 * CalculatorActivity whatever the tile.
 */
package com.norvofen.fd.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norvofen.fd.R
import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.model.ToolEntity
import com.norvofen.fd.ui.activity.CalculatorActivity

/** The tool tiles; a tap opens the tool (the calculator). */
class ToolsAdapter : AppAdapter<ToolEntity>(R.layout.item_tool) {
    override fun bind(view: View, item: ToolEntity) {
        view.setBackgroundResource(item.background)
        view.findViewById<ImageView>(R.id.iv_tool_icon).setImageResource(item.icon)
        view.findViewById<TextView>(R.id.tv_tool_title).text = item.title
        view.findViewById<TextView>(R.id.tv_tool_desc).text = item.desc
        // The cast requires the row's context to be an AppActivity; a row inflated with any other
        // context throws ClassCastException on tap.
        view.setOnClickListener { CalculatorActivity.start(view.context as AppActivity) }
    }
}
