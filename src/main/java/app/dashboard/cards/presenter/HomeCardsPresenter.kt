/*
 * Loads the data for each home-screen card from the DataManager and passes it to a HomeCardsView,
 * with one request method per card type. Every fetch wraps its query text with buildQuery, which
 * adds a variables object holding the token and, when present, the student id. The call runs on
 * the io scheduler, its result is delivered on the ui scheduler, and its Disposable goes into
 * compositeDisposable. Results reach private handlers in the companion object, which receive the
 * presenter as an argument. Success handlers show the card at its list position. Error handlers
 * store query, source and position in a Bundle under a card type id, and retryFailedRequest reads
 * those same keys and ids back to call the matching fetch again.
 */
package app.dashboard.cards.presenter

import android.os.Bundle

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.dynamiccards.ActionCarousel.ActionCarouselBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CarouselEvents.CarouselEventsBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ContentCarousel.ContentCarouselBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Continue.ContinueBaseResponseModel
import co.classplus.app.data.model.dynamiccards.CourseListingCard.CourseListingCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.EmptyResource.EmptyResourceBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Feedback.FeedbackBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Fixed.FixedBaseResponseModel
import co.classplus.app.data.model.dynamiccards.FocusContent.FocusContentBaseResponseModel
import co.classplus.app.data.model.dynamiccards.Info.InfoBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel
import co.classplus.app.data.model.dynamiccards.PaymentCarousel.PaymentCarouselBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ShareCard.ShareCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.StaggeredText.StaggeredTextBaseResponseModel
import co.classplus.app.data.model.dynamiccards.StatsCard.StatsCardBaseResponseModel
import co.classplus.app.data.model.dynamiccards.TextList.TextListBaseResponseModel
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel
import co.classplus.app.data.model.dynamiccards.carouselFeaturedNew.CarouselCardNewResponse
import co.classplus.app.data.model.dynamiccards.courseIn.SubCategoryModel
import co.classplus.app.data.model.dynamiccards.coursefeedback.CourseFeedbackBaseResponseModel
import co.classplus.app.data.model.dynamiccards.ezcred.EzCredCardResposeModel
import co.classplus.app.data.model.dynamiccards.gamesListing.GamesCardResposeModel
import co.classplus.app.data.model.dynamiccards.inlineVideo.InlineVideoResponseModel
import co.classplus.app.data.model.dynamiccards.kycVideos.KycVideoCardResposeModel
import co.classplus.app.data.model.dynamiccards.liveClasses.LiveClassesMainResponseModel
import co.classplus.app.data.model.dynamiccards.liveClasses.LiveClassesNewResponseModel
import co.classplus.app.data.model.dynamiccards.onboarding.OnboardingProcessModel
import co.classplus.app.data.model.dynamiccards.purchaseCourse.PurchaseCourseResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.DynamicCardCommonResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.DynamicScheduleCardResponseModel
import co.classplus.app.data.model.dynamiccards.revampModels.ItemYourScheduleCardResponseModel
import co.classplus.app.data.model.dynamiccards.safetynet.SafetyNetBaseResponseModel
import co.classplus.app.data.model.dynamiccards.statsTilesCards.StatsTilesResponseModel
import co.classplus.app.data.model.dynamiccards.webview.WebViewBaseResponseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.data.DataManager
import app.utils.AppEnums
import app.utils.PlayIntegrityHelper
import app.utils.rx.SchedulerProvider

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * DataManager, SchedulerProvider and CompositeDisposable come in through injection and go straight
 * to BasePresenter. The inherited dataManager, schedulerProvider, compositeDisposable, mvpView and
 * isViewAttached members are what every method below works with; this class declares no fields of
 * its own.
 */
class HomeCardsPresenter<V : HomeCardsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    HomeCardsContract<V> {

    /**
     * This is the only fetch that calls showLoading before its request; the card fetches never do,
     * although their handlers call hideLoading. The query is non-null and is not checked for
     * emptiness, so an empty string is still sent. On failure onHomeCardsError stores this query
     * so that retryFailedRequest can call this method again.
     */
    override fun fetchHomeCards(query: String) {
        // The matching hideLoading comes from onHomeCardsSuccess or onHomeCardsError, and either
        // one calls it only while a view is attached.
        mvpView.showLoading()
        // Inside these subscribe lambdas `this` still means the presenter, because Kotlin lambdas
        // do not rebind it; that is how each companion handler gets its instance. Adding the
        // Disposable to compositeDisposable means clearing or disposing that container cancels a
        // request still in flight, so no handler runs for it.
        compositeDisposable.add(
            dataManager.getHomeCards(buildQuery(query)).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe({
                    onHomeCardsSuccess(this, it)
                }, {
                    onHomeCardsError(this, query, it)
                })
        )
    }

    /**
     * Requests the live classes card for the list slot at position. source is passed to the
     * DataManager as a second argument and, on failure, is saved as CACHE_KEY together with the
     * query and position. Failures are tagged with the LIVE card type id by onLiveClassesError.
     */
    override fun fetchLiveClasses(query: String?, position: Int, source: String?) {
        // A null or empty query or source marks the slot failed at once and sends nothing. For
        // example, a non-empty query with an empty source calls showError(position) and returns
        // without touching compositeDisposable.
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        // subscribeOn moves the network work to the io scheduler, and observeOn brings both
        // callbacks back to the ui scheduler, so the handlers may call view methods directly.
        compositeDisposable.add(
            dataManager.getLiveClassesCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onLiveClassesSuccess(this, position, it) }, {
                    onLiveClassesError(this, position, query, source, it)
                })
        )
    }

    /**
     * Has the same guard and threading as fetchLiveClasses. Results are shown with
     * showPaymentCarouselCard, and failures are tagged PAYMENT_CAROUSEL_CARDS, which
     * retryFailedRequest maps back to this method.
     */
    override fun fetchPaymentCarousel(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getPaymentCarouselCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onPaymentCarouselSuccess(this, position, it) }, {
                    onPaymentCarouselError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the fixed card. Failures are tagged FIXED, and retryFailedRequest routes that id
     * back here with the stored query, slot and cache key.
     */
    override fun fetchFixed(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getFixedCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onFixedSuccess(this, position, it) }, {
                    onFixedError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the info card. Failures carry the INFO_1 id, which is the value the retry dispatch
     * matches for this method.
     */
    override fun fetchInfo(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getInfoCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onInfoSuccess(this, position, it) }, {
                    onInfoError(this, position, query, source, it)
                })
        )
    }

    /**
     * Requests the star feedback card through getFeedbackCard. Failures are tagged FEEDBACK_STAR,
     * which is distinct from the FEEDBACK_CONTENT_RATING id used by fetchCourseFeedback, so each
     * of the two feedback cards retries into its own method.
     */
    override fun fetchFeedbackStar(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getFeedbackCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onFeedbackSuccess(this, position, it) }, {
                    onFeedbackError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the focus content card. The error id is FOCUS_CONTENT, and retryFailedRequest maps
     * it back here.
     */
    override fun fetchFocusContent(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getFocusContentCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onFocusContentSuccess(this, position, it) }, {
                    onFocusContentError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the web view card. The error id is WEB_VIEW, which retryFailedRequest maps back to
     * this method.
     */
    override fun fetchWebView(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getWebViewCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onWebViewSuccess(this, position, it) }, {
                    onWebViewError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the empty resource card. The error id is EMPTY_RESOURCE, which is matched by a retry
     * branch that calls this method.
     */
    override fun fetchEmptyResource(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getEmptyResourceCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onEmptyResourceSuccess(this, position, it) }, {
                    onEmptyResourceError(this, position, query, source, it)
                })
        )
    }

    /**
     * cardId is not part of the request. It only travels to onCommonCardError, which uses it as
     * the card id for handleRetrofitError, so the caller decides which retry branch a failure of
     * this generic card will later select.
     */
    override fun fetchCommonCard(cardId: String?, query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCommonCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCommonCardSuccess(this, position, it) }, {
                    onCommonCardError(this, position, query, source, cardId, it)
                })
        )
    }

    /**
     * Requests the schedule card through getMyScheduleCard and shows it with showMyScheduleCard.
     * Failures are tagged UPCOMING_LIVE_CLASSES, which is the same id that
     * onUpcomingLiveClassesError writes for fetchLiveClassesNew.
     */
    override fun fetchMySchedule(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getMyScheduleCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onMyScheduleCardSuccess(this, position, it) }, {
                    onMyScheduleCardError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the listing card without filters. The error id is LISTING_WITHOUT_FILTER_SORT, which
     * retryFailedRequest maps back here.
     */
    override fun fetchListingWithoutFilter(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getListingWithoutFilterCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onListingWithoutFilterSuccess(this, position, it) }, {
                    onListingWithoutFilterError(this, position, query, source, it)
                })
        )
    }

    /**
     * The DataManager call here is getKycVideosCard, and a success is shown with
     * showKycVideosCard. Failures are tagged LISTING_VIDEOS, which leads retryFailedRequest back
     * to this method.
     */
    override fun fetchListingVideos(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getKycVideosCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onListingVideosSuccess(this, position, it) }, {
                    onListingVideosError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the share app card. Its response is decoded as ShareCardBaseResponseModel, the same
     * type used by fetchShare and fetchSimpleCta. Failures are tagged SHARE_APP_NEW.
     */
    override fun fetchShareApp(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getShareAppCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onShareAppSuccess(this, position, it) }, {
                    onShareAppError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the inline video card. A success goes to showInlineVideoCard, and failures are
     * tagged JW_INLINE_LIST by onInlineVideoError.
     */
    override fun fetchInlineVideo(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getInlineVideoCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onInlineVideoSuccess(this, position, it) }, {
                    onInlineVideoError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the course listing card. A success goes to onCourseListingCardSuccess, and a failure
     * goes to onCourseListingFilterSortError, which tags it COURSE_LISTING_FILTER_SORT_1, the id
     * retryFailedRequest maps back here.
     */
    override fun fetchCourseListingCard(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCourseListingCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCourseListingCardSuccess(this, position, it) }, {
                    onCourseListingFilterSortError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the continue card. Failures are tagged CONTINUE for the retry dispatch.
     */
    override fun fetchContinue(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getContinueCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onContinueSuccess(this, position, it) }, {
                    onContinueError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the staggered text card. Failures are tagged STAGGERED_TEXT for the retry dispatch.
     */
    override fun fetchStaggeredText(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getStaggeredTextCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onStaggeredTextSuccess(this, position, it) }, {
                    onStaggeredTextError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the carousel cards with text. Failures are tagged CAROUSEL_CARDS_WITH_TEXT_1, which
     * retryFailedRequest maps back to this method.
     */
    override fun fetchCarouselCardsWithText(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCarouselCardsWithTextCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCarouselCardsWithTextSuccess(this, position, it) }, {
                    onCarouselCardsWithTextError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the text list card. Failures are tagged TEXT_LIST, which retryFailedRequest maps
     * back to this method.
     */
    override fun fetchTextList(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getTextListCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onTextListSuccess(this, position, it) }, {
                    onTextListError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the carousel events card. Failures are tagged CAROUSEL_EVENTS, which
     * retryFailedRequest maps back here.
     */
    override fun fetchCarouselEvents(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCarouselEventsCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCarouselEventsSuccess(this, position, it) }, {
                    onCarouselEventsError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the share card through getShareCard. The response type is shared with the share app
     * and simple CTA cards, and failures are tagged SHARE.
     */
    override fun fetchShare(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getShareCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onShareSuccess(this, position, it) }, {
                    onShareError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the featured carousel card. Failures are tagged
     * COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG, and that is the id whose retry branch calls this
     * method.
     */
    override fun fetchCarouselFeatured(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCarouselFeaturedCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCarouselFeaturedSuccess(this, position, it) }, {
                    onCarouselFeaturedError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the newer course carousel through getCarouselCardNew. Failures are tagged
     * COURSE_IMAGE_CAROUSEL_NEW, which is a separate retry branch from the featured carousel's id.
     */
    override fun fetchCarouselCardNew(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCarouselCardNew(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCarouselCardNewSuccess(this, position, it) }, {
                    onCarouselCardNewError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the course feedback card. Failures are tagged FEEDBACK_CONTENT_RATING, so a retry
     * comes back here and not to fetchFeedbackStar.
     */
    override fun fetchCourseFeedback(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getCourseFeedbackCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onCourseFeedbackSuccess(this, position, it) }, {
                    onCourseFeedbackError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the stats card. On failure, source is handed to onStatsCardError as its cat argument
     * and stored under CACHE_KEY, and the failure is tagged STATS.
     */
    override fun fetchStats(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getStatsCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onStatsCardSuccess(this, position, it) }, {
                    onStatsCardError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the stats tiles card. On failure, source is handed to onStatsTilesError as cat, and
     * the failure is tagged STATS_TILES_CARD.
     */
    override fun fetchStatsTiles(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getStatsTilesCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onStatsTilesSuccess(this, position, it) }, {
                    onStatsTilesError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the action carousel. Failures are tagged ACTION_CAROUSEL for the retry dispatch.
     */
    override fun fetchActionCarousel(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getActionCarouselCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onActionCarouselSuccess(this, position, it) }, {
                    onActionCarouselError(this, position, query, source, it)
                })
        )
    }

    /**
     * Posts subcategory choices using the stored token and deeplinkModel?.paramOne, which is null
     * when deeplinkModel is null. The body comes from buildSubCategoryBody, where every entry gets
     * the same isSelected. Unlike the card fetches it has no input guard, no list position and no
     * retry Bundle. Both outcomes end with hideSubmitProgress, and that call is made even if no
     * view is attached.
     */
    override fun submitDeeplink(deeplinkModel: DeeplinkModel?, subCategoryModel: SubCategoryModel?, isSelected: Int) {
        compositeDisposable.add(
            dataManager.submitSubCategories(dataManager.getToken(), deeplinkModel?.paramOne, buildSubCategoryBody(subCategoryModel, isSelected))
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onDeeplinkSubmitSuccess(this, it) }, { onDeeplinkSubmitError(this, it) })
        )
    }

    /**
     * Fetches the onboarding progress card. Failures are tagged ONBOARDING_PROGESS, spelled as
     * that enum entry is, which retryFailedRequest maps back here.
     */
    override fun fetchOnboarding(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getOnboardingCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onOnboardingSuccess(this, position, it) }, {
                    onOnboardingError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the EzCred card. Failures are tagged EZ_CREDIT, which retryFailedRequest maps back
     * to this method.
     */
    override fun fetchEzCred(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getEzCredCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onEzCredSuccess(this, position, it) }, {
                    onEzCredError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the games listing card. Failures are tagged GAMES_LISTING, which retryFailedRequest
     * maps back to this method.
     */
    override fun fetchGames(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getGamesCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onGamesSuccess(this, position, it) }, {
                    onGamesError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the simple CTA card. Its response is decoded as ShareCardBaseResponseModel and shown
     * with showSimpleCtaCard. Failures are tagged SIMPLE_CTA_HEADING.
     */
    override fun fetchSimpleCta(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getSimpleCtaCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onSimpleCtaSuccess(this, position, it) }, {
                    onSimpleCtaError(this, position, query, source, it)
                })
        )
    }

    /**
     * There is no list position here, so a null or empty query or source returns silently instead
     * of calling showError. The response is not shown as a card; onSafetyNetSuccess stores it and
     * configures PlayIntegrityHelper, and a failure leaves both untouched.
     */
    override fun fetchSafetyNet(query: String?, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            return
        }
        compositeDisposable.add(
            dataManager.getSafetyNetData(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onSafetyNetSuccess(this, it) }, {
                    onSafetyNetError(this, it)
                })
        )
    }

    /**
     * Returns its result through callback rather than a view method, and the DataManager call
     * takes no source. The query is non-null and is not checked. The callback gets the response
     * with response status 0 on success, or a locally built model with status 1 on failure, so the
     * caller decides which case it is by reading that status.
     */
    override fun fetchYourSchedule(query: String, callback: (ItemYourScheduleCardResponseModel) -> Unit) {
        compositeDisposable.add(
            dataManager.getYourScheduleCard(buildQuery(query))
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onYourScheduleSuccess(this, callback, it) }, {
                    onYourScheduleError(this, callback, query, it)
                })
        )
    }

    /**
     * Fetches the newer live classes card. A success goes to showLiveClassesNewCard, and a failure
     * goes to onUpcomingLiveClassesError, which tags it UPCOMING_LIVE_CLASSES.
     */
    override fun fetchLiveClassesNew(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getLiveClassesNewCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onLiveClassesNewSuccess(this, position, it) }, {
                    onUpcomingLiveClassesError(this, position, query, source, it)
                })
        )
    }

    /**
     * The card is requested with getContentCarouselCard, but failures go to onBannerCarouselError
     * and are tagged BANNER_CAROUSEL. retryFailedRequest maps BANNER_CAROUSEL back to this method,
     * so the content and banner names refer to one card in this class.
     */
    override fun fetchContentCarousel(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getContentCarouselCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onContentCarouselSuccess(this, position, it) }, {
                    onBannerCarouselError(this, position, query, source, it)
                })
        )
    }

    /**
     * Fetches the purchase course card. Failures are tagged PURCHASE_COURSE_DESIGN_CARD by
     * onPurchaseCourseError.
     */
    override fun fetchPurchaseCourse(query: String?, position: Int, source: String?) {
        if (query.isNullOrEmpty() || source.isNullOrEmpty()) {
            mvpView.showError(position)
            return
        }
        compositeDisposable.add(
            dataManager.getPurchaseCourseCard(buildQuery(query), source)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe({ onPurchaseCourseSuccess(this, position, it) }, {
                    onPurchaseCourseError(this, position, query, source, it)
                })
        )
    }

    /**
     * Reads the user type from the DataManager on every call; nothing is cached in the presenter.
     */
    override fun getUserType(): Int {
        return dataManager.getUserType()
    }

    /**
     * Builds the request body used by every card fetch. For example, query "Q" with a token and
     * student id 42 gives {"query":"Q","variables":{"token":<token>,"studentId":"42"}}, and
     * without a student id the variables object holds only the token.
     */
    fun buildQuery(query: String?): JsonObject {
        val data = JsonObject()
        // Gson's addProperty stores a null query as a JSON null value instead of leaving the key
        // out.
        data.addProperty("query", query)
        // variables is rebuilt on every call, so a token or student id that changed since the
        // first attempt is picked up by the next request, retries included.
        data.add("variables", buildVariables())
        return data
    }

    fun buildVariables(): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getToken())
        // studentId is added only when hasStudentId() is true, and it is sent as text: a numeric
        // id of 42 becomes the string "42".
        if (hasStudentId()) {
            variables.addProperty("studentId", dataManager.getStudentId().toString())
        }
        return variables
    }

    /**
     * Re-issues a failed request from the Bundle an error handler built, choosing the fetch method
     * by cardId. A null cardId or a null Bundle does nothing. An id that matches no branch falls
     * through the when without any call.
     */
    override fun retryFailedRequest(data: Bundle?, cardId: String?) {
        if (cardId == null) {
            return
        }
        if (data == null) {
            return
        }
        // Missing keys give null for the strings and 0 for the position, which is Bundle.getInt's
        // default. With a null query or source, the chosen fetch method just marks that slot
        // failed and sends nothing.
        val query = data.getString("QUERY")
        val position = data.getInt("POSITION")
        val source = data.getString("CACHE_KEY")
        // cardId is compared with each branch value in order using string equality, and only the
        // first matching branch runs. A branch therefore has to use the same enum type string that
        // the matching error handler wrote.
        when (cardId) {
            "FETCH_HOME_CARDS_API" -> {
                // The empty-string default only matters when "FETCH_HOME_QUERY" is missing. That
                // key is written by onHomeCardsError.
                fetchHomeCards(data.getString("FETCH_HOME_QUERY", ""))
            }
            // TEXT_LIST is written by onTextListError, so a failed text list comes back with its
            // original query, slot and cache key.
            AppEnums.CardType.TEXT_LIST.type -> {
                fetchTextList(query, position, source)

            }
            AppEnums.CardType.STAGGERED_TEXT.type-> {
                fetchStaggeredText(query, position, source)

            }
            AppEnums.CardType.INFO_1.type -> {
                fetchInfo(query, position, source)

            }
            // FEEDBACK_CONTENT_RATING is the id onCourseFeedbackError writes, so it leads to
            // fetchCourseFeedback, not to fetchFeedbackStar.
            AppEnums.CardType.FEEDBACK_CONTENT_RATING.type-> {
                fetchCourseFeedback(query, position, source)

            }
            // FEEDBACK_STAR comes from onFeedbackError, the error path of fetchFeedbackStar.
            AppEnums.CardType.FEEDBACK_STAR.type -> {
                fetchFeedbackStar(query, position, source)

            }
            // COURSE_LISTING_FILTER_SORT_1 is written by onCourseListingFilterSortError, the
            // handler for fetchCourseListingCard failures.
            AppEnums.CardType.COURSE_LISTING_FILTER_SORT_1.type -> {
                fetchCourseListingCard(query, position, source)

            }
            AppEnums.CardType.CONTINUE.type -> {
                fetchContinue(query, position, source)

            }
            AppEnums.CardType.FIXED.type-> fetchFixed(query, position, source)
            AppEnums.CardType.SHARE.type -> fetchShare(query, position, source)
            AppEnums.CardType.FOCUS_CONTENT.type -> fetchFocusContent(query, position, source)
            // COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG is the id onCarouselFeaturedError writes, and
            // it is separate from COURSE_IMAGE_CAROUSEL_NEW further down.
            AppEnums.CardType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type -> fetchCarouselFeatured(
                query,
                position,
                source
            )
            AppEnums.CardType.LISTING_WITHOUT_FILTER_SORT.type -> {
                fetchListingWithoutFilter(query, position, source)

            }
            AppEnums.CardType.CAROUSEL_CARDS_WITH_TEXT_1.type -> {
                fetchCarouselCardsWithText(
                    query,
                    position,
                    source
                )

            }
            AppEnums.CardType.PAYMENT_CAROUSEL_CARDS.type -> {
                fetchPaymentCarousel(query, position, source)

            }
            AppEnums.CardType.EMPTY_RESOURCE.type -> fetchEmptyResource(query, position, source)
            AppEnums.CardType.STATS.type -> fetchStats(query, position, source)
            AppEnums.CardType.ACTION_CAROUSEL.type -> fetchActionCarousel(
                query,
                position,
                source
            )

            AppEnums.CardType.CAROUSEL_EVENTS.type -> {
                fetchCarouselEvents(query, position, source)
            }

            // BANNER_CAROUSEL comes from onBannerCarouselError, which handles fetchContentCarousel
            // failures, so the retry calls fetchContentCarousel.
            AppEnums.CardType.BANNER_CAROUSEL.type -> {
                fetchContentCarousel(query, position, source)
            }

            AppEnums.CardType.WEB_VIEW.type -> {
                fetchWebView(query, position, source)
            }

            AppEnums.CardType.EZ_CREDIT.type-> {
                fetchEzCred(query, position, source)
            }

            // ONBOARDING_PROGESS must stay spelled as the enum entry is, since onOnboardingError
            // writes that same value.
            AppEnums.CardType.ONBOARDING_PROGESS.type-> fetchOnboarding(query, position, source)
            AppEnums.CardType.SHARE_APP_NEW.type -> {
                fetchShareApp(query, position, source)
            }
            AppEnums.CardType.GAMES_LISTING.type -> {
                fetchGames(query, position, source)
            }
            AppEnums.CardType.SIMPLE_CTA_HEADING.type -> {
                fetchSimpleCta(query, position, source)
            }
            // LISTING_VIDEOS comes from onListingVideosError and retries the card that
            // fetchListingVideos loads through getKycVideosCard.
            AppEnums.CardType.LISTING_VIDEOS.type -> {
                fetchListingVideos(query, position, source)
            }
            // COURSE_IMAGE_CAROUSEL_NEW is written by onCarouselCardNewError and retries
            // fetchCarouselCardNew.
            AppEnums.CardType.COURSE_IMAGE_CAROUSEL_NEW.type -> {
                fetchCarouselCardNew(query, position, source)
            }
            AppEnums.CardType.STATS_TILES_CARD.type -> {
                fetchStatsTiles(query, position, source)
            }
        }
    }

    /**
     * Builds the submit body for submitDeeplink from the model's flags and its subcategory list. A
     * null model yields an object whose three flag keys hold JSON null and which has no list.
     */
    fun buildSubCategoryBody(
        subCategoryModel: SubCategoryModel?,
        isSelected: Int
    ): JsonObject {
        val submitQuery = JsonObject()
        // Each flag is copied as it is; a null field becomes a JSON null entry, because Gson's
        // addProperty does not drop the key.
        submitQuery.addProperty("addCategory",  subCategoryModel?.addCategory)
        submitQuery.addProperty("addSubCategory", subCategoryModel?.addSubCategory)
        submitQuery.addProperty("editScreenName", subCategoryModel?.editScreenName)
        val array = JsonArray()
        // Every entry carries the same isSelected value. For example, entries with ids 5 and 6 and
        // isSelected 1 give
        // [{"id":5,"parentId":…,"isSelected":1},{"id":6,"parentId":…,"isSelected":1}].
        subCategoryModel?.subCategoryList?.forEach {

            val data = JsonObject()
            data.addProperty("id", it.id)
            data.addProperty("parentId", it.parentId)
            data.addProperty("isSelected", isSelected)

            array.add(data)
        }
        // subCategoryList is left out entirely, rather than sent as an empty array, when the model
        // is null, its list is null or its list is empty.
        if (array.size() > 0) submitQuery.add("subCategoryList", array)
        return submitQuery
    }

    /**
     * The result handlers live in the companion object and take the presenter as their first
     * argument, which the subscribe lambdas pass as `this`. Because they are private to the
     * companion, only this class can call them.
     */
    companion object {

        /**
         * Error path of fetchCarouselCardsWithText. It marks the slot failed, then, only while a
         * view is attached, hides loading and builds a Bundle with QUERY, CACHE_KEY and POSITION,
         * the three keys retryFailedRequest reads. That Bundle goes to handleRetrofitError with
         * the CAROUSEL_CARDS_WITH_TEXT_1 id. Most later card error handlers follow this same
         * sequence and differ only in that id.
         */
        private fun onCarouselCardsWithTextError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            // The slot is marked failed before the attachment check; the steps after the check run
            // only while a view is attached.
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            // as? gives null for any Throwable that is not a RetrofitException, and that null is
            // what handleRetrofitError receives alongside the Bundle and the id.
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.CAROUSEL_CARDS_WITH_TEXT_1.type
            )
        }

        /**
         * Success path of fetchCarouselCardsWithText. Nothing happens once the view has detached.
         * A response whose data is null is treated as a failure of that slot, but no retry Bundle
         * is built because no exception occurred.
         */
        private fun onCarouselCardsWithTextSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: CarouselCardsWithTextBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                // position is the slot the request was made for; newPosition is read from the
                // response model and passed along unchanged.
                homeCardsPresenter.mvpView.showCarouselCardsWithTextCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchTextList. It tags the Bundle TEXT_LIST, the id whose
         * retryFailedRequest branch calls fetchTextList with the stored values.
         */
        private fun onTextListError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.TEXT_LIST.type
            )
        }

        /**
         * Shows the text list at position through showTextListCard, or marks that slot failed when
         * the body has no data.
         */
        private fun onTextListSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: TextListBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showTextListCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchCarouselFeatured. Its COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG id is
         * what retryFailedRequest maps back to that method.
         */
        private fun onCarouselFeaturedError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type
            )
        }

        /**
         * Passes non-null data to showCarouselFeaturedCard. A null data field leaves the slot in
         * the error state.
         */
        private fun onCarouselFeaturedSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: CarouselFeaturedCardBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showCarouselFeaturedCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchCourseFeedback, tagged FEEDBACK_CONTENT_RATING; FEEDBACK_STAR is used
         * by the star feedback card instead.
         */
        private fun onCourseFeedbackError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.FEEDBACK_CONTENT_RATING.type
            )
        }

        /**
         * Shows course feedback data through showCourseFeedbackCard along with the slot and the
         * response's newPosition.
         */
        private fun onCourseFeedbackSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: CourseFeedbackBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showCourseFeedbackCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchContinue. It stores the retry Bundle under the CONTINUE id.
         */
        private fun onContinueError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.CONTINUE.type
            )
        }

        /**
         * Hands non-null data to showContinueCard; an empty body marks the slot failed.
         */
        private fun onContinueSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ContinueBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showContinueCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchCarouselEvents, tagged CAROUSEL_EVENTS.
         */
        private fun onCarouselEventsError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.CAROUSEL_EVENTS.type
            )
        }

        /**
         * Shows events through showCarouselEventsCard, or marks the slot failed when data is null.
         */
        private fun onCarouselEventsSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: CarouselEventsBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showCarouselEventsCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchStaggeredText, tagged STAGGERED_TEXT.
         */
        private fun onStaggeredTextError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.STAGGERED_TEXT.type
            )
        }

        /**
         * Passes staggered text data to showStaggeredTextCard at the requested slot.
         */
        private fun onStaggeredTextSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: StaggeredTextBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showStaggeredTextCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchShare, tagged SHARE.
         */
        private fun onShareError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.SHARE.type
            )
        }

        /**
         * Decodes the same ShareCardBaseResponseModel as the share app and simple CTA handlers;
         * only the view method, showShareCard, differs.
         */
        private fun onShareSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ShareCardBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showShareCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * The only error handler whose card id is not fixed: it forwards the cardId given to
         * fetchCommonCard. A null cardId reaches handleRetrofitError as it is, and
         * retryFailedRequest returns at once for a null id. For a non-null id, a retry calls
         * whichever fetch method that id selects there.
         */
        private fun onCommonCardError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            cardId: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                cardId
            )
        }

        /**
         * Shows DynamicCardCommonResponseModel data through showCommonCard, or marks the slot
         * failed when data is null.
         */
        private fun onCommonCardSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: DynamicCardCommonResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showCommonCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchContentCarousel. The BANNER_CAROUSEL id leads retryFailedRequest back
         * to fetchContentCarousel.
         */
        private fun onBannerCarouselError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.BANNER_CAROUSEL.type
            )
        }

        /**
         * Shows content carousel data with showContentCarouselCard at the requested slot.
         */
        private fun onContentCarouselSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ContentCarouselBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showContentCarouselCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchWebView, tagged WEB_VIEW.
         */
        private fun onWebViewError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.WEB_VIEW.type
            )
        }

        /**
         * Passes web view card data to showWebViewCard, or marks the slot failed on an empty body.
         */
        private fun onWebViewSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: WebViewBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showWebViewCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchPurchaseCourse, tagged PURCHASE_COURSE_DESIGN_CARD.
         */
        private fun onPurchaseCourseError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.PURCHASE_COURSE_DESIGN_CARD.type
            )
        }

        /**
         * Shows purchase course data through showPurchaseCourseCard.
         */
        private fun onPurchaseCourseSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: PurchaseCourseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showPurchaseCourseCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Success path of fetchCourseListingCard; non-null data goes to showCourseListingCard.
         */
        private fun onCourseListingCardSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: CourseListingCardBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showCourseListingCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchCourseListingCard, tagged COURSE_LISTING_FILTER_SORT_1, which is the
         * id the matching retry branch checks.
         */
        private fun onCourseListingFilterSortError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.COURSE_LISTING_FILTER_SORT_1.type
            )
        }

        /**
         * Error path of fetchInlineVideo, tagged JW_INLINE_LIST.
         */
        private fun onInlineVideoError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.JW_INLINE_LIST.type
            )
        }

        /**
         * Passes inline video data to showInlineVideoCard with the slot and newPosition.
         */
        private fun onInlineVideoSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: InlineVideoResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showInlineVideoCard(
                    it,
                    position,
                    model.newPosition
                )
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchShareApp, tagged SHARE_APP_NEW.
         */
        private fun onShareAppError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.SHARE_APP_NEW.type
            )
        }

        /**
         * Shows share app data through showShareAppCard; the model type is the one the share and
         * simple CTA cards also use.
         */
        private fun onShareAppSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ShareCardBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showShareAppCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchListingVideos, tagged LISTING_VIDEOS.
         */
        private fun onListingVideosError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.LISTING_VIDEOS.type
            )
        }

        /**
         * Shows the video listing through showKycVideosCard using the KycVideoCardResposeModel
         * data.
         */
        private fun onListingVideosSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: KycVideoCardResposeModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showKycVideosCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchListingWithoutFilter, tagged LISTING_WITHOUT_FILTER_SORT.
         */
        private fun onListingWithoutFilterError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.LISTING_WITHOUT_FILTER_SORT.type
            )
        }

        /**
         * Passes listing data to showListingWithoutFilterCard, or marks the slot failed when data
         * is null.
         */
        private fun onListingWithoutFilterSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ListingWithoutFilterBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showListingWithoutFilterCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchMySchedule. It tags failures UPCOMING_LIVE_CLASSES, the same id
         * onUpcomingLiveClassesError writes.
         */
        private fun onMyScheduleCardError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.UPCOMING_LIVE_CLASSES.type
            )
        }

        /**
         * Shows schedule data through showMyScheduleCard at the requested slot.
         */
        private fun onMyScheduleCardSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: DynamicScheduleCardResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showMyScheduleCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Unlike the card error handlers, this one neither marks a slot failed nor hides loading.
         * It first sends the callback a model with response status 1 so the caller learns of the
         * failure. It then passes the RetrofitException's errorMessage, or null for any other
         * throwable, to mvpView.onError together with a retry action.
         */
        private fun onYourScheduleError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            getResponse: (ItemYourScheduleCardResponseModel) -> Unit,
            query: String,
            throwable: Throwable?
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            // The failure model is built here rather than taken from a response, so its only
            // meaningful value is the status set on the next line.
            val model = ItemYourScheduleCardResponseModel()
            model.setResponseStatus(1)
            getResponse(model)
            // The retry repeats this request with the same callback, which no Bundle can carry
            // through retryFailedRequest.
            homeCardsPresenter.mvpView.onError((throwable as? RetrofitException)?.errorMessage) {
                homeCardsPresenter.fetchYourSchedule(query, getResponse)
            }
        }

        /**
         * Sets response status 0 on the received model, changing that object itself, then gives it
         * to the callback; no loading state is touched.
         */
        private fun onYourScheduleSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            getResponse: (ItemYourScheduleCardResponseModel) -> Unit,
            model: ItemYourScheduleCardResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            model.setResponseStatus(0)
            getResponse(model)
        }

        /**
         * Shows the newer live classes data through showLiveClassesNewCard, or marks the slot
         * failed when data is null.
         */
        private fun onLiveClassesNewSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: LiveClassesNewResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showLiveClassesNewCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchLiveClassesNew, tagged UPCOMING_LIVE_CLASSES.
         */
        private fun onUpcomingLiveClassesError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.UPCOMING_LIVE_CLASSES.type
            )
        }

        /**
         * Error path of fetchLiveClasses, tagged LIVE.
         */
        private fun onLiveClassesError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.LIVE.type
            )
        }

        /**
         * Passes LiveClassesMainResponseModel data to showLiveClassesCard at the requested slot.
         */
        private fun onLiveClassesSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: LiveClassesMainResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showLiveClassesCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchSimpleCta, tagged SIMPLE_CTA_HEADING.
         */
        private fun onSimpleCtaError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.SIMPLE_CTA_HEADING.type
            )
        }

        /**
         * Shows the simple CTA card from a ShareCardBaseResponseModel through showSimpleCtaCard.
         */
        private fun onSimpleCtaSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ShareCardBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showSimpleCtaCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchGames, tagged GAMES_LISTING.
         */
        private fun onGamesError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.GAMES_LISTING.type
            )
        }

        /**
         * Passes games data to showGamesCard, or marks the slot failed on an empty body.
         */
        private fun onGamesSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: GamesCardResposeModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showGamesCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchEzCred, tagged EZ_CREDIT.
         */
        private fun onEzCredError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.EZ_CREDIT.type
            )
        }

        /**
         * Shows EzCred data through showEzCredCard at the requested slot.
         */
        private fun onEzCredSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: EzCredCardResposeModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showEzCredCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchOnboarding, tagged ONBOARDING_PROGESS.
         */
        private fun onOnboardingError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.ONBOARDING_PROGESS.type
            )
        }

        /**
         * Passes onboarding progress data to showOnboardingCard.
         */
        private fun onOnboardingSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: OnboardingProcessModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showOnboardingCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchFeedbackStar, tagged FEEDBACK_STAR.
         */
        private fun onFeedbackError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.FEEDBACK_STAR.type
            )
        }

        /**
         * Shows star feedback data through showFeedbackCard, or marks the slot failed when data is
         * null.
         */
        private fun onFeedbackSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: FeedbackBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showFeedbackCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchFocusContent, tagged FOCUS_CONTENT.
         */
        private fun onFocusContentError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.FOCUS_CONTENT.type
            )
        }

        /**
         * Passes focus content data to showFocusContentCard.
         */
        private fun onFocusContentSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: FocusContentBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showFocusContentCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchFixed, tagged FIXED.
         */
        private fun onFixedError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.FIXED.type
            )
        }

        /**
         * Shows fixed card data through showFixedCard at the requested slot.
         */
        private fun onFixedSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: FixedBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showFixedCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchInfo, tagged INFO_1.
         */
        private fun onInfoError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.INFO_1.type
            )
        }

        /**
         * Passes info card data to showInfoCard, or marks the slot failed on an empty body.
         */
        private fun onInfoSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: InfoBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showInfoCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Shows empty resource data through showEmptyResourceCard.
         */
        private fun onEmptyResourceSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: EmptyResourceBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showEmptyResourceCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchEmptyResource, tagged EMPTY_RESOURCE.
         */
        private fun onEmptyResourceError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.EMPTY_RESOURCE.type
            )
        }

        /**
         * Passes payment carousel data to showPaymentCarouselCard at the requested slot.
         */
        private fun onPaymentCarouselSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: PaymentCarouselBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showPaymentCarouselCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchPaymentCarousel, tagged PAYMENT_CAROUSEL_CARDS.
         */
        private fun onPaymentCarouselError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.PAYMENT_CAROUSEL_CARDS.type
            )
        }

        /**
         * Shows action carousel data through showActionCarouselCard.
         */
        private fun onActionCarouselSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: ActionCarouselBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showActionCarouselCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchActionCarousel, tagged ACTION_CAROUSEL.
         */
        private fun onActionCarouselError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            source: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", source)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.ACTION_CAROUSEL.type
            )
        }

        /**
         * Passes stats data to showStatsCard, or marks the slot failed when data is null.
         */
        private fun onStatsCardSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: StatsCardBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showStatsCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * Error path of fetchStats. cat holds the source that fetchStats passed and is stored
         * under CACHE_KEY so the retry sends the same value; the id is STATS.
         */
        private fun onStatsCardError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            cat: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", cat)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.STATS.type
            )
        }

        /**
         * Error path of fetchStatsTiles. cat is the source and is stored under CACHE_KEY; the id
         * is STATS_TILES_CARD.
         */
        private fun onStatsTilesError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            cat: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", cat)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.STATS_TILES_CARD.type
            )
        }

        /**
         * Shows stats tiles data through showStatsTilesCard at the requested slot.
         */
        private fun onStatsTilesSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: StatsTilesResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showStatsTilesCard(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * When data is present, it is stored on the ClassplusApplication instance and then used to
         * set up PlayIntegrityHelper with the presenter's DataManager. When data is null, nothing
         * is stored and no error is shown.
         */
        private fun onSafetyNetSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            model: SafetyNetBaseResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                ClassplusApplication.getInstance().safetyNetResponse = it
                // A null apiKey, nonce or projectId is passed as an empty string, so the helper
                // always receives non-null text; isPlayIntegrityOn is passed as it is.
                PlayIntegrityHelper.setupPlayIntegrity(homeCardsPresenter.dataManager, it.apiKey ?: "", it.nonce ?: "", it.isPlayIntegrityOn, it.projectId ?: "")
            }
        }

        /**
         * Besides the attachment check this does nothing: no slot is marked failed, no loading
         * state changes and no retry Bundle is built.
         */
        private fun onSafetyNetError(homeCardsPresenter: HomeCardsPresenter<*>, throwable: Throwable?) {
            if (!homeCardsPresenter.isViewAttached) return
        }

        /**
         * Success path of fetchHomeCards; it hides the loading that fetchHomeCards showed.
         */
        private fun onHomeCardsSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            model: FetchCardsResponseModel
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            // Both arguments can be null: cards when data or withAuth is missing, and
            // isFromRenderedData when data is missing. showHomeCards receives them as they are.
            homeCardsPresenter.mvpView.showHomeCards(
                model.data?.withAuth?.cards,
                model.data?.isFromRenderedData
            )
        }

        /**
         * No showError is called because there is no slot. The Bundle carries only
         * FETCH_HOME_QUERY, which the FETCH_HOME_CARDS_API branch of retryFailedRequest reads
         * back.
         */
        private fun onHomeCardsError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            query: String,
            throwable: Throwable?
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("FETCH_HOME_QUERY", query)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                "FETCH_HOME_CARDS_API"
            )
        }

        /**
         * Error path of fetchCarouselCardNew. cacheKey is the source it was given and is stored
         * under CACHE_KEY; the id is COURSE_IMAGE_CAROUSEL_NEW.
         */
        private fun onCarouselCardNewError(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            query: String?,
            cacheKey: String?,
            throwable: Throwable?
        ) {
            homeCardsPresenter.mvpView.showError(position)
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            val data = Bundle()
            data.putString("QUERY", query)
            data.putString("CACHE_KEY", cacheKey)
            data.putInt("POSITION", position)
            homeCardsPresenter.handleRetrofitError(
                throwable as? RetrofitException,
                data,
                AppEnums.CardType.COURSE_IMAGE_CAROUSEL_NEW.type
            )
        }

        /**
         * Passes the new carousel data to showCarouselCardNew, or marks the slot failed when data
         * is null.
         */
        private fun onCarouselCardNewSuccess(
            homeCardsPresenter: HomeCardsPresenter<*>,
            position: Int,
            model: CarouselCardNewResponse
        ) {
            if (!homeCardsPresenter.isViewAttached) return
            homeCardsPresenter.mvpView.hideLoading()
            model.data?.let {
                homeCardsPresenter.mvpView.showCarouselCardNew(it, position, model.newPosition)
            } ?: run {
                homeCardsPresenter.mvpView.showError(position)
            }
        }

        /**
         * There is no attachment check here. hideSubmitProgress runs first, then the error goes to
         * handleError with a null second argument, so no retry Bundle is built for a failed
         * submit.
         */
        private fun onDeeplinkSubmitError(homeCardsPresenter: HomeCardsPresenter<*>, throwable: Throwable?) {
            homeCardsPresenter.mvpView.hideSubmitProgress()
            homeCardsPresenter.handleError(throwable as? RetrofitException, null)
        }

        /**
         * The response model is not read; hideSubmitProgress followed by onSubCategoriesSubmitted
         * is the whole success path.
         */
        private fun onDeeplinkSubmitSuccess(homeCardsPresenter: HomeCardsPresenter<*>, model: BaseResponseModel) {
            homeCardsPresenter.mvpView.hideSubmitProgress()
            homeCardsPresenter.mvpView.onSubCategoriesSubmitted()
        }
    }

}
