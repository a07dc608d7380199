/*
 * Gives typed access to the post-feedback sheet's views: the topic line, the close control, the
 * rating block with its bar, and the feedback block with its text field and submit button. inflate
 * creates the layout without attaching it, adds it to the parent only when asked, and hands the
 * root to bind.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import co.classplus.app.R

/**
 * Hand-written view binding for `post_feedback.xml`.
 */
class PostFeedbackBinding private constructor(
    val root: View,
    val tvTopic: TextView,
    val btnClose: TextView,
    val layoutRating: LinearLayout,
    val ratingBar: RatingBar,
    val layoutFeedback: LinearLayout,
    val etFeedback: EditText,
    val btnSubmit: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostFeedbackBinding {
            val root = inflater.inflate(R.layout.post_feedback, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Each lookup's target type comes from its constructor parameter. A view of another class,
         * for example anything at btn_close that is not a TextView, fails with a cast exception,
         * and a missing id fails the non-null check.
         */
        @JvmStatic
        fun bind(root: View): PostFeedbackBinding = PostFeedbackBinding(
            root,
            root.findViewById(R.id.tv_topic),
            root.findViewById(R.id.btn_close),
            root.findViewById(R.id.layout_rating),
            root.findViewById(R.id.rating_bar),
            root.findViewById(R.id.layout_feedback),
            root.findViewById(R.id.et_feedback),
            root.findViewById(R.id.btn_submit)
        )
    }
}
