/*
 * Bottom sheet dialog where a user rates a topic and can type feedback, which it hands to a
 * registered listener. newInstance puts the attendance and a presence flag into the arguments.
 * onViewCreated reads them back, then setupViews and bindClickListeners wire up the views. The
 * rating bar and submit button are shown only when the flag is true, and the feedback box appears
 * once the rating is non-zero. The listener is set separately through setFeedbackListener and is
 * not kept in the arguments.
 */
package app.feedback.dialog

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import co.classplus.app.R
import co.classplus.app.data.model.attendance.StudentAttendance
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.PostFeedbackBinding
import app.ui.common.util.ViewUtils

class PostFeedbackFragment : BottomSheetDialogFragment() {
    /**
     * When null, a valid submit has no effect.
     */
    private var feedbackListener: FeedbackListener? = null
    private var attendance: StudentAttendance? = null
    /**
     * Defaults to false when the argument is missing, which hides both the rating bar and the
     * submit button.
     */
    private var isPresent = false
    /**
     * Assigned in onCreateView. Every later method depends on it, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PostFeedbackBinding

    fun setFeedbackListener(listener: FeedbackListener?) {
        this.feedbackListener = listener
    }

    private fun bindClickListeners() = with(binding) {
        btnSubmit.setOnClickListener(::handleSubmitClick)
        btnClose.setOnClickListener(::handleCloseClick)
    }

    private fun handleSubmitClick(view: View) = onSubmitClicked()

    private fun handleCloseClick(view: View) = dismiss()

    private fun handleRatingChange(ratingBar: RatingBar, rating: Float, fromUser: Boolean) =
        with(binding) {
            // The rating is truncated, so 0.5 stars gives 0 and keeps the feedback box hidden with
            // the faded button background, while 3.0 shows the box and the full-colour background.
            val isRated = rating.toInt() != 0
            layoutFeedback.setVisibility(ViewUtils.toVisibility(isRated))
            btnSubmit.setBackground(
                ContextCompat.getDrawable(
                    requireContext(), if (isRated) {
                        R.drawable.bg_button_click_color_primary
                    } else {
                        R.drawable.bg_button_click_color_primary_alpha
                    }
                )
            )
        }

    // Opens the bottom sheet fully as soon as the dialog is shown
    private fun handleDialogShow(di: DialogInterface) {
        // design_bottom_sheet is the Material container that holds this content. Setting it to
        // expanded shows the whole form without dragging.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun setupViews() = with(binding) {
        // Falls back to the not-available label when the attendance or its topic name is null.
        val name = attendance?.getTopicName() ?: getString(R.string.label_not_available)
        tvTopic.text = getString(R.string.label_topic, name)
        layoutRating.setVisibility(ViewUtils.toVisibility(isPresent))
        btnSubmit.setVisibility(ViewUtils.toVisibility(isPresent))
        ratingBar.setOnRatingBarChangeListener(::handleRatingChange)
        // The sheet starts unrated, and a zero rating is exactly what onSubmitClicked rejects.
        ratingBar.rating = 0f
        dialog?.setOnShowListener(::handleDialogShow)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PostFeedbackBinding.inflate(inflater, container, false)
        // The title feature is requested here because Android only accepts requestFeature before
        // the dialog's content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Makes the sheet fill the screen width while its height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun onSubmitClicked() {
        val rating = binding.ratingBar.rating.toInt()
        // A zero rating, including a fractional one such as 0.5, shows a toast and is not sent to
        // the listener.
        if (rating == 0) {
            Toast.makeText(requireContext(), R.string.label_select_rating, Toast.LENGTH_LONG).show()
            return
        }
        // The feedback text is read straight from the et_feedback field and may be an empty
        // string.
        feedbackListener?.onFeedbackSubmitted(
            rating,
            requireView().findViewById<EditText>(R.id.et_feedback).text.toString()
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        arguments?.let {
            attendance = it.getParcelable(PARAM_STUDENT_ATTENDANCE)
            isPresent = it.getBoolean(PARAM_IS_PRESENT, false)
        }
        setupViews()
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface FeedbackListener {
        fun onFeedbackSubmitted(rating: Int, feedback: String)
    }

    companion object {
        private const val PARAM_STUDENT_ATTENDANCE = "PARAM_STUDENT_ATTENDANCE"
        private const val PARAM_IS_PRESENT = "PARAM_IS_PRESENT"

        /**
         * A null attendance is allowed, and the topic line then shows the fallback label.
         */
        @JvmStatic
        fun newInstance(attendance: StudentAttendance?, isPresent: Boolean): PostFeedbackFragment = PostFeedbackFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(PARAM_STUDENT_ATTENDANCE, attendance)
                putBoolean(PARAM_IS_PRESENT, isPresent)
            }
        }

        /**
         * Simple class name, usable as a fragment tag.
         */
        val TAG: String = PostFeedbackFragment::class.java.simpleName
    }
}
