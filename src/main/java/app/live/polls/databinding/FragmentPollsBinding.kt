/*
 * Holds typed references to the poll panel's views: the close control, the no-poll message, the
 * main and poll container layouts, the header title and divider, and the timer, instruction,
 * question and options views. inflate creates the tree without attaching it, attaches it only when
 * asked and a parent exists, and then delegates to bind.
 */
package app.live.polls.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.R

/**
 * Hand-written view binding for `fragment_polls.xml`.
 */
class FragmentPollsBinding private constructor(
    val root: View,
    val closeButton: TextView,
    val noPoll: TextView,
    val mainLayout: LinearLayout,
    val headerTitle: TextView,
    val headerDivider: View,
    val pollContainer: LinearLayout,
    val timerTv: TextView,
    val instructionTv: TextView,
    val questionTv: TextView,
    val optionsRv: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPollsBinding {
            val root = inflater.inflate(R.layout.fragment_polls, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Every id must exist and match its field's type. A missing view fails the non-null
         * parameter check, and a view of another class fails the cast implied by the parameter
         * type.
         */
        @JvmStatic
        fun bind(root: View): FragmentPollsBinding = FragmentPollsBinding(
            root,
            root.findViewById(R.id.close_button),
            root.findViewById(R.id.no_poll),
            root.findViewById(R.id.main_layout),
            root.findViewById(R.id.header_title),
            root.findViewById(R.id.header_divider),
            root.findViewById(R.id.poll_container),
            root.findViewById(R.id.timer_tv),
            root.findViewById(R.id.instruction_tv),
            root.findViewById(R.id.question_tv),
            root.findViewById(R.id.options_rv)
        )
    }
}
