package app.ui.batch.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.DurationUtils
import co.classplus.app.R
import co.classplus.app.data.model.batch.list.BatchList
import java.util.ArrayList

/**
 * The adapter holds the caller's list itself, so selection flags set here are visible to the
 * caller through that same list and through getBatches().
 */
class BatchSelectAdapter(private var context: Context, private var batches: ArrayList<BatchList>) : RecyclerView.Adapter<BatchSelectAdapter.BatchViewHolder>() {
    private var inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /*
    Creates and returns a view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = inflater.inflate(R.layout.item_select_single, parent, false)
        return BatchViewHolder(view)
    }

    /*
    Uses a view holder to bind batches to the recycler view at the index [position]
     */
    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        holder.nameView.text = batch.name

        if (batch.isSelected) {
            holder.selectedLayout.setBackgroundDrawable(DurationUtils.getDrawable(R.drawable.shape_circle_filled_green, context))
        } else {
            holder.selectedLayout.setBackgroundDrawable(DurationUtils.getDrawable(R.drawable.shape_circle_filled_white_gray_outline, context))
        }

        // The listener captures this position's batch; it is set again on every bind, so a
        // recycled holder never toggles the item it showed before.
        holder.selectedLayout.setOnClickListener { view -> batch.toggleBatchSelection(this, view) }
    }

    private fun BatchList.toggleBatchSelection(adapter: BatchSelectAdapter, view: View) {
        this.setIsSelected(!this.isSelected)
        // The whole list is rebound after one toggle, so every row redraws its circle from the
        // current isSelected flag.
        adapter.notifyDataSetChanged()
    }

    /*
    Gets the number of batches in the adapter
    */
    override fun getItemCount(): Int {
        return batches.size
    }

    /*
    Gets the batches inside the adapter
     */
    fun getBatches(): ArrayList<BatchList> {
        return batches
    }

    /*
    Selects all batches if [select] is true, unselects all batches otherwise
     */
    fun selectAll(select: Boolean) {
        for (batch in batches) {
            batch.setIsSelected(select)
        }
        // Without this rebind, rows already on screen would keep showing their old selection
        // state.
        notifyDataSetChanged()
    }

    inner class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val selectedLayout: RelativeLayout = itemView.findViewById(R.id.rl_selected)

        init {
            itemView.setOnClickListener{ view -> handleItemClick(view) }
        }

        private fun handleItemClick(view: View) {
            // NO_POSITION means the holder is no longer tied to an item, so the click is
            // ignored.
            adapterPosition.let {
                if (it == RecyclerView.NO_POSITION) {
                    return
                }
            }
        }
    }
}
