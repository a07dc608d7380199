/*
 * Persists the app's session, user, layout and cached server data in one private SharedPreferences
 * file, exposing most values as getter and setter pairs that implement PrefStore. Getters read the
 * file on every call and fall back to a fixed default when a key is absent, while most setters go
 * through private helpers that each open an editor and apply it. Strings, nullable Longs and JSON
 * objects share one rule: null removes the key rather than being stored. Objects become JSON
 * through one Gson instance on write and are parsed back on read, and a few keys are built from a
 * prefix plus a label or tab number.
 */
package app.data.prefs

import android.content.Context
import android.content.SharedPreferences
import app.utils.AppEnums
import co.classplus.app.data.model.dynamiccards.cards.FetchCardsResponseModel
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.splash.OrgSettingsResponse
import co.classplus.app.data.model.utm.UtmModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * [PrefStore] backed by the "app_prefs" SharedPreferences file; object values are stored as JSON.
 */
class AppPrefStore(context: Context) : PrefStore {

    /**
     * Opened once per instance in private mode; getters read its in-memory map on every call, and
     * apply() updates that map at once while writing to disk in the background, so a getter called
     * right after a setter already sees the new value.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * The single Gson used by putJson, getJson and setUtmData; a type stored here must round-trip
     * through Gson's default field-based mapping to read back as it was written.
     */
    private val gson = Gson()

    /**
     * Boolean flags read false when never set, so an unset flag and an explicit false look the
     * same to callers.
     */
    override val isGuest: Boolean get() = prefs.getBoolean(PREF_KEY_IS_GUEST, false)
    /**
     * Setters return as soon as the change is queued; apply() reports no disk-write failure back
     * to the caller.
     */
    override fun setGuest(isGuest: Boolean) = putBoolean(PREF_KEY_IS_GUEST, isGuest)

    /**
     * String getters return null when the key is absent; setAuthToken(null) goes through
     * putOrRemove and deletes the key, so null written and null read match.
     */
    override val authToken: String? get() = prefs.getString(PREF_KEY_AUTH_TOKEN, null)
    override fun setAuthToken(token: String?) = putString(PREF_KEY_AUTH_TOKEN, token)

    /**
     * Int counters default to 0, so a stored 0 cannot be told apart from one never written.
     */
    override val guestCount: Int get() = prefs.getInt(PREF_KEY_GUEST_COUNT, 0)
    override fun setGuestCount(count: Int) = putInt(PREF_KEY_GUEST_COUNT, count)

    override val isDarkMode: Boolean get() = prefs.getBoolean(PREF_KEY_DARK_MODE, false)
    override fun setDarkMode(darkMode: Boolean) = putBoolean(PREF_KEY_DARK_MODE, darkMode)

    override val selectedTab: Int get() = prefs.getInt(PREF_KEY_SELECTED_TAB, 0)
    override fun setSelectedTab(tab: Int) = putInt(PREF_KEY_SELECTED_TAB, tab)

    override val deviceId: String? get() = prefs.getString(PREF_KEY_DEVICE_ID, null)
    override fun setDeviceId(deviceId: String?) = putString(PREF_KEY_DEVICE_ID, deviceId)

    override val visitCount: Int get() = prefs.getInt(PREF_KEY_VISIT_COUNT, 0)
    override fun setVisitCount(visitCount: Int) = putInt(PREF_KEY_VISIT_COUNT, visitCount)

    override val maxPosters: Int get() = prefs.getInt(PREF_KEY_MAX_POSTERS, 0)
    override fun setMaxPosters(maxPosters: Int) = putInt(PREF_KEY_MAX_POSTERS, maxPosters)

    override val guestName: String? get() = prefs.getString(PREF_KEY_GUEST_NAME, null)
    override fun setGuestName(name: String?) = putString(PREF_KEY_GUEST_NAME, name)

    override val categoryFilter: String? get() = prefs.getString(PREF_KEY_CATEGORY_FILTER, null)
    override fun setCategoryFilter(categoryFilter: String?) = putString(PREF_KEY_CATEGORY_FILTER, categoryFilter)

    override val subCategoryFilter: String? get() = prefs.getString(PREF_KEY_SUB_CATEGORY_FILTER, null)
    override fun setSubCategoryFilter(subCategoryFilter: String?) = putString(PREF_KEY_SUB_CATEGORY_FILTER, subCategoryFilter)

    override val sort: String? get() = prefs.getString(PREF_KEY_SORT, null)
    override fun setSort(sort: String?) = putString(PREF_KEY_SORT, sort)

    override val baseUrl: String? get() = prefs.getString(PREF_KEY_BASE_URL, null)
    override fun setBaseUrl(baseUrl: String?) = putString(PREF_KEY_BASE_URL, baseUrl)

    override val fcmToken: String? get() = prefs.getString(PREF_KEY_FCM_TOKEN, null)
    override fun setFcmToken(fcmId: String?) = putString(PREF_KEY_FCM_TOKEN, fcmId)

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<HelpVideoData> type argument at
     * runtime, letting Gson build HelpVideoData elements rather than generic maps; passing a null
     * list to the setter removes the key.
     */
    override val helpVideos: ArrayList<HelpVideoData>? get() = getJson(PREF_KEY_HELP_VIDEOS, object : TypeToken<ArrayList<HelpVideoData>>() {}.type)
    override fun setHelpVideos(helpVideos: ArrayList<HelpVideoData>?) = putJson(PREF_KEY_HELP_VIDEOS, helpVideos)

    override val offset: Int get() = prefs.getInt(PREF_KEY_OFFSET, 0)
    override fun setOffset(offset: Int) = putInt(PREF_KEY_OFFSET, offset)

    override val deviceName: String? get() = prefs.getString(PREF_KEY_DEVICE_NAME, null)
    override fun setDeviceName(deviceName: String?) = putString(PREF_KEY_DEVICE_NAME, deviceName)

    override val pageCount: Int get() = prefs.getInt(PREF_KEY_PAGE_COUNT, 0)
    override fun setPageCount(pageCount: Int) = putInt(PREF_KEY_PAGE_COUNT, pageCount)

    /**
     * A plain class literal is enough for Gson here, unlike the list and map values, which need a
     * TypeToken to carry their type arguments.
     */
    override val overviewStates: GetOverviewModel.States? get() = getJson(PREF_KEY_OVERVIEW_STATES, GetOverviewModel.States::class.java)
    /**
     * Has no override modifier, so it is not a PrefStore member; callers need an AppPrefStore
     * reference to write these states.
     */
    fun setOverviewStates(states: GetOverviewModel.States?) = putJson(PREF_KEY_OVERVIEW_STATES, states)

    override val pageSize: Int get() = prefs.getInt(PREF_KEY_PAGE_SIZE, 0)
    override fun setPageSize(pageSize: Int) = putInt(PREF_KEY_PAGE_SIZE, pageSize)

    override fun setAutoLogin(autoLogin: Boolean) = putBoolean(PREF_KEY_AUTO_LOGIN, autoLogin)

    override val visitorId: String? get() = prefs.getString(PREF_KEY_VISITOR_ID, null)
    override fun setVisitorId(visitorId: String?) = putString(PREF_KEY_VISITOR_ID, visitorId)

    override val isNewTokenAvailable: Boolean get() = prefs.getBoolean(PREF_KEY_NEW_TOKEN_AVAILABLE, false)

    /**
     * Long values default to 0L when absent, as startDate does; unlike refreshTime, they cannot
     * read back as null.
     */
    override val visitTime: Long get() = prefs.getLong(PREF_KEY_VISIT_TIME, 0L)
    override fun setVisitTime(visitTime: Long) = putLong(PREF_KEY_VISIT_TIME, visitTime)

    override val visitorName: String? get() = prefs.getString(PREF_KEY_VISITOR_NAME, null)
    override fun setVisitorName(visitorName: String?) = putString(PREF_KEY_VISITOR_NAME, visitorName)

    override val pageLimit: Int get() = prefs.getInt(PREF_KEY_PAGE_LIMIT, 0)
    override fun setPageLimit(pageLimit: Int) = putInt(PREF_KEY_PAGE_LIMIT, pageLimit)

    override val isTutorialShown: Boolean get() = prefs.getBoolean(PREF_KEY_TUTORIAL_SHOWN, false)
    override fun setShowTutorial(isShown: Boolean) = putBoolean(PREF_KEY_TUTORIAL_SHOWN, isShown)

    /**
     * Drops every key in the file in one editor, including the JSON blobs, the per-label and
     * per-tab keys and values written through setValueWithFlag; afterwards each getter returns its
     * default, such as false, 0, -1, 1f or null.
     */
    override fun clearData() = prefs.edit().clear().apply()

    /**
     * Ids default to -1 rather than 0, as do userId, selectedUserId, userType, selectedBatchId,
     * courseId, regionId and orgId, so callers test for -1 to detect an unset id.
     */
    override val batchId: Int get() = prefs.getInt(PREF_KEY_BATCH_ID, -1)
    override fun setBatchId(batchId: Int) = putInt(PREF_KEY_BATCH_ID, batchId)

    override val isAutoPlayOn: Boolean get() = prefs.getBoolean(PREF_KEY_AUTO_PLAY, false)
    override fun setAutoPlay(autoPlay: Boolean) = putBoolean(PREF_KEY_AUTO_PLAY, autoPlay)

    override val userId: Int get() = prefs.getInt(PREF_KEY_USER_ID, -1)
    override fun setUserId(userId: Int) = putInt(PREF_KEY_USER_ID, userId)

    /** The student a parent is looking at, -1 when none is selected. */
    var selectedUserId: Int
        get() = prefs.getInt(PREF_KEY_SELECTED_USER_ID, -1)
        set(value) = putInt(PREF_KEY_SELECTED_USER_ID, value)

    /**
     * A plain property rather than an override; it reads -1 until assigned, and each assignment is
     * applied at once through putInt.
     */
    var userType: Int
        get() = prefs.getInt(PREF_KEY_USER_TYPE, -1)
        set(value) = putInt(PREF_KEY_USER_TYPE, value)

    override val reloadCount: Int get() = prefs.getInt(PREF_KEY_RELOAD_COUNT, 0)
    override fun setReloadCount(reloadCount: Int) = putInt(PREF_KEY_RELOAD_COUNT, reloadCount)

    override val sessionId: String? get() = prefs.getString(PREF_KEY_SESSION_ID, null)
    override fun setSessionId(sessionId: String?) = putString(PREF_KEY_SESSION_ID, sessionId)

    override val authCode: String? get() = prefs.getString(PREF_KEY_AUTH_CODE, null)
    override fun setAuthCode(authCode: String?) = putString(PREF_KEY_AUTH_CODE, authCode)

    override val shareLink: String? get() = prefs.getString(PREF_KEY_SHARE_LINK, null)
    override fun setShareLink(shareLink: String?) = putString(PREF_KEY_SHARE_LINK, shareLink)

    /**
     * Writes a Boolean under any caller-chosen key in this same file, so a key equal to one of the
     * constant names below would overwrite that setting; a null key writes nothing.
     */
    override fun setValueWithFlag(key: String?, value: Boolean) {
        if (key != null) putBoolean(key, value)
    }

    override val isNewUser: Boolean get() = prefs.getBoolean(PREF_KEY_NEW_USER, false)
    override fun setNewUser(newUser: Boolean) = putBoolean(PREF_KEY_NEW_USER, newUser)

    override val selectedBatchId: Int get() = prefs.getInt(PREF_KEY_SELECTED_BATCH_ID, -1)
    override fun setSelectedBatchId(batchId: Int) = putInt(PREF_KEY_SELECTED_BATCH_ID, batchId)

    /**
     * Defaults to 1f, the unscaled size, rather than 0.
     */
    override val fontScale: Float get() = prefs.getFloat(PREF_KEY_FONT_SCALE, 1f)
    /**
     * Writes through its own editor because no Float helper exists; the value is stored as given,
     * with no range check.
     */
    override fun setFontScale(scale: Float) = prefs.edit().putFloat(PREF_KEY_FONT_SCALE, scale).apply()

    override val questionSet: String? get() = prefs.getString(PREF_KEY_QUESTION_SET, null)
    override fun setQuestionSet(questionSet: String?) = putString(PREF_KEY_QUESTION_SET, questionSet)

    override val cumulativeTimer: Int get() = prefs.getInt(PREF_KEY_CUMULATIVE_TIMER, 0)
    override fun setCumulativeTimer(timer: Int) = putInt(PREF_KEY_CUMULATIVE_TIMER, timer)

    /**
     * Android requires that the set returned by getStringSet not be modified, so the getter hands
     * back a copy that callers may change; it is null when the key is absent.
     */
    override val categories: HashSet<String>? get() = prefs.getStringSet(PREF_KEY_CATEGORIES, null)?.let { HashSet(it) }
    override fun setCategories(categories: HashSet<String>?) {
        // Storing a copy keeps later changes to the caller's set out of the saved value; null
        // removes the key rather than writing an empty set.
        if (categories == null) remove(PREF_KEY_CATEGORIES) else prefs.edit().putStringSet(PREF_KEY_CATEGORIES, HashSet(categories)).apply()
    }

    override val plan: String? get() = prefs.getString(PREF_KEY_PLAN, null)
    override fun setPlan(plan: String?) = putString(PREF_KEY_PLAN, plan)

    override val headerCount: Int get() = prefs.getInt(PREF_KEY_HEADER_COUNT, 0)
    override fun setHeaderCount(headerCount: Int) = putInt(PREF_KEY_HEADER_COUNT, headerCount)

    override val footerCount: Int get() = prefs.getInt(PREF_KEY_FOOTER_COUNT, 0)
    override fun setFooterCount(footerCount: Int) = putInt(PREF_KEY_FOOTER_COUNT, footerCount)

    /**
     * The key is the prefix, an underscore and the label, so label "banner" with visibility 1
     * stores 1 under "PREF_KEY_DYNAMIC_CARD_banner"; a null label yields the suffix "null" through
     * string templating.
     */
    override fun setDynamicCard(label: String?, visibility: Int) = putInt("${PREF_KEY_DYNAMIC_CARD}_$label", visibility)

    override val footerHeight: Int get() = prefs.getInt(PREF_KEY_FOOTER_HEIGHT, 0)
    override fun setFooterHeight(footerHeight: Int) = putInt(PREF_KEY_FOOTER_HEIGHT, footerHeight)

    override val brandName: String? get() = prefs.getString(PREF_KEY_BRAND_NAME, null)
    override fun setBrandName(brandName: String?) = putString(PREF_KEY_BRAND_NAME, brandName)

    override val courseId: Int get() = prefs.getInt(PREF_KEY_COURSE_ID, -1)
    override fun setCourseId(courseId: Int) = putInt(PREF_KEY_COURSE_ID, courseId)

    /**
     * Uses getNullableLong so an absent key reads as null while a stored 0 reads as 0; passing
     * null to the setter removes the key.
     */
    override val refreshTime: Long? get() = getNullableLong(PREF_KEY_REFRESH_TIME)
    override fun setRefreshTime(refreshTime: Long?) = putNullableLong(PREF_KEY_REFRESH_TIME, refreshTime)

    override val liveSessionState: Int get() = prefs.getInt(PREF_KEY_LIVE_SESSION_STATE, 0)
    override fun setLiveSessionState(liveSessionState: Int) = putInt(PREF_KEY_LIVE_SESSION_STATE, liveSessionState)

    /**
     * Kept apart from authToken; each setter touches only its own key, and clearData is what
     * resets both at once.
     */
    override val isLoggedIn: Boolean get() = prefs.getBoolean(PREF_KEY_LOGGED_IN, false)
    override fun setLoggedIn(login: Boolean) = putBoolean(PREF_KEY_LOGGED_IN, login)

    override val startDate: Long get() = prefs.getLong(PREF_KEY_START_DATE, 0L)
    override fun setStartDate(startDate: Long) = putLong(PREF_KEY_START_DATE, startDate)

    override val rating: Int get() = prefs.getInt(PREF_KEY_RATING, 0)
    override fun setRating(rating: Int) = putInt(PREF_KEY_RATING, rating)

    override val platformLogo: String? get() = prefs.getString(PREF_KEY_PLATFORM_LOGO, null)
    override fun setPlatformLogo(platformLogo: String?) = putString(PREF_KEY_PLATFORM_LOGO, platformLogo)

    override val visitTag: String? get() = prefs.getString(PREF_KEY_VISIT_TAG, null)
    override fun setVisitTag(visitTag: String?) = putString(PREF_KEY_VISIT_TAG, visitTag)

    override val postersSettingsRegion: String? get() = prefs.getString(PREF_KEY_POSTERS_SETTINGS_REGION, null)
    override fun setPostersSettingsRegion(region: String?) = putString(PREF_KEY_POSTERS_SETTINGS_REGION, region)

    override val analyticsVideoSpeed: Int get() = prefs.getInt(PREF_KEY_ANALYTICS_VIDEO_SPEED, 0)
    override fun setAnalyticsVideoSpeed(speed: Int) = putInt(PREF_KEY_ANALYTICS_VIDEO_SPEED, speed)

    /**
     * All three keys change in one editor and one apply(), so they are committed together; each
     * null argument removes just its own key.
     */
    override fun setAssetDetails(first: String?, second: String?, third: String?) {
        prefs.edit()
            .putOrRemove(PREF_KEY_ASSET_FIRST, first)
            .putOrRemove(PREF_KEY_ASSET_SECOND, second)
            .putOrRemove(PREF_KEY_ASSET_THIRD, third)
            .apply()
    }

    override val platform: String? get() = prefs.getString(PREF_KEY_PLATFORM, null)
    override fun setPlatform(platform: String?) = putString(PREF_KEY_PLATFORM, platform)

    override val batchFlag: Int get() = prefs.getInt(PREF_KEY_BATCH_FLAG, 0)
    override fun setBatchFlag(batchFlag: Int) = putInt(PREF_KEY_BATCH_FLAG, batchFlag)

    override val identifier: String? get() = prefs.getString(PREF_KEY_IDENTIFIER, null)
    override fun setIdentifier(identifier: String?) = putString(PREF_KEY_IDENTIFIER, identifier)

    /**
     * The TypeToken carries Map<String, Boolean> so values come back as Boolean; a null map
     * removes the key.
     */
    override val featureMap: Map<String, Boolean>? get() = getJson(PREF_KEY_FEATURE_MAP, object : TypeToken<Map<String, Boolean>>() {}.type)
    override fun setFeatureMap(featureMap: Map<String, Boolean>?) = putJson(PREF_KEY_FEATURE_MAP, featureMap)

    override val utmData: UtmModel? get() = getJson(PREF_KEY_UTM_DATA, UtmModel::class.java)
    /**
     * Model JSON and referrer are written together in one editor, each removed when null; the
     * model goes through gson.toJson directly because putJson would apply a separate edit.
     */
    override fun setUtmData(utmModel: UtmModel?, referrer: String?) {
        prefs.edit().putOrRemove(PREF_KEY_UTM_DATA, utmModel?.let { gson.toJson(it) }).putOrRemove(PREF_KEY_UTM_REFERRER, referrer).apply()
    }

    override val questionCount: Int get() = prefs.getInt(PREF_KEY_QUESTION_COUNT, 0)
    override fun setQuestionCount(questionCount: Int) = putInt(PREF_KEY_QUESTION_COUNT, questionCount)

    /**
     * Parsed from JSON on every read, so each call returns a new object; changing that object
     * leaves the stored settings as they were until it is passed back to setOrgSettings.
     */
    override val orgSettings: OrgSettingsResponse? get() = getJson(PREF_KEY_ORG_SETTINGS, OrgSettingsResponse::class.java)
    override fun setOrgSettings(orgSettings: OrgSettingsResponse?) = putJson(PREF_KEY_ORG_SETTINGS, orgSettings)

    override val isPremium: Boolean get() = prefs.getBoolean(PREF_KEY_PREMIUM, false)
    override fun setPremium(premium: Boolean) = putBoolean(PREF_KEY_PREMIUM, premium)

    override val header: String? get() = prefs.getString(PREF_KEY_HEADER, null)
    override fun setHeader(header: String?) = putString(PREF_KEY_HEADER, header)

    override val footer: String? get() = prefs.getString(PREF_KEY_FOOTER, null)
    override fun setFooter(footer: String?) = putString(PREF_KEY_FOOTER, footer)

    override val height: Int get() = prefs.getInt(PREF_KEY_HEIGHT, 0)
    override fun setHeight(height: Int) = putInt(PREF_KEY_HEIGHT, height)

    override val width: Int get() = prefs.getInt(PREF_KEY_WIDTH, 0)
    override fun setWidth(width: Int) = putInt(PREF_KEY_WIDTH, width)

    /**
     * Each tab gets its own key built from the tab number, so tab 3 is stored under
     * "PREF_KEY_TAB_POSITION_3" and reads 0 until set.
     */
    override fun getTabPosition(tab: Int): Int = prefs.getInt("${PREF_KEY_TAB_POSITION}_$tab", 0)
    override fun setTabPosition(tab: Int, position: Int) = putInt("${PREF_KEY_TAB_POSITION}_$tab", position)

    override val registrationId: String? get() = prefs.getString(PREF_KEY_REGISTRATION_ID, null)
    override fun setRegistrationId(id: String?) = putString(PREF_KEY_REGISTRATION_ID, id)

    override val timer: Int get() = prefs.getInt(PREF_KEY_TIMER, 0)
    override fun setTimer(timer: Int) = putInt(PREF_KEY_TIMER, timer)

    /**
     * Kept under its own key, apart from timer and cumulativeTimer; setting one leaves the others
     * unchanged.
     */
    override val currentTimer: Int get() = prefs.getInt(PREF_KEY_CURRENT_TIMER, 0)
    override fun setCurrentTimer(timer: Int) = putInt(PREF_KEY_CURRENT_TIMER, timer)

    override val position: Int get() = prefs.getInt(PREF_KEY_POSITION, 0)
    override fun setPosition(position: Int) = putInt(PREF_KEY_POSITION, position)

    override val tabIndex: Int get() = prefs.getInt(PREF_KEY_TAB_INDEX, 0)
    override fun setTabIndex(tabIndex: Int) = putInt(PREF_KEY_TAB_INDEX, tabIndex)

    override val languageCode: String? get() = prefs.getString(PREF_KEY_LANGUAGE_CODE, null)
    override fun setLanguageCode(languageCode: String?) = putString(PREF_KEY_LANGUAGE_CODE, languageCode)

    override val centerId: String? get() = prefs.getString(PREF_KEY_CENTER_ID, null)
    override fun setCenterId(centerId: String?) = putString(PREF_KEY_CENTER_ID, centerId)

    override val state: Int get() = prefs.getInt(PREF_KEY_STATE, 0)
    override fun setState(state: Int) = putInt(PREF_KEY_STATE, state)

    override val duration: Int get() = prefs.getInt(PREF_KEY_DURATION, 0)
    override fun setDuration(duration: Int) = putInt(PREF_KEY_DURATION, duration)

    /**
     * Reads an Int under whatever key is passed, returning 0 for a null key without touching the
     * file and 0 for an absent one.
     */
    override fun getOpenCount(key: String?): Int = if (key == null) 0 else prefs.getInt(key, 0)
    /**
     * These two write under the unprefixed BATCH_SHARED and PROMO_SHARED keys, so getOpenCount
     * given the same string reads them back.
     */
    override fun setBatchSharedOpenCount(openCount: Int) = putInt(BATCH_SHARED, openCount)
    override fun setPromoSharedOpenCount(openCount: Int) = putInt(PROMO_SHARED, openCount)

    override val deepLink: String? get() = prefs.getString(PREF_KEY_DEEP_LINK, null)
    override fun setDeepLink(deepLink: String?) = putString(PREF_KEY_DEEP_LINK, deepLink)

    override val actionType: String? get() = prefs.getString(PREF_KEY_ACTION_TYPE, null)
    override fun setActionType(type: String?) = putString(PREF_KEY_ACTION_TYPE, type)

    override val fetchedCards: FetchCardsResponseModel? get() = getJson(PREF_KEY_FETCHED_CARDS, FetchCardsResponseModel::class.java)
    override fun setFetchedCards(cards: FetchCardsResponseModel?) = putJson(PREF_KEY_FETCHED_CARDS, cards)

    /**
     * Stores the raw string, not JSON, under the prefix plus "_" plus the key; key "home" lands
     * under "PREF_KEY_FETCHED_CARDS_DATA_home", kept apart from the single fetchedCards entry by
     * that suffix.
     */
    override fun setFetchedCardsData(cardsData: String?, key: String?) = putString("${PREF_KEY_FETCHED_CARDS_DATA}_$key", cardsData)

    override val canViewAllCourses: Boolean get() = prefs.getBoolean(PREF_KEY_CAN_VIEW_ALL_COURSES, false)
    override fun setCanViewAllCourses(canViewAllCourses: Boolean) = putBoolean(PREF_KEY_CAN_VIEW_ALL_COURSES, canViewAllCourses)

    /**
     * Stored separately from fcmToken, so writing a new token leaves this flag as it was until it
     * is set explicitly.
     */
    override val fcmTokenSynced: Boolean get() = prefs.getBoolean(PREF_KEY_FCM_TOKEN_SYNCED, false)
    override fun setFcmTokenSynced(isSynced: Boolean) = putBoolean(PREF_KEY_FCM_TOKEN_SYNCED, isSynced)

    override val limit: Int get() = prefs.getInt(PREF_KEY_LIMIT, 0)
    override fun setLimit(limit: Int) = putInt(PREF_KEY_LIMIT, limit)

    override val sortOrder: Int get() = prefs.getInt(PREF_KEY_SORT_ORDER, 0)
    override fun setSortOrder(sortOrder: Int) = putInt(PREF_KEY_SORT_ORDER, sortOrder)

    override val noIntentFlow: String? get() = prefs.getString(PREF_KEY_NO_INTENT_FLOW, null)
    override fun setNoIntentFlow(action: String?) = putString(PREF_KEY_NO_INTENT_FLOW, action)

    override val batchCode: String? get() = prefs.getString(PREF_KEY_BATCH_CODE, null)
    override fun setBatchCode(batchCode: String?) = putString(PREF_KEY_BATCH_CODE, batchCode)

    override val batchName: String? get() = prefs.getString(PREF_KEY_BATCH_NAME, null)
    override fun setBatchName(batchName: String?) = putString(PREF_KEY_BATCH_NAME, batchName)

    override val liveChatBlocked: Boolean get() = prefs.getBoolean(PREF_KEY_LIVE_CHAT_BLOCKED, false)
    override fun setLiveChatBlocked(isBlocked: Boolean) = putBoolean(PREF_KEY_LIVE_CHAT_BLOCKED, isBlocked)

    override val batchIndex: Int get() = prefs.getInt(PREF_KEY_BATCH_INDEX, 0)
    override fun setBatchIndex(batchIndex: Int) = putInt(PREF_KEY_BATCH_INDEX, batchIndex)

    override val regionId: Int get() = prefs.getInt(PREF_KEY_REGION_ID, -1)
    override fun setRegionId(regionId: Int) = putInt(PREF_KEY_REGION_ID, regionId)

    override val dynamicCardsCount: Int get() = prefs.getInt(PREF_KEY_DYNAMIC_CARDS_COUNT, 0)
    override fun setDynamicCardsCount(count: Int) = putInt(PREF_KEY_DYNAMIC_CARDS_COUNT, count)

    override val openUrl: String? get() = prefs.getString(PREF_KEY_OPEN_URL, null)
    override fun setOpenUrl(openUrl: String?) = putString(PREF_KEY_OPEN_URL, openUrl)

    override val expiredModal: Boolean get() = prefs.getBoolean(PREF_KEY_EXPIRED_MODAL, false)
    override fun setExpiredModal(b: Boolean) = putBoolean(PREF_KEY_EXPIRED_MODAL, b)

    override val index: Int get() = prefs.getInt(PREF_KEY_INDEX, 0)
    override fun setIndex(index: Int) = putInt(PREF_KEY_INDEX, index)

    override val openAppUrl: String? get() = prefs.getString(PREF_KEY_OPEN_APP_URL, null)
    override fun setOpenAppUrl(data: String?) = putString(PREF_KEY_OPEN_APP_URL, data)

    override val headerHeight: Int get() = prefs.getInt(PREF_KEY_HEADER_HEIGHT, 0)
    override fun setHeaderHeight(height: Int) = putInt(PREF_KEY_HEADER_HEIGHT, height)

    override val catalogueFeatures: String? get() = prefs.getString(PREF_KEY_CATALOGUE_FEATURES, null)
    override fun setCatalogueFeatures(data: String?) = putString(PREF_KEY_CATALOGUE_FEATURES, data)

    override val showBanner: Boolean get() = prefs.getBoolean(PREF_KEY_SHOW_BANNER, false)
    override fun setShowBanner(show: Boolean) = putBoolean(PREF_KEY_SHOW_BANNER, show)

    override val loginToken: String? get() = prefs.getString(PREF_KEY_LOGIN_TOKEN, null)
    override fun setLoginToken(token: String?) = putString(PREF_KEY_LOGIN_TOKEN, token)

    override val hostName: String? get() = prefs.getString(PREF_KEY_HOST_NAME, null)
    override fun setHostName(hostName: String?) = putString(PREF_KEY_HOST_NAME, hostName)

    override val appId: String? get() = prefs.getString(PREF_KEY_APP_ID, null)
    override fun setAppId(appId: String?) = putString(PREF_KEY_APP_ID, appId)

    override val zoneSwitcherVal: Int get() = prefs.getInt(PREF_KEY_ZONE_SWITCHER_VAL, 0)
    override fun setZoneSwitcherVal(shouldShow: Int) = putInt(PREF_KEY_ZONE_SWITCHER_VAL, shouldShow)

    override val userName: String? get() = prefs.getString(PREF_KEY_USER_NAME, null)
    override fun setUserName(name: String?) = putString(PREF_KEY_USER_NAME, name)

    override val orgId: Int get() = prefs.getInt(PREF_KEY_ORG_ID, -1)
    override fun setOrgId(orgId: Int) = putInt(PREF_KEY_ORG_ID, orgId)

    override val email: String? get() = prefs.getString(PREF_KEY_EMAIL, null)
    override fun setEmail(email: String?) = putString(PREF_KEY_EMAIL, email)

    override val count: Int get() = prefs.getInt(PREF_KEY_COUNT, 0)
    override fun setCount(count: Int) = putInt(PREF_KEY_COUNT, count)

    override fun setSearchQuery(query: String?) = putString(PREF_KEY_SEARCH_QUERY, query)

    /**
     * Only the enum constant's name is stored, and null removes the key; turning it back into
     * AppEnums.Type needs valueOf with that same name.
     */
    override fun setEnumValue(value: AppEnums.Type?) = putString(PREF_KEY_ENUM_VALUE, value?.name)

    override val shouldOpenLockedVideoDialog: Boolean get() = prefs.getBoolean(PREF_KEY_OPEN_LOCKED_VIDEO_DIALOG, false)
    override fun setOpenLockedVideoDialog(shouldOpenDialog: Boolean) = putBoolean(PREF_KEY_OPEN_LOCKED_VIDEO_DIALOG, shouldOpenDialog)

    override fun setCouponCode(couponName: String?) = putString(PREF_KEY_COUPON_CODE, couponName)

    /**
     * A null time removes the key through putNullableLong.
     */
    override fun setSessionStartTime(time: Long?) = putNullableLong(PREF_KEY_SESSION_START_TIME, time)

    /**
     * Every helper opens its own editor and applies it, so two setter calls are two separate
     * writes; values that must change together need one editor, as setAssetDetails does.
     */
    private fun putString(key: String, value: String?) = prefs.edit().putOrRemove(key, value).apply()

    private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    private fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * Keeps absent and null the same thing: null deletes the key rather than storing a sentinel
     * number.
     */
    private fun putNullableLong(key: String, value: Long?) = if (value == null) remove(key) else putLong(key, value)

    /**
     * The contains check is what separates an absent key from a stored 0; the key must only ever
     * be written as a Long, because getLong throws ClassCastException on a value of another type.
     */
    private fun getNullableLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    /**
     * Serializes with the shared Gson and stores the string through putString, so a null object
     * removes the key.
     */
    private fun putJson(key: String, value: Any?) = putString(key, value?.let { gson.toJson(it) })

    /**
     * T is taken from the calling property's type and is not checked at runtime; an absent key
     * gives null, while text that is not valid JSON for the type makes Gson throw rather than
     * return null.
     */
    private fun <T> getJson(key: String, type: Type): T? = prefs.getString(key, null)?.let { gson.fromJson<T>(it, type) }

    /**
     * Shared by setCategories and putNullableLong for their null case.
     */
    private fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * Returns the editor so that calls chain into a single apply(), as in setAssetDetails and
     * setUtmData.
     */
    private fun SharedPreferences.Editor.putOrRemove(key: String, value: String?): SharedPreferences.Editor =
        if (value == null) this.remove(key) else this.putString(key, value)

    /**
     * Changing any of these strings leaves the old value in the file under its former name, so the
     * matching getter reads its default until a new value is written.
     */
    companion object {
        // The file name under the app's shared_prefs directory; every key below lives in this one
        // file.
        private const val PREF_NAME = "app_prefs"
        // These two lack the PREF_KEY_ prefix; the open counts are stored under exactly these
        // names.
        private const val BATCH_SHARED = "BATCH_SHARED"
        private const val PROMO_SHARED = "PROMO_SHARED"
        private const val PREF_KEY_ACTION_TYPE = "PREF_KEY_ACTION_TYPE"
        private const val PREF_KEY_ANALYTICS_VIDEO_SPEED = "PREF_KEY_ANALYTICS_VIDEO_SPEED"
        private const val PREF_KEY_APP_ID = "PREF_KEY_APP_ID"
        private const val PREF_KEY_ASSET_FIRST = "PREF_KEY_ASSET_FIRST"
        private const val PREF_KEY_ASSET_SECOND = "PREF_KEY_ASSET_SECOND"
        private const val PREF_KEY_ASSET_THIRD = "PREF_KEY_ASSET_THIRD"
        private const val PREF_KEY_AUTH_CODE = "PREF_KEY_AUTH_CODE"
        private const val PREF_KEY_AUTH_TOKEN = "PREF_KEY_AUTH_TOKEN"
        private const val PREF_KEY_AUTO_LOGIN = "PREF_KEY_AUTO_LOGIN"
        private const val PREF_KEY_AUTO_PLAY = "PREF_KEY_AUTO_PLAY"
        private const val PREF_KEY_BASE_URL = "PREF_KEY_BASE_URL"
        private const val PREF_KEY_BATCH_CODE = "PREF_KEY_BATCH_CODE"
        private const val PREF_KEY_BATCH_FLAG = "PREF_KEY_BATCH_FLAG"
        private const val PREF_KEY_BATCH_ID = "PREF_KEY_BATCH_ID"
        private const val PREF_KEY_BATCH_INDEX = "PREF_KEY_BATCH_INDEX"
        private const val PREF_KEY_BATCH_NAME = "PREF_KEY_BATCH_NAME"
        private const val PREF_KEY_BRAND_NAME = "PREF_KEY_BRAND_NAME"
        private const val PREF_KEY_CAN_VIEW_ALL_COURSES = "PREF_KEY_CAN_VIEW_ALL_COURSES"
        private const val PREF_KEY_CATALOGUE_FEATURES = "PREF_KEY_CATALOGUE_FEATURES"
        private const val PREF_KEY_CATEGORIES = "PREF_KEY_CATEGORIES"
        private const val PREF_KEY_CATEGORY_FILTER = "PREF_KEY_CATEGORY_FILTER"
        private const val PREF_KEY_CENTER_ID = "PREF_KEY_CENTER_ID"
        private const val PREF_KEY_COUNT = "PREF_KEY_COUNT"
        private const val PREF_KEY_COUPON_CODE = "PREF_KEY_COUPON_CODE"
        private const val PREF_KEY_COURSE_ID = "PREF_KEY_COURSE_ID"
        private const val PREF_KEY_CUMULATIVE_TIMER = "PREF_KEY_CUMULATIVE_TIMER"
        private const val PREF_KEY_CURRENT_TIMER = "PREF_KEY_CURRENT_TIMER"
        private const val PREF_KEY_DARK_MODE = "PREF_KEY_DARK_MODE"
        private const val PREF_KEY_DEEP_LINK = "PREF_KEY_DEEP_LINK"
        private const val PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID"
        private const val PREF_KEY_DEVICE_NAME = "PREF_KEY_DEVICE_NAME"
        private const val PREF_KEY_DURATION = "PREF_KEY_DURATION"
        // Used only as a prefix: setDynamicCard appends "_" and a label, so no value is stored
        // under this name alone.
        private const val PREF_KEY_DYNAMIC_CARD = "PREF_KEY_DYNAMIC_CARD"
        private const val PREF_KEY_DYNAMIC_CARDS_COUNT = "PREF_KEY_DYNAMIC_CARDS_COUNT"
        private const val PREF_KEY_EMAIL = "PREF_KEY_EMAIL"
        private const val PREF_KEY_ENUM_VALUE = "PREF_KEY_ENUM_VALUE"
        private const val PREF_KEY_EXPIRED_MODAL = "PREF_KEY_EXPIRED_MODAL"
        private const val PREF_KEY_FCM_TOKEN = "PREF_KEY_FCM_TOKEN"
        private const val PREF_KEY_FCM_TOKEN_SYNCED = "PREF_KEY_FCM_TOKEN_SYNCED"
        private const val PREF_KEY_FEATURE_MAP = "PREF_KEY_FEATURE_MAP"
        private const val PREF_KEY_FETCHED_CARDS = "PREF_KEY_FETCHED_CARDS"
        // Also used only as a prefix, by setFetchedCardsData.
        private const val PREF_KEY_FETCHED_CARDS_DATA = "PREF_KEY_FETCHED_CARDS_DATA"
        private const val PREF_KEY_FONT_SCALE = "PREF_KEY_FONT_SCALE"
        private const val PREF_KEY_FOOTER = "PREF_KEY_FOOTER"
        private const val PREF_KEY_FOOTER_COUNT = "PREF_KEY_FOOTER_COUNT"
        private const val PREF_KEY_FOOTER_HEIGHT = "PREF_KEY_FOOTER_HEIGHT"
        private const val PREF_KEY_GUEST_COUNT = "PREF_KEY_GUEST_COUNT"
        private const val PREF_KEY_GUEST_NAME = "PREF_KEY_GUEST_NAME"
        private const val PREF_KEY_HEADER = "PREF_KEY_HEADER"
        private const val PREF_KEY_HEADER_COUNT = "PREF_KEY_HEADER_COUNT"
        private const val PREF_KEY_HEADER_HEIGHT = "PREF_KEY_HEADER_HEIGHT"
        private const val PREF_KEY_HEIGHT = "PREF_KEY_HEIGHT"
        private const val PREF_KEY_HELP_VIDEOS = "PREF_KEY_HELP_VIDEOS"
        private const val PREF_KEY_HOST_NAME = "PREF_KEY_HOST_NAME"
        private const val PREF_KEY_IDENTIFIER = "PREF_KEY_IDENTIFIER"
        private const val PREF_KEY_INDEX = "PREF_KEY_INDEX"
        private const val PREF_KEY_IS_GUEST = "PREF_KEY_IS_GUEST"
        private const val PREF_KEY_LANGUAGE_CODE = "PREF_KEY_LANGUAGE_CODE"
        private const val PREF_KEY_LIMIT = "PREF_KEY_LIMIT"
        private const val PREF_KEY_LIVE_CHAT_BLOCKED = "PREF_KEY_LIVE_CHAT_BLOCKED"
        private const val PREF_KEY_LIVE_SESSION_STATE = "PREF_KEY_LIVE_SESSION_STATE"
        private const val PREF_KEY_LOGGED_IN = "PREF_KEY_LOGGED_IN"
        private const val PREF_KEY_LOGIN_TOKEN = "PREF_KEY_LOGIN_TOKEN"
        private const val PREF_KEY_MAX_POSTERS = "PREF_KEY_MAX_POSTERS"
        private const val PREF_KEY_NEW_TOKEN_AVAILABLE = "PREF_KEY_NEW_TOKEN_AVAILABLE"
        private const val PREF_KEY_NEW_USER = "PREF_KEY_NEW_USER"
        private const val PREF_KEY_NO_INTENT_FLOW = "PREF_KEY_NO_INTENT_FLOW"
        private const val PREF_KEY_OFFSET = "PREF_KEY_OFFSET"
        private const val PREF_KEY_OPEN_APP_URL = "PREF_KEY_OPEN_APP_URL"
        private const val PREF_KEY_OPEN_LOCKED_VIDEO_DIALOG = "PREF_KEY_OPEN_LOCKED_VIDEO_DIALOG"
        private const val PREF_KEY_OPEN_URL = "PREF_KEY_OPEN_URL"
        private const val PREF_KEY_ORG_ID = "PREF_KEY_ORG_ID"
        private const val PREF_KEY_ORG_SETTINGS = "PREF_KEY_ORG_SETTINGS"
        private const val PREF_KEY_OVERVIEW_STATES = "PREF_KEY_OVERVIEW_STATES"
        private const val PREF_KEY_PAGE_COUNT = "PREF_KEY_PAGE_COUNT"
        private const val PREF_KEY_PAGE_LIMIT = "PREF_KEY_PAGE_LIMIT"
        private const val PREF_KEY_PAGE_SIZE = "PREF_KEY_PAGE_SIZE"
        private const val PREF_KEY_PLAN = "PREF_KEY_PLAN"
        private const val PREF_KEY_PLATFORM = "PREF_KEY_PLATFORM"
        private const val PREF_KEY_PLATFORM_LOGO = "PREF_KEY_PLATFORM_LOGO"
        private const val PREF_KEY_POSITION = "PREF_KEY_POSITION"
        private const val PREF_KEY_POSTERS_SETTINGS_REGION = "PREF_KEY_POSTERS_SETTINGS_REGION"
        private const val PREF_KEY_PREMIUM = "PREF_KEY_PREMIUM"
        private const val PREF_KEY_QUESTION_COUNT = "PREF_KEY_QUESTION_COUNT"
        private const val PREF_KEY_QUESTION_SET = "PREF_KEY_QUESTION_SET"
        private const val PREF_KEY_RATING = "PREF_KEY_RATING"
        // This key and PREF_KEY_SESSION_START_TIME are written through putNullableLong, so their
        // absence is what means null.
        private const val PREF_KEY_REFRESH_TIME = "PREF_KEY_REFRESH_TIME"
        private const val PREF_KEY_REGION_ID = "PREF_KEY_REGION_ID"
        private const val PREF_KEY_REGISTRATION_ID = "PREF_KEY_REGISTRATION_ID"
        private const val PREF_KEY_RELOAD_COUNT = "PREF_KEY_RELOAD_COUNT"
        private const val PREF_KEY_SEARCH_QUERY = "PREF_KEY_SEARCH_QUERY"
        private const val PREF_KEY_SELECTED_BATCH_ID = "PREF_KEY_SELECTED_BATCH_ID"
        private const val PREF_KEY_SELECTED_TAB = "PREF_KEY_SELECTED_TAB"
        private const val PREF_KEY_SELECTED_USER_ID = "PREF_KEY_SELECTED_USER_ID"
        private const val PREF_KEY_SESSION_ID = "PREF_KEY_SESSION_ID"
        private const val PREF_KEY_SESSION_START_TIME = "PREF_KEY_SESSION_START_TIME"
        private const val PREF_KEY_SHARE_LINK = "PREF_KEY_SHARE_LINK"
        private const val PREF_KEY_SHOW_BANNER = "PREF_KEY_SHOW_BANNER"
        private const val PREF_KEY_SORT = "PREF_KEY_SORT"
        private const val PREF_KEY_SORT_ORDER = "PREF_KEY_SORT_ORDER"
        private const val PREF_KEY_START_DATE = "PREF_KEY_START_DATE"
        private const val PREF_KEY_STATE = "PREF_KEY_STATE"
        private const val PREF_KEY_SUB_CATEGORY_FILTER = "PREF_KEY_SUB_CATEGORY_FILTER"
        private const val PREF_KEY_TAB_INDEX = "PREF_KEY_TAB_INDEX"
        // Prefix for the per-tab keys built by getTabPosition and setTabPosition;
        // PREF_KEY_TAB_INDEX is a separate single value.
        private const val PREF_KEY_TAB_POSITION = "PREF_KEY_TAB_POSITION"
        private const val PREF_KEY_TIMER = "PREF_KEY_TIMER"
        private const val PREF_KEY_TUTORIAL_SHOWN = "PREF_KEY_TUTORIAL_SHOWN"
        private const val PREF_KEY_USER_ID = "PREF_KEY_USER_ID"
        private const val PREF_KEY_USER_NAME = "PREF_KEY_USER_NAME"
        // Backs the userType var, which, like selectedUserId, is a plain property rather than a
        // PrefStore override.
        private const val PREF_KEY_USER_TYPE = "PREF_KEY_USER_TYPE"
        private const val PREF_KEY_UTM_DATA = "PREF_KEY_UTM_DATA"
        // Written only by setUtmData, in the same edit as PREF_KEY_UTM_DATA.
        private const val PREF_KEY_UTM_REFERRER = "PREF_KEY_UTM_REFERRER"
        private const val PREF_KEY_VISIT_COUNT = "PREF_KEY_VISIT_COUNT"
        private const val PREF_KEY_VISIT_TAG = "PREF_KEY_VISIT_TAG"
        private const val PREF_KEY_VISIT_TIME = "PREF_KEY_VISIT_TIME"
        private const val PREF_KEY_VISITOR_ID = "PREF_KEY_VISITOR_ID"
        private const val PREF_KEY_VISITOR_NAME = "PREF_KEY_VISITOR_NAME"
        private const val PREF_KEY_WIDTH = "PREF_KEY_WIDTH"
        private const val PREF_KEY_ZONE_SWITCHER_VAL = "PREF_KEY_ZONE_SWITCHER_VAL"
    }
}
