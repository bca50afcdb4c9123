/*
 * Shows pick task detail items in a RecyclerView, one row per item with its name and a quantity
 * prefixed by X. Each row is inflated from item_recycler. Its two TextViews are looked up once per
 * ViewHolder and reused on every bind.
 */
package com.velviro.worktask.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velviro.worktask.bean.PickTaskDetailBean
import com.fenbevel.R

class PickTaskDetailAdapter(val items: List<PickTaskDetailBean>): RecyclerView.Adapter<PickTaskDetailAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.textView?.text = items.get(position).name
        // numbers is joined after "X", so a quantity of 3 shows as X3.
        holder?.num?.text="X"+items.get(position).numbers
    }
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.item_recycler, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view:View) : RecyclerView.ViewHolder(view) {
        /**
         * These casts throw if the row layout lacks the id or the view is not a TextView.
         */
        var textView = itemView.findViewById<View>(R.id.state) as TextView
        var num = itemView.findViewById<View>(R.id.num) as TextView
        val view = itemView
    }
}
