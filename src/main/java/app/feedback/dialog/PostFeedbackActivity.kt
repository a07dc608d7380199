package app.feedback.dialog

import android.os.Bundle
import android.widget.TextView
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.data.model.attendance.StudentAttendance

/**
 * Shows the post-class feedback sheet for one attendance record (topic and present/absent from the
 * extras); once feedback is submitted it closes the sheet and shows the rating and comment.
 */
class PostFeedbackActivity : BaseActivity(), PostFeedbackFragment.FeedbackListener {

    private lateinit var sheet: PostFeedbackFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_feedback)
        // A missing extra counts as absent.
        val present = intent.getBooleanExtra(EXTRA_PRESENT, false)
        // The topic is null when the extra is missing.
        val attendance = StudentAttendance(intent.getStringExtra(EXTRA_TOPIC), present)
        // A sheet restored with the screen is reused; it only needs its listener again.
        sheet = supportFragmentManager.findFragmentByTag(PostFeedbackFragment.TAG) as? PostFeedbackFragment
            ?: PostFeedbackFragment.newInstance(attendance, present).also {
                // Shown under the tag, so a recreated screen finds it above instead of adding a
                // second sheet.
                it.show(supportFragmentManager, PostFeedbackFragment.TAG)
            }
        // Set on both paths, since a restored sheet comes back without this activity as listener.
        sheet.setFeedbackListener(this)
    }

    override fun onFeedbackSubmitted(rating: Int, feedback: String) {
        sheet.dismiss()
        // The format string takes rating first, then feedback.
        findViewById<TextView>(R.id.tv_feedback).text = getString(R.string.feedback_received, rating, feedback)
    }

    companion object {
        const val EXTRA_TOPIC = "topic"
        const val EXTRA_PRESENT = "present"
    }
}
