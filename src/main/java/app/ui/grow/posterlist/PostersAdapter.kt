package app.ui.grow.posterlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.R
import co.classplus.app.data.model.grow.posters.PostersModel.Poster

/**
 * The poster grid. It keeps its own list, so pages can be appended as they load.
 */
class PostersAdapter : RecyclerView.Adapter<PostersAdapter.PosterViewHolder>() {

    /**
     * Owned by the adapter and changed only through updatePosters; pages are added into it, so the
     * caller's list is never kept.
     */
    private val posters = ArrayList<Poster>()

    /**
     * Replaces the list when [toClear] is true (a new tag or a refresh), otherwise appends the
     * next page. A null page only clears, if asked to.
     */
    fun updatePosters(posters: ArrayList<Poster>?, toClear: Boolean) {
        if (toClear) {
            this.posters.clear()
        }
        posters?.let { this.posters.addAll(it) }
        // Both replace and append redraw the whole grid, so even a null or empty page rebinds
        // every row.
        notifyDataSetChanged()
    }

    override fun getItemCount() = posters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
        return PosterViewHolder(view)
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        // position always comes from getItemCount, so it is within the list.
        holder.nameView.text = posters[position].name
    }

    class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_poster_name)
    }
}
