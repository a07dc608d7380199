/*
 * Looks up the posters screen's refresh wrapper, its tag and poster lists and the included error
 * block once, so callers use typed fields instead of repeated lookups; inflate builds the view
 * tree and then delegates to bind, which also accepts a view inflated elsewhere.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.classplus.app.R

/**
 * Hand-written view binding for `fragment_posters.xml`.
 */
class FragmentPostersBinding private constructor(
    val root: View,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val tagsRecycler: RecyclerView,
    val postersRecycler: RecyclerView,
    val errorLayout: LayoutErrorBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostersBinding {
            // Passing the parent with attach set to false still gives the root layout params that
            // suit that parent, while attaching stays under the flag below.
            val root = inflater.inflate(R.layout.fragment_posters, parent, false)
            if (attachToParent) {
                // With the flag set but a null parent, the root is returned unattached.
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Every id must be in the layout, because a missing view comes back null and the non-null
         * constructor parameters reject it with an exception.
         */
        @JvmStatic
        fun bind(root: View): FragmentPostersBinding = FragmentPostersBinding(
            root,
            root.findViewById(R.id.swipeRefreshLayout),
            root.findViewById(R.id.tags_recycler),
            root.findViewById(R.id.posters_recycler),
            // The include's id replaces the id of the included layout's root.
            LayoutErrorBinding.bind(root.findViewById(R.id.error_layout))
        )
    }
}
