/*
 * Shows one video-store course's detail and batches, and lets the user buy the course. onCreate
 * injects the activity, attaches it as the presenter's view, sets up an empty batch list, shows
 * the stored course count, wires the Buy button and asks for the detail. showCourseDetail later
 * fills the screen and batch list and keeps the course for buy. Buy does nothing until a detail
 * with a price has arrived, and a payment that yields no transaction stops before the presenter is
 * called. Tapping a batch opens that batch's resources by its batch code.
 */
package app.videostore.courseoverview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batch.resources.BatchResourcesActivity
import app.payment.PaymentGateway
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.data.model.videostore.course.CourseDetailModel
import co.classplus.app.data.model.videostore.course.CourseDetailModel.CourseDetailBatchModel
import javax.inject.Inject

/**
 * A video-store course: its detail and batches (a tap opens that batch's resources), the stored
 * course count, and a Buy button that pays through the gateway before the purchase is sent.
 */
class CourseOverviewActivity : BaseActivity(), CourseOverviewView, CourseBatchAdapter.CourseBatchListener {

    @Inject
    lateinit var presenter: CourseOverviewPresenterImpl<CourseOverviewView>

    /**
     * Stays 0 when the extra is missing; it is also part of the payment reference in buy.
     */
    private var courseId = 0
    /**
     * Set only by a non-null showCourseDetail; buy reads its price.
     */
    private var course: CourseDetailModel? = null
    /**
     * Assigned in onCreate before the detail is requested.
     */
    private lateinit var adapter: CourseBatchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        appComponent.inject(this)
        presenter.onAttach(this)
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, 0)

        adapter = CourseBatchAdapter(this, arrayListOf(), courseBatchListener = this)
        findViewById<RecyclerView>(R.id.rv_batches).apply {
            layoutManager = LinearLayoutManager(this@CourseOverviewActivity)
            adapter = this@CourseOverviewActivity.adapter
        }
        // Read once when the screen is created.
        findViewById<TextView>(R.id.tv_course_count).text = getString(R.string.course_count, presenter.getCourseCount())
        findViewById<Button>(R.id.btn_buy).setOnClickListener { buy() }
        presenter.fetchCourseDetail(courseId)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /** Pays the course's price; only a completed payment's transaction is sent as the purchase. */
    private fun buy() {
        // Returns without a message when no detail or no price has arrived.
        val price = course?.price ?: return
        // For course 42 the reference is "course-42". A null result means the payment did not
        // complete.
        val transactionId = PaymentGateway.pay("course-$courseId", price)
        if (transactionId == null) findViewById<TextView>(R.id.tv_purchase).setText(R.string.payment_not_completed)
        else presenter.purchaseCourse(courseId, transactionId, price)
    }

    override fun showCourseDetail(courseDetailModel: CourseDetailModel?) {
        // A null detail leaves the previous course, fields and batches as they were.
        course = courseDetailModel ?: return
        findViewById<TextView>(R.id.tv_course_name).text = courseDetailModel.name
        findViewById<TextView>(R.id.tv_course_description).text = courseDetailModel.description
        findViewById<TextView>(R.id.tv_course_price).text = getString(R.string.course_price, courseDetailModel.price ?: 0L)
        findViewById<View>(R.id.btn_buy).visibility = View.VISIBLE
        // Clearing before adding makes a repeated detail replace the batches rather than add them
        // twice.
        adapter.clearBatches()
        adapter.addBatches(courseDetailModel.batches ?: arrayListOf())
    }

    /** The server's message as sent, with no retry. */
    override fun showError(errorMessage: String?) = onError(errorMessage, null)

    override fun showPurchaseSuccess() {
        // Uses the same view as the "payment not completed" text, so it replaces that text.
        findViewById<TextView>(R.id.tv_purchase).setText(R.string.course_purchased)
    }

    override fun onBatchClicked(batch: CourseDetailBatchModel) {
        // Only the batch code is passed to the resources screen.
        startActivity(Intent(this, BatchResourcesActivity::class.java)
                .putExtra(BatchResourcesActivity.EXTRA_BATCH_CODE, batch.batchCode))
    }

    companion object {
        const val EXTRA_COURSE_ID = "courseId"
    }
}
