/*
 * Shows one batch's resource settings and looks up the status of a video id the user types.
 * onCreate injects and attaches the presenter, reads the batch code, fills the on/off line once,
 * then starts the tab-settings and batch-detail requests. Their results come back through the
 * on...Fetched callbacks, and each of those only writes text into a view. The presenter is
 * detached in onDestroy before the activity is torn down.
 */
package app.batch.resources

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import javax.inject.Inject

/**
 * A batch's resources: its tab order, its details (for the selected student, if any), whether the
 * organisation has resources on, and the status of a video the user names.
 */
class BatchResourcesActivity : BaseActivity(), BatchResourcesView {

    @Inject
    lateinit var presenter: BatchResourcesPresenterImpl<BatchResourcesView>

    /**
     * Empty when the intent carries no batch code; the empty value is still sent to every
     * presenter request.
     */
    private lateinit var batchCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_resources)
        // Injection must come before onAttach and any other presenter use, because the lateinit
        // presenter throws UninitializedPropertyAccessException until it is set.
        appComponent.inject(this)
        presenter.onAttach(this)
        batchCode = intent.getStringExtra(EXTRA_BATCH_CODE) ?: ""

        // Read once from the presenter when the screen is created; the line is not refreshed
        // later.
        findViewById<TextView>(R.id.tv_resources_enabled).setText(
                if (presenter.isResourcesEnabled()) R.string.batch_resources_on else R.string.batch_resources_off)
        findViewById<Button>(R.id.btn_resource_status).setOnClickListener {
            // The video id is read when the button is tapped and is not trimmed.
            presenter.fetchResourceStatus(findViewById<EditText>(R.id.et_video_id).text.toString(), batchCode)
        }
        presenter.fetchTabSettings(batchCode)
        presenter.fetchBatchDetail(batchCode)
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onTabsOrderSettingsFetched(settings: BatchTabsOrderSettings) {
        findViewById<TextView>(R.id.tv_tabs).text = getString(R.string.batch_tabs, settings.tabs.orEmpty().joinToString(", "))
    }

    override fun onBatchDetailFetched(batch: BatchList) {
        findViewById<TextView>(R.id.tv_batch_name).text = batch.name
        // The count picks the plural form and is also that form's format argument, so 1 student
        // and 3 students use different strings.
        findViewById<TextView>(R.id.tv_batch_details).text = getString(R.string.batch_details,
                batch.courseName, batch.subjectName,
                resources.getQuantityString(R.plurals.batch_students, batch.studentCount, batch.studentCount))
        findViewById<TextView>(R.id.tv_batch_student).apply {
            text = batch.studentName?.let { getString(R.string.batch_student, it) }
            visibility = if (batch.studentName != null) View.VISIBLE else View.GONE
        }
    }

    override fun onResourceStatusFetched(responseModel: ResourceStatusResponseModel) {
        findViewById<TextView>(R.id.tv_resource_status).text =
                getString(R.string.batch_resource_status, responseModel.youtubeKey, responseModel.status)
    }

    companion object {
        const val EXTRA_BATCH_CODE = "batchCode"
    }
}
