/*
 * Holds the bottom tab entries, draws each as a TextView with its icon above the text, and marks
 * the entry at selectedPosition as selected. A tap asks the OnNavigationListener first, and the
 * selection moves and all rows rebind only when it answers true. Items are only appended through
 * addItem. setSelectedPosition can also be called from outside to move the highlight without
 * asking the listener.
 */
package com.norvofen.fd.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvofen.fd.R

/** The home screen's bottom tabs; the selected one shows its selected state. */
class NavigationAdapter(private val context: Context) : RecyclerView.Adapter<NavigationAdapter.Holder>() {
    private val items = mutableListOf<MenuItem>()
    /**
     * Starts at 0, so the first tab added shows as selected before any tap; the value is never
     * checked against the item count.
     */
    private var selectedPosition = 0
    private var listener: OnNavigationListener? = null

    class MenuItem(val text: String?, val drawable: Drawable?)

    interface OnNavigationListener {
        /** Whether the tab may be selected. */
        fun onNavigationItemSelected(position: Int): Boolean
    }

    fun addItem(item: MenuItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun setOnNavigationListener(l: OnNavigationListener?) {
        listener = l
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is rebound because both the old tab and the new tab change their selected
        // state.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_navigation, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.tab.text = item.text
        // The drawable goes in the top slot, above the text, at its intrinsic size; a null
        // drawable leaves that slot empty.
        holder.tab.setCompoundDrawablesWithIntrinsicBounds(null, item.drawable, null, null)
        holder.tab.isSelected = position == selectedPosition
        holder.tab.setOnClickListener {
            // Reads the holder's position at tap time rather than the position captured when it
            // was bound, which can be stale after inserts.
            val target = holder.bindingAdapterPosition
            // A tap on the tab that is already selected does nothing, and with no listener the ==
            // true check fails, so tapping cannot change the tab.
            if (target != selectedPosition && listener?.onNavigationItemSelected(target) == true) {
                setSelectedPosition(target)
            }
        }
    }

    class Holder(val tab: TextView) : RecyclerView.ViewHolder(tab)
}
