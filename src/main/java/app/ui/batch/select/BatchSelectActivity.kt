/*
 * Loads the tutor's batches into a list shared with its adapter and returns the selected codes.
 * onCreate builds the adapter on that list, wires select-all and Done, then loads. A failed load
 * shows an error with Retry, which runs the same load again. Pending requests are disposed in
 * onDestroy.
 */
package app.ui.batch.select

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import app.ui.base.BaseActivity
import app.utils.rx.SchedulerProvider
import co.classplus.app.R
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The batch picker: the tutor's batches with their selection circles and a select-all box; Done
 * returns the selected batches' codes under [EXTRA_BATCH_CODES].
 */
class BatchSelectActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Holds the load request so onDestroy can cancel it and no callback touches a finished screen.
     */
    private val disposables = CompositeDisposable()
    /**
     * The adapter holds this same list, so it is filled in place and then notified rather than
     * replaced.
     */
    private val batches = ArrayList<BatchList>()
    private lateinit var adapter: BatchSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_select)
        appComponent.inject(this)
        // Must exist before loadBatches, because the success callback notifies it.
        adapter = BatchSelectAdapter(this, batches)
        val list = findViewById<RecyclerView>(R.id.rv_batches)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<CheckBox>(R.id.cb_select_all).setOnCheckedChangeListener { _, checked -> adapter.selectAll(checked) }
        findViewById<View>(R.id.btn_done).setOnClickListener {
            // With nothing selected, an empty array is returned, not null.
            val codes = adapter.getBatches().filter { it.isSelected }.map { it.batchCode }.toTypedArray()
            setResult(RESULT_OK, Intent().putExtra(EXTRA_BATCH_CODES, codes))
            finish()
        }
        loadBatches()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun loadBatches() {
        showLoading()
        // The access token is read on every load, including retries.
        disposables.add(dataManager.getTutorBatches(dataManager.accessToken)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ model ->
                hideLoading()
                // Clearing first keeps a retry from adding the list twice. A missing data list
                // leaves it empty.
                batches.clear()
                batches.addAll(model.data.orEmpty())
                adapter.notifyDataSetChanged()
            }, { error ->
                hideLoading()
                // A non-Retrofit error gives a null message, which shows the generic text. Retry
                // calls this method again.
                onError((error as? RetrofitException)?.errorMessage, ::loadBatches)
            }))
    }

    companion object {
        const val EXTRA_BATCH_CODES = "batchCodes"
    }
}
