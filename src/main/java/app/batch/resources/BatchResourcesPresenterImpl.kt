/*
 * Presenter that loads a batch's tab order settings, its details and one video's resource status,
 * and hands each result to the attached view. Each fetch shows loading, runs the request on the io
 * scheduler, delivers on the ui scheduler, and adds its subscription to the shared composite
 * disposable. Success handlers hide loading and forward only non-null payloads. Error handlers
 * hide loading and pass handleError the error, cast to RetrofitException (null for any other
 * type), a bundle of the request's parameters and a tag. retryApiCall reads that tag and those
 * bundle keys to call the matching fetch again.
 */
package app.batch.resources

import android.os.Bundle
import co.classplus.app.data.model.batch.list.BatchDetailResponseModel
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.batch.list.ResourceStatusResponseModel
import co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import app.data.DataManager
import app.ui.common.util.ViewUtils
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchResourcesPresenterImpl<V : BatchResourcesView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchResourcesPresenter<V> {

    // Repeats the failed request named by the tag, using the parameters saved with the error
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        // Only the batch code is needed here: a null bundle or a missing key gives null, and
        // nothing is retried.
        if (tag == PARAM_API_TAB_SETTINGS) {
            bundle?.getString(PARAM_BATCH_CODE)?.let { batchCode ->
                fetchTabSettings(batchCode)
            }
        }

        if (tag == PARAM_API_BATCH_DETAIL && bundle != null && bundle.containsKey(PARAM_BATCH_CODE)) {
            bundle.getString(PARAM_BATCH_CODE)?.let { batchCode ->
                fetchBatchDetail(batchCode)
            }
        }

        // Both keys must be present and non-null, or no request is made.
        if (tag == PARAM_API_RESOURCE_STATUS && bundle != null && bundle.containsKey(PARAM_BATCH_CODE) && bundle.containsKey(PARAM_YOUTUBE_KEY)) {
            bundle.getString(PARAM_BATCH_CODE)?.let { batchCode ->
                bundle.getString(PARAM_YOUTUBE_KEY)?.let { youtubeVideoId ->
                    fetchResourceStatus(youtubeVideoId, batchCode)
                }
            }
        }
    }

    /**
     * Loading is hidden even when the model is null, and in that case the view gets no callback.
     */
    private fun handleResourceStatusSuccess(youtubeVideoId: String, model: ResourceStatusResponseModel?) {
        getMvpView().hideLoading()

        model?.let { responseModel ->
            responseModel.setYoutubeKey(youtubeVideoId)
            getMvpView().onResourceStatusFetched(responseModel)
        }
    }

    private fun handleResourceStatusError(batchCode: String, youtubeVideoId: String, error: Throwable) {
        getMvpView().hideLoading()

        val bundle = Bundle().apply {
            putString(PARAM_BATCH_CODE, batchCode)
            putString(PARAM_YOUTUBE_KEY, youtubeVideoId)
        }

        // The bundle holds both values that the resource-status branch of retryApiCall needs.
        handleError(error as? RetrofitException, bundle, PARAM_API_RESOURCE_STATUS)
    }

    private fun handleBatchDetailSuccess(model: BatchDetailResponseModel<BatchList>) {
        // Skips all view calls when the result arrives after the view has detached, so loading is
        // not hidden either.
        if (!isViewAttached()) return

        getMvpView().hideLoading()

        // A response with null data hides loading but sends nothing to the view.
        model.data?.let { batch ->
            getMvpView().onBatchDetailFetched(batch)
        }
    }

    private fun handleBatchDetailError(batchCode: String, error: Throwable) {
        if (!isViewAttached()) return

        getMvpView().hideLoading()

        val bundle = Bundle().apply { putString(PARAM_BATCH_CODE, batchCode) }
        handleError(error as? RetrofitException, bundle, PARAM_API_BATCH_DETAIL)
    }

    private fun handleTabSettingsSuccess(settings: BatchTabsOrderSettings?) {
        if (!isViewAttached()) return

        getMvpView().hideLoading()

        settings?.let { getMvpView().onTabsOrderSettingsFetched(it) }
    }

    private fun handleTabSettingsError(batchCode: String, error: Throwable) {
        // Same detached-view guard as the success path, so a late error is not sent to
        // handleError.
        if (!isViewAttached()) return

        getMvpView().hideLoading()

        val bundle = Bundle().apply { putString(PARAM_BATCH_CODE, batchCode) }
        handleError(error as? RetrofitException, bundle, PARAM_API_TAB_SETTINGS)
    }

    override fun fetchTabSettings(batchCode: String) {
        getMvpView().showLoading()
        getCompositeDisposable().add(
                getDataManager().getBatchTabsOrderSettings(getDataManager().getAccessToken(), batchCode)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                ::handleTabSettingsSuccess,
                                { handleTabSettingsError(batchCode, it) }
                        )
        )
    }

    override fun fetchBatchDetail(batchCode: String) {
        getMvpView().showLoading()
        // A selected user id of -1 is sent as null, and any other id is sent unchanged: -1 becomes
        // null, 42 stays 42.
        getCompositeDisposable().add(
                getDataManager().getBatchDetail(getDataManager().getAccessToken(), batchCode, if (getDataManager().getSelectedUserId() == -1) null else getDataManager().getSelectedUserId())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                ::handleBatchDetailSuccess,
                                { handleBatchDetailError(batchCode, it) }
                        )
        )
    }

    /**
     * False when there are no organization details, and true only when ViewUtils.isEnabled returns
     * exactly true for the resources feature flag.
     */
    override fun isResourcesEnabled(): Boolean = getOrganizationDetails()?.let { ViewUtils.isEnabled(it.getIsResourcesFeature()) == true } ?: false

    override fun fetchResourceStatus(youtubeVideoId: String, batchCode: String) {
        getMvpView().showLoading()
        getCompositeDisposable().add(
                getDataManager().getResourceStatus(getDataManager().getAccessToken(), youtubeVideoId, batchCode)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                { handleResourceStatusSuccess(youtubeVideoId, it) },
                                { handleResourceStatusError(batchCode, youtubeVideoId, it) }
                        )
        )
    }

    /**
     * The tags and bundle keys written by the error handlers must match the ones retryApiCall
     * checks, or a retry silently does nothing.
     */
    companion object {
        private const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        private const val PARAM_YOUTUBE_KEY = "PARAM_YOUTUBE_KEY"
        private const val PARAM_API_TAB_SETTINGS = "API_TAB_SETTINGS"
        private const val PARAM_API_BATCH_DETAIL = "API_BATCH_DETAIL"
        private const val PARAM_API_RESOURCE_STATUS = "API_RESOURCE_STATUS"
    }
}
