/*
 * Declares the contract for the app's persisted settings: session and login tokens, device and
 * visitor identity, paging and filter state, UI flags and cached server payloads. Reads appear as
 * read-only properties, apart from two keyed getters, and writes go through separate setX
 * functions, so a caller can't assign through a property. Most reads pair with a setter of the
 * same name. Nothing here holds data; the implementing class owns storage, defaults and when
 * writes take effect.
 */
package app.data.prefs

import app.utils.AppEnums
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.splash.OrgSettingsResponse
import co.classplus.app.data.model.utm.UtmModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel

/**
 * Non-null Int, Long and Boolean reads must return some value even before anything was stored, so
 * the implementation supplies their defaults. Nullable String and object reads can report absence
 * as null instead.
 */
interface PrefStore {
    val isGuest: Boolean
    /**
     * authToken and loginToken (written by setLoginToken) are declared as two separate values, so
     * writing one says nothing about the other through this interface.
     */
    fun setAuthToken(token: String?)
    val guestCount: Int
    val isDarkMode: Boolean
    fun setGuest(isGuest: Boolean)
    val selectedTab: Int
    val authToken: String?
    fun setGuestCount(count: Int)
    fun setDeviceId(deviceId: String?)
    val deviceId: String?
    fun setSelectedTab(tab: Int)
    fun setVisitCount(visitCount: Int)
    val visitCount: Int
    fun setMaxPosters(maxPosters: Int)
    fun setGuestName(name: String?)
    fun setCategoryFilter(categoryFilter: String?)
    fun setSubCategoryFilter(subCategoryFilter: String?)
    fun setSort(sort: String?)
    fun setBaseUrl(baseUrl: String?)
    val guestName: String?
    fun setFcmToken(fcmId: String?)
    fun setDarkMode(darkMode: Boolean)
    fun setHelpVideos(helpVideos: ArrayList<HelpVideoData>?)
    fun setOffset(offset: Int)
    fun setDeviceName(deviceName: String?)
    fun setPageCount(pageCount: Int)
    val overviewStates: GetOverviewModel.States?
    val maxPosters: Int
    fun setPageSize(pageSize: Int)
    fun setAutoLogin(autoLogin: Boolean)
    val categoryFilter: String?
    fun setVisitorId(visitorId: String?)
    /**
     * Read-only here: the interface declares no setter, so the value comes from however the
     * implementation derives it.
     */
    val isNewTokenAvailable: Boolean
    fun setVisitTime(visitTime: Long)
    fun setVisitorName(visitorName: String?)
    fun setPageLimit(pageLimit: Int)
    val isTutorialShown: Boolean
    val offset: Int
    /**
     * Takes and returns nothing, so the implementation alone decides which of the values in this
     * interface survive this call; check it before relying on any value afterwards.
     */
    fun clearData()
    val pageCount: Int
    fun setBatchId(batchId: Int)
    val pageSize: Int
    val subCategoryFilter: String?
    fun setShowTutorial(isShown: Boolean)
    val sort: String?
    val pageLimit: Int
    val isAutoPlayOn: Boolean
    fun setUserId(userId: Int)
    fun setReloadCount(reloadCount: Int)
    val batchId: Int
    fun setSessionId(sessionId: String?)
    fun setAuthCode(authCode: String?)
    fun setShareLink(shareLink: String?)
    /**
     * Writes a Boolean under a caller-chosen key rather than a fixed named property. The key is
     * nullable, so the implementation decides what a null key does.
     */
    fun setValueWithFlag(key: String?, value: Boolean)
    val isNewUser: Boolean
    val baseUrl: String?
    val fcmToken: String?
    fun setSelectedBatchId(batchId: Int)
    val deviceName: String?
    val fontScale: Float
    val visitorId: String?
    val visitorName: String?
    fun setQuestionSet(questionSet: String?)
    val userId: Int
    fun setCumulativeTimer(timer: Int)
    val sessionId: String?
    val authCode: String?
    val visitTime: Long
    val categories: HashSet<String>?
    val shareLink: String?
    fun setPlan(plan: String?)
    fun setHeaderCount(headerCount: Int)
    fun setAutoPlay(autoPlay: Boolean)
    fun setFooterCount(footerCount: Int)
    fun setDynamicCard(label: String?, visibility: Int)
    val reloadCount: Int
    fun setFooterHeight(footerHeight: Int)
    fun setBrandName(brandName: String?)
    val selectedBatchId: Int
    fun setCourseId(courseId: Int)
    /**
     * Takes Long?, unlike setVisitTime and setStartDate, so refreshTime can report "never set" as
     * null rather than as a default number.
     */
    fun setRefreshTime(refreshTime: Long?)
    fun setLiveSessionState(liveSessionState: Int)
    val isLoggedIn: Boolean
    val cumulativeTimer: Int
    val headerCount: Int
    val questionSet: String?
    val startDate: Long
    fun setRating(rating: Int)
    fun setNewUser(newUser: Boolean)
    fun setPlatformLogo(platformLogo: String?)
    val plan: String?
    fun setVisitTag(visitTag: String?)
    val brandName: String?
    fun setPostersSettingsRegion(region: String?)
    val platformLogo: String?
    val visitTag: String?
    fun setAnalyticsVideoSpeed(speed: Int)
    /**
     * All three values go in by position in one call, and all are String?, so swapped arguments
     * still compile.
     */
    fun setAssetDetails(first: String?, second: String?, third: String?)
    fun setPlatform(platform: String?)
    val postersSettingsRegion: String?
    val footerCount: Int
    val footerHeight: Int
    fun setBatchFlag(batchFlag: Int)
    fun setIdentifier(identifier: String?)
    /**
     * The whole String-to-Boolean map is replaced at once, and featureMap returns it as nullable,
     * so callers need a null check before looking up a name.
     */
    fun setFeatureMap(featureMap: Map<String, Boolean>?)
    val courseId: Int
    val platform: String?
    fun setUtmData(utmModel: UtmModel?, referrer: String?)
    fun setQuestionCount(questionCount: Int)
    fun setOrgSettings(orgSettings: OrgSettingsResponse?)
    val identifier: String?
    val liveSessionState: Int
    val isPremium: Boolean
    val rating: Int
    fun setHeader(header: String?)
    fun setFooter(footer: String?)
    val analyticsVideoSpeed: Int
    val header: String?
    fun setHeight(height: Int)
    val footer: String?
    val batchFlag: Int
    fun setWidth(width: Int)
    /**
     * Holds one position per tab number, read back with getTabPosition(tab). This is separate from
     * the single value behind setPosition and position.
     */
    fun setTabPosition(tab: Int, position: Int)
    val questionCount: Int
    val registrationId: String?
    fun setTimer(timer: Int)
    fun setCurrentTimer(timer: Int)
    fun getTabPosition(tab: Int): Int
    fun setPosition(position: Int)
    fun setRegistrationId(id: String?)
    fun setTabIndex(tabIndex: Int)
    val languageCode: String?
    fun setLanguageCode(languageCode: String?)
    val centerId: String?
    val height: Int
    fun setState(state: Int)
    fun setCenterId(centerId: String?)
    val refreshTime: Long?
    fun setCategories(categories: HashSet<String>?)
    fun setDuration(duration: Int)
    /**
     * Keyed read with a non-null Int result, so a key that was never written must still map to
     * some count that the implementation supplies.
     */
    fun getOpenCount(key: String?): Int
    fun setDeepLink(deepLink: String?)
    val featureMap: Map<String, Boolean>?
    val deepLink: String?
    fun setActionType(type: String?)
    /**
     * Stores the parsed FetchCardsResponseModel, which is read back through fetchedCards.
     * setFetchedCardsData instead takes raw string data with its own key.
     */
    fun setFetchedCards(cards: FetchCardsResponseModel?)
    val actionType: String?
    val canViewAllCourses: Boolean
    val width: Int
    val timer: Int
    val fcmTokenSynced: Boolean
    fun setLimit(limit: Int)
    fun setSortOrder(sortOrder: Int)
    fun setNoIntentFlow(action: String?)
    fun setBatchCode(batchCode: String?)
    fun setLoggedIn(login: Boolean)
    fun setBatchName(batchName: String?)
    fun setPremium(premium: Boolean)
    val currentTimer: Int
    val utmData: UtmModel?
    val liveChatBlocked: Boolean
    fun setBatchIndex(batchIndex: Int)
    val position: Int
    val tabIndex: Int
    fun setRegionId(regionId: Int)
    val state: Int
    fun setDynamicCardsCount(count: Int)
    val duration: Int
    fun setOpenUrl(openUrl: String?)
    val expiredModal: Boolean
    fun setIndex(index: Int)
    val noIntentFlow: String?
    fun setOpenAppUrl(data: String?)
    fun setHeaderHeight(height: Int)
    val limit: Int
    val sortOrder: Int
    fun setCatalogueFeatures(data: String?)
    val batchCode: String?
    val batchIndex: Int
    fun setCanViewAllCourses(canViewAllCourses: Boolean)
    val showBanner: Boolean
    fun setLoginToken(token: String?)
    val regionId: Int
    val dynamicCardsCount: Int
    val batchName: String?
    val openUrl: String?
    val openAppUrl: String?
    val orgSettings: OrgSettingsResponse?
    fun setStartDate(startDate: Long)
    fun setHostName(hostName: String?)
    val helpVideos: ArrayList<HelpVideoData>?
    fun setAppId(appId: String?)
    val index: Int
    fun setZoneSwitcherVal(shouldShow: Int)
    fun setUserName(name: String?)
    fun setFcmTokenSynced(isSynced: Boolean)
    fun setLiveChatBlocked(isBlocked: Boolean)
    fun setOrgId(orgId: Int)
    val catalogueFeatures: String?
    fun setFetchedCardsData(cardsData: String?, key: String?)
    fun setEmail(email: String?)
    fun setCount(count: Int)
    val headerHeight: Int
    fun setExpiredModal(b: Boolean)
    val loginToken: String?
    val hostName: String?
    val appId: String?
    fun setSearchQuery(query: String?)
    fun setFontScale(scale: Float)
    fun setEnumValue(value: AppEnums.Type?)
    val zoneSwitcherVal: Int
    val shouldOpenLockedVideoDialog: Boolean
    fun setShowBanner(show: Boolean)
    fun setCouponCode(couponName: String?)
    val orgId: Int
    fun setOpenLockedVideoDialog(shouldOpenDialog: Boolean)
    val userName: String?
    fun setBatchSharedOpenCount(openCount: Int)
    fun setSessionStartTime(time: Long?)
    val fetchedCards: FetchCardsResponseModel?
    val email: String?
    fun setPromoSharedOpenCount(openCount: Int)
    val count: Int
}
