/*
 * A base list adapter that inflates one layout per row and leaves binding to subclasses through
 * bind.
 */
package com.norvofen.fd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list adapter of one row layout whose items are all replaced at once by setData. */
abstract class AppAdapter<T>(@LayoutRes private val layout: Int) : RecyclerView.Adapter<AppAdapter.Holder>() {
    private var items: List<T> = emptyList()

    fun setData(data: List<T>) {
        // The copy means later changes to the caller's list are not seen until setData is called
        // again.
        items = data.toList()
        // Every row is rebound, so a list of 3 replaced by one of 5 redraws all 5.
        notifyDataSetChanged()
    }

    abstract fun bind(view: View, item: T)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, items[position])

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
