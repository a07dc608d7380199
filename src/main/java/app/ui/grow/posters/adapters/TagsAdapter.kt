package app.ui.grow.posters.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.R
import co.classplus.app.data.model.grow.common.MarketingFilterTag

/**
 * The row of poster tags. The adapter works on the caller's list: a tap marks the tapped tag
 * selected and every other tag unselected in that list, redraws, then calls [listener].
 */
class TagsAdapter(
    private val tags: ArrayList<MarketingFilterTag>?,
    @ColorInt private val selectedColor: Int,
    private val listener: TagClickListener
) : RecyclerView.Adapter<TagsAdapter.TagViewHolder>() {

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = tags?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        tags?.get(position)?.let { holder.bind(it) }
    }

    private fun onTagTapped(position: Int) {
        val list = tags ?: return
        // A stale position, such as one from before the list shrank, is ignored instead of
        // throwing.
        if (position !in list.indices) return
        // Exactly one tag ends up selected, even if the list arrived with several marked.
        list.forEachIndexed { index, tag -> tag.isSelected = index == position }
        notifyDataSetChanged()
        // The listener gets the tag from the same list the adapter just updated, already marked
        // selected.
        listener.onTagClick(list[position], position)
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_tag)
        // The colours from the layout, restored when a recycled row shows an unselected tag.
        private val plainColors: ColorStateList = nameView.textColors

        init {
            itemView.setOnClickListener {
                // NO_POSITION while the row is being removed or not yet laid out; such taps are
                // dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onTagTapped(position)
                }
            }
        }

        fun bind(tag: MarketingFilterTag) {
            nameView.text = tag.name
            if (tag.isSelected) {
                nameView.setTextColor(selectedColor)
            } else {
                // Needed because a recycled holder may still carry selectedColor from an earlier
                // tag.
                nameView.setTextColor(plainColors)
            }
        }
    }

    interface TagClickListener {
        fun onTagClick(tag: MarketingFilterTag, position: Int)
    }
}
