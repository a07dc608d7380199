package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.classplus.app.R

/**
 * Hand-written view binding for `layout_error.xml`, also used for its `<include>` in
 * `fragment_posters.xml`.
 */
class LayoutErrorBinding private constructor(
    val root: View,
    val tvError: TextView
) {
    /**
     * For an include, call bind on the included view, not inflate.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutErrorBinding {
            // Inflated without attaching so the parent supplies layout params; bind then gets the
            // layout root, the same view an include's id finds.
            val root = inflater.inflate(R.layout.layout_error, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * [root] is the layout's root view; for an `<include>` it is the view found by the
         * include's id.
         */
        @JvmStatic
        fun bind(root: View): LayoutErrorBinding =
            LayoutErrorBinding(root, root.findViewById(R.id.tv_error))
    }
}
