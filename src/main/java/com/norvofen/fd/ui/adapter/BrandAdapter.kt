/*
 * Keeps a copy of the brands, binds each to a row, and shows the initial only on the first row of
 * each run of equal initials; taps on the name go to the listener.
 */
package com.norvofen.fd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvofen.fd.R
import com.norvofen.fd.http.model.Brand

/** The brand list: each row shows its index letter when it starts a group, and the brand's name. */
class BrandAdapter(private val listener: OnBrandClickListener) : RecyclerView.Adapter<BrandAdapter.Holder>() {
    var brands: List<Brand> = emptyList()
        private set

    interface OnBrandClickListener {
        fun onBrandClick(brand: Brand)
    }

    fun submitList(list: List<Brand>) {
        // Copied so changes to the caller's list don't reach the adapter until the next
        // submitList.
        brands = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = brands.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_brand, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val brand = brands[position]
        // Groups are runs, so the list should arrive sorted by initial: initials A, A, B show a
        // letter on rows 0 and 2, while A, B, A would show it on all three.
        val startsGroup = position == 0 || brands[position - 1].initial != brand.initial
        holder.initial.visibility = if (startsGroup) View.VISIBLE else View.GONE
        holder.initial.text = brand.initial.toString()
        holder.name.text = brand.name
        // Only the name view is clickable; the listener gets the brand bound at this position.
        holder.name.setOnClickListener { listener.onBrandClick(brand) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val initial: TextView = view.findViewById(R.id.tv_brand_initial)
        val name: TextView = view.findViewById(R.id.tv_brand_name)
    }
}
