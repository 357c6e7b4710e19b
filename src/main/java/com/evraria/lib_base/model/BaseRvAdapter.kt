/*
 * Base RecyclerView adapter: onCreateViewHolder wraps the binding from getViewBinding in a
 * BindingHolder, and onBindViewHolder passes that binding, the dataList item and its position to
 * bindView. refreshData swaps the whole list, and sSelectPosition holds one selected row that
 * subclasses can read in bindView.
 */
package com.evraria.lib_base.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.BindingHolder<VB>>() {

    var dataList: MutableList<T> = mutableListOf()
    /**
     * -1 means no selection; setSelectPosition skips redrawing a negative old position.
     */
    var sSelectPosition = -1
    /**
     * Filled in onAttachedToRecyclerView; reading it any earlier throws, because it is lateinit.
     */
    lateinit var context: Context
    lateinit var mItemClickListener: OnListClickListener<T>

    abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB
    abstract fun bindView(binding: VB, entity: T, position: Int)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(getViewBinding(viewType, LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindView(holder.binding, dataList[position], position)
    }

    override fun getItemCount() = dataList.size

    fun getItem(position: Int): T = dataList[position]

    /**
     * Copies the list, so later edits to the caller's list don't reach the adapter.
     */
    fun refreshData(list: List<T>) {
        dataList = list.toMutableList()
        notifyDataSetChanged()
    }

    fun refreshData(list: List<T>, selectPosition: Int) {
        sSelectPosition = selectPosition
        refreshData(list)
    }

    /**
     * Example: moving from 2 to 5 redraws rows 2 and 5, while moving from -1 to 0 redraws only row
     * 0.
     */
    fun setSelectPosition(position: Int) {
        val old = sSelectPosition
        sSelectPosition = position
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun setOnListClickListener(listener: OnListClickListener<T>) {
        mItemClickListener = listener
    }

    interface OnListClickListener<T> {
        fun itemClick(view: View, position: Int, data: T)
    }

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
