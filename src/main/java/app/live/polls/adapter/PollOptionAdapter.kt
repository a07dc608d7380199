/*
 * Shows a poll's options as rows whose look depends on two flags read at bind and click time.
 * Submitted lists pass through ListAdapter's diff, which matches options by identity and rebinds a
 * row only when its shown fields differ. A mode switch changes no item, so setResultMode rebinds
 * every row itself. Clicks look up the option by the holder's current position, so recycled rows
 * report the option they now show.
 */
package app.live.polls.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.R
import co.classplus.app.data.model.antmedia.OptionData
import kotlin.math.roundToInt

/**
 * Rows of a poll's options. While [isSelectable], a tap on a row calls [onOptionSelected]; the
 * caller updates the `selected` flags and refreshes the list. In result mode rows are not
 * selectable and show each option's percentage, or its count when there is no percentage.
 */
class PollOptionAdapter(
    private val onOptionSelected: (OptionData) -> Unit
) : ListAdapter<OptionData, PollOptionAdapter.OptionViewHolder>(DIFF_CALLBACK) {

    /**
     * It is public and can be set on its own, because it is read only when a row is tapped and
     * changing it needs no rebind.
     */
    var isSelectable = true
    private var showResults = false

    fun setResultMode(enable: Boolean) {
        showResults = enable
        isSelectable = !enable
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poll_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selectedMark: RadioButton = itemView.findViewById(R.id.rb_option_selected)
        private val optionText: TextView = itemView.findViewById(R.id.tv_option_text)
        private val resultText: TextView = itemView.findViewById(R.id.tv_option_result)

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION occurs while a row is being removed or not yet laid out, and taps in
                // that state are dropped.
                if (isSelectable && position != RecyclerView.NO_POSITION) {
                    onOptionSelected(getItem(position))
                }
            }
        }

        fun bind(option: OptionData) {
            optionText.text = option.text
            // This is set on every bind because holders are recycled and may still carry another
            // option's state.
            selectedMark.isChecked = option.selected
            if (showResults) {
                // Only the chosen option keeps its mark next to the results.
                selectedMark.visibility = if (option.selected) View.VISIBLE else View.INVISIBLE
                resultText.visibility = View.VISIBLE
                resultText.text = formatResult(option)
            } else {
                // Restores what result mode may have changed on a recycled holder.
                selectedMark.visibility = View.VISIBLE
                resultText.visibility = View.GONE
            }
        }

        private fun formatResult(option: OptionData): String {
            val percentage = option.percentage
            // The NaN check matters because roundToInt throws on NaN. For example, 33.6 shows as
            // "34%"; a null or NaN percentage falls back to the count, and a null count shows "0".
            return if (percentage != null && !percentage.isNaN()) {
                "${percentage.roundToInt()}%"
            } else {
                (option.count ?: 0).toString()
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OptionData>() {
            // Identity needs both id and index, so the same id at a new index counts as a
            // different item.
            override fun areItemsTheSame(oldItem: OptionData, newItem: OptionData): Boolean =
                oldItem.id == newItem.id && oldItem.index == newItem.index

            // Only these four fields are compared, so changes to any other field of an option do
            // not rebind its row.
            override fun areContentsTheSame(oldItem: OptionData, newItem: OptionData): Boolean =
                oldItem.text == newItem.text &&
                    oldItem.selected == newItem.selected &&
                    oldItem.count == newItem.count &&
                    oldItem.percentage == newItem.percentage
        }
    }
}
