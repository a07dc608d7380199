/*
 * Loads the poster filter tags, then the selected tag's posters a page at a time, and publishes
 * each request's loading, success or error state through two LiveData streams that the screen
 * observes. Requests run on the io scheduler and their callbacks run on the ui scheduler, where
 * the paging fields are updated. Before asking for another page, a caller checks isLoading and
 * canLoadMore. When the tag changes it passes isFromApiChange as true, which restarts paging.
 * Every subscription is kept in one CompositeDisposable, which is disposed when the view model is
 * cleared.
 */
package app.ui.grow.posters.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.ApiError
import app.ui.base.Resource
import app.utils.rx.SchedulerProvider
import co.classplus.app.data.model.grow.common.MarketingFilterTag
import co.classplus.app.data.model.grow.common.PosterFilterTagsResponseModel
import co.classplus.app.data.model.grow.posters.PostersModel
import co.classplus.app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The poster tags and the selected tag's posters, a page at a time.
 */
class PostersViewModelV2 @Inject constructor(
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Holds every request made here; onCleared disposes it, so no callback writes to the LiveData
     * after the view model is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    private val tagsLiveData = MutableLiveData<Resource<PosterFilterTagsResponseModel>>()
    private val postersLiveData = MutableLiveData<Resource<PostersModel>>()
    /**
     * Only setSelectedTag changes this. fetchPosters takes its tag id as a parameter and never
     * reads this field, so the caller keeps the two in step.
     */
    private var selectedTag: MarketingFilterTag? = null
    /**
     * The number of posters received so far for the current tag, sent as the request offset. For
     * example, after two full pages it is 20.
     */
    private var offset = 0
    /**
     * True from the start of fetchPosters until either of its callbacks runs. fetchFilterTags
     * leaves it alone.
     */
    private var loading = false
    /**
     * Becomes false once a page comes back shorter than PAGE_SIZE, and is reset to true only on a
     * tag change.
     */
    private var moreAvailable = true

    fun getTagsLiveData(): LiveData<Resource<PosterFilterTagsResponseModel>> = tagsLiveData

    fun getPostersLiveData(): LiveData<Resource<PostersModel>> = postersLiveData

    fun getSelectedTag(): MarketingFilterTag? = selectedTag

    fun setSelectedTag(tag: MarketingFilterTag) {
        selectedTag = tag
    }

    fun isLoading(): Boolean = loading

    fun canLoadMore(): Boolean = moreAvailable

    fun fetchFilterTags() {
        // Emitted before the request, so the observer sees the loading state before any result.
        tagsLiveData.value = Resource.loading(null)
        compositeDisposable.add(
            dataManager.getPosterTags(dataManager.accessToken)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ tagsLiveData.value = Resource.success(it) },
                    { tagsLiveData.value = Resource.error(ApiError(it as? RetrofitException), null) })
        )
    }

    /**
     * A tag change ([isFromApiChange]) starts again from the first page and asks the grid to clear;
     * otherwise the next page is appended. A page shorter than [PAGE_SIZE] is the last.
     */
    fun fetchPosters(tagId: Int, isFromApiChange: Boolean) {
        // Reset before the request is built, so the new tag's first page is asked for with offset
        // 0.
        if (isFromApiChange) {
            offset = 0
            moreAvailable = true
        }
        loading = true
        postersLiveData.value = Resource.loading(null)
        compositeDisposable.add(
            dataManager.getPosters(dataManager.accessToken, tagId, PAGE_SIZE, offset)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    loading = false
                    // A null data list counts as an empty page: offset stays the same and
                    // moreAvailable becomes false.
                    val size = model.data?.size ?: 0
                    offset += size
                    // A page of 10 keeps more pages possible. A page of 7 ends paging. A last page
                    // of exactly 10 leads to one more request, and that request returns 0 items.
                    moreAvailable = size == PAGE_SIZE
                    // Tells the observer whether this is a first page, which replaces its list, or
                    // a later page, which is appended.
                    model.toClear = isFromApiChange
                    postersLiveData.value = Resource.success(model)
                }, {
                    // On error, offset and moreAvailable stay as they were, so the same page can
                    // be requested again.
                    loading = false
                    postersLiveData.value = Resource.error(ApiError(it as? RetrofitException), null)
                })
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * Sent as the page limit, and compared with each returned page's size to decide whether
         * more pages exist.
         */
        const val PAGE_SIZE = 10
    }
}
