/*
 * Presents group chat actions to a GroupChatView: paged participant loading, group creation,
 * renaming, reply toggling and participant removal. Each action builds a Gson JsonObject body,
 * calls DataManager with the access token on the io scheduler and delivers the result on the ui
 * scheduler. On failure, each action packs its own arguments into a Bundle and passes it with an
 * API_ tag to handleApiError. retryFailedRequest takes such a tag and Bundle and calls the same
 * action again. Paging state (offset, hasMore) is shared between loadParticipants and
 * resetPagination.
 */
package app.chat.group

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import co.classplus.app.data.model.chatV2.ChatUser
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Every subscription is added to compositeDisposable, so whatever disposes that container also
 * stops any result from reaching the view.
 */
class GroupChatPresenter <V:GroupChatView> @Inject constructor(dataManager: DataManager,
                                                               schedulerProvider: SchedulerProvider,
                                                               compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GroupChatContract<V>{

    /**
     * Start index of the next participant page; it grows by pageSize only after a full page, so it
     * goes 0, 20, 40.
     */
    private var offset = 0
    /**
     * Goes false after a page shorter than pageSize, and back to true on a full page or on
     * resetPagination.
     */
    override  var hasMore = true
    override var loading = false
    /**
     * Sent as the page limit and also used as the threshold that decides whether another page
     * exists.
     */
    private var pageSize = 20

    /**
     * Passes an empty name and action -1, so the request builder's when falls through to canReply;
     * for replyStatus 0 the body is _conversationId, participantId and canReply 0, and a
     * replyStatus of -1 leaves canReply out.
     */
    override fun switchReplyStatus(conversationId: String, participantId: Int, replyStatus: Int) {
        compositeDisposable.add(dataManager.switchReplyStatus(dataManager.accessToken,
                buildSwitchReplyStatusRequest(conversationId, participantId, "", replyStatus, -1))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // The view may have detached while the request ran, so nothing is shown in
                    // that case.
                    if (!isViewAttached)
                        return@subscribe
                    // A status of 0 shows a message from a string resource; every other value
                    // shows a toast whose text comes from the application context.
                    if (replyStatus == 0) {
                        getMvpView().showMessage(R.string.replies_are_turned_off)
                    } else {
                        getMvpView().showToast(ClassplusApplication.context.getString(R.string.replies_are_turned_on))
                    }

                    getMvpView().onConversationUpdated()
                    getMvpView().hideLoading()

                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    getMvpView().hideLoading()
                    // A throwable that is not a RetrofitException becomes null here and reaches
                    // handleApiError as null.
                    val retrofitException = throwable as? RetrofitException
                    // The Bundle keeps this call's arguments so retryFailedRequest can rebuild the
                    // same request.
                    val bundle = Bundle()
                    bundle.putString(Constants.PARAM_CONVERSATION_ID, conversationId)
                    bundle.putInt(Constants.BUNDLE_PARTICIPANT_ID, participantId)
                    bundle.putInt(Constants.PARAM_REPLY_STATUS, replyStatus)
                    handleApiError(retrofitException, bundle, Constants.API_SWITCH_REPLY_STATUS)
                }))
    }

    /**
     * Sends action 0 with canReply -1 and an empty name, so for participant 42 the body is
     * _conversationId, participantIdList [42] and action 0.
     */
    override fun removeParticipant(conversationId: String, participantId: Int) {
        compositeDisposable.add(dataManager.deleteConversationFromMessaging(dataManager.accessToken,
                buildUpdateConversationRequest(conversationId, participantId, "", -1, 0))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached)
                        return@subscribe
                    getMvpView().showToast(ClassplusApplication.context.getString(R.string.participant_removed))
                    getMvpView().onConversationUpdated()
                    getMvpView().hideLoading()

                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    getMvpView().hideLoading()
                    val retrofitException = throwable as? RetrofitException
                    val bundle = Bundle()
                    bundle.putString(Constants.PARAM_CONVERSATION_ID, conversationId)
                    bundle.putInt(Constants.BUNDLE_PARTICIPANT_ID, participantId)
                    handleApiError(retrofitException, bundle, Constants.API_REMOVE_PARTICIPANT)
                }))
    }

    override fun createGroup(conversationType: Int, conversationName: String, list: ArrayList<Int>) {
        // Loading is shown before the request, and both the success and error paths hide it.
        getMvpView().showLoading()
        compositeDisposable.add(dataManager.createGroup(dataManager.accessToken, buildCreateGroupRequest(conversationType, conversationName, list))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    getMvpView().hideLoading()
                    // Hands the view the conversationId of the newly created conversation from the
                    // response.
                    getMvpView().onGroupCreated(response.conversationDetail.conversationId)
                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    getMvpView().hideLoading()
                    val retrofitException = throwable as? RetrofitException
                    val bundle = Bundle()
                    bundle.putInt(Constants.PARAM_CONVERSATION_TYPE, conversationType)
                    bundle.putString(Constants.PARAM_CONVERSATION_NAME, conversationName)
                    // Stored as an integer list so that retryFailedRequest can read it back with
                    // getIntegerArrayList.
                    bundle.putIntegerArrayList(Constants.PARAM_CONVERSATION_LIST, list)
                    handleApiError(retrofitException, bundle, Constants.API_CREATE_GROUP)
                }))
    }

    /**
     * With isToClear the paging restarts at offset 0 first. For example: a clearing call gets 20
     * items, so hasMore stays true and offset becomes 20; the next call asks from 20, gets 7, so
     * hasMore turns false and offset stays 20.
     */
    override fun loadParticipants(isToClear: Boolean, conversationId: String, search: String) {
        getMvpView().showLoading()
        loading = true

        if (isToClear) {
            resetPagination()
        }
        compositeDisposable.add(dataManager.getParticipantsList(dataManager.accessToken, conversationId, search, pageSize, offset)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached)
                        return@subscribe

                    // A null participant list leaves hasMore and offset unchanged.
                    response.participantsResponse?.participantList?.let {
                        // A page shorter than pageSize is taken as the last one, so offset is not
                        // advanced past it.
                        if (it.size < pageSize) {
                            hasMore = false
                        } else {
                            hasMore = true
                            offset += pageSize
                        }
                    }

                    getMvpView().hideLoading()
                    // Null entries are dropped, and a missing list becomes an empty ArrayList;
                    // isToClear is passed on so the view can tell a fresh list from an appended
                    // page.
                    getMvpView().onParticipantsLoaded(response, isToClear, (response.participantsResponse?.participantList?.filterNotNull() ?: ArrayList()) as ArrayList<ChatUser>)
                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    getMvpView().hideLoading()
                    val retrofitException = throwable as? RetrofitException
                    val bundle = Bundle()
                    bundle.putBoolean(Constants.PARAM_TO_CLEAR, isToClear)
                    bundle.putString(Constants.PARAM_CONVERSATION_ID, conversationId)
                    bundle.putString(Constants.PARAM_QUERY, search)
                    handleApiError(retrofitException, bundle, Constants.API_GET_PARTICIPANTS_LIST)
                }))
    }

    /**
     * participantId -1 keeps the participant list out, and a non-empty name wins the builder's
     * when; with an empty name the body holds only _conversationId.
     */
    override fun updateGroupName(conversationId: String, name: String) {
        compositeDisposable.add(dataManager.updateGroupChatName(dataManager.accessToken,
                buildUpdateConversationRequest(conversationId, -1, name, -1, -1))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached)
                        return@subscribe
                    // The view receives the name that was requested, not a value read from the
                    // response.
                    getMvpView().onGroupNameUpdated(name)
                    getMvpView().hideLoading()

                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    getMvpView().hideLoading()
                    val retrofitException = throwable as? RetrofitException
                    val bundle = Bundle()
                    bundle.putString(Constants.PARAM_CONVERSATION_ID, conversationId)
                    bundle.putString(Constants.PARAM_GROUP_NAME, name)
                    handleApiError(retrofitException, bundle, Constants.API_UPDATE_GROUP_NAME)
                }))
    }

    /**
     * Participant ids are serialized as a JSON array, so [3, 5] becomes participantList [3, 5];
     * conversationSource is added only when shouldAddConversationSource() returns true.
     */
    private fun buildCreateGroupRequest(conversationType: Int, conversationName: String, list: ArrayList<Int>): JsonObject {
        return JsonObject().apply {
            addProperty(Constants.KEY_CONVERSATION_TYPE, conversationType)
            addProperty(Constants.KEY_CONVERSATION_NAME, conversationName)
            if (shouldAddConversationSource()) {
                addProperty(Constants.PARAM_CONV_SOURCE, Constants.CONV_SOURCE)
            }
            // The TypeToken gives Gson the ArrayList<Int> element type, so the tree is a JsonArray
            // of numbers.
            add(Constants.PARAM_PARTICIPANT_LIST, Gson().toJsonTree(list, object : TypeToken<ArrayList<Int>>() {}.type).asJsonArray)
        }
    }

    /**
     * Called only from loadParticipants when isToClear is true.
     */
    private fun resetPagination() {
        offset = 0
        hasMore = true
    }

    /**
     * -1 marks participantId, canReply and action as absent. A present participant is sent as a
     * one-element array under participantIdList.
     */
    private fun buildUpdateConversationRequest(conversationId: String, participantId: Int, conversationName: String, canReply: Int, action: Int): JsonObject {
        return JsonObject().apply {
            addProperty(Constants.KEY_CONVERSATION_ID, conversationId)
            if (participantId != -1) {
                add(Constants.PARAM_PARTICIPANT_ID_LIST, Gson().toJsonTree(ArrayList<Int>().apply { add(participantId) }, object : TypeToken<ArrayList<Int>>() {}.type).asJsonArray)
            }

            // Only one change is sent: a new name first, then the action, then the reply setting
            when {
                conversationName.isNotEmpty() -> addProperty(Constants.KEY_CONVERSATION_NAME, conversationName)
                action != -1 -> addProperty(Constants.PARAM_ACTION, action)
                canReply != -1 -> addProperty(Constants.PARAM_CAN_REPLY, canReply)
            }

        }
    }

    /**
     * Same rules as buildUpdateConversationRequest, except that the participant goes out as a
     * single number under participantId instead of an array.
     */
    private fun buildSwitchReplyStatusRequest(conversationId: String, participantId: Int, conversationName: String, canReply: Int, action: Int): JsonObject {
        return JsonObject().apply {
            addProperty(Constants.KEY_CONVERSATION_ID, conversationId)
            if (participantId != -1) {
                addProperty(Constants.PARAM_PARTICIPANT_ID, participantId)
            }

            when {
                conversationName.isNotEmpty() -> addProperty(Constants.KEY_CONVERSATION_NAME, conversationName)
                action != -1 -> addProperty(Constants.PARAM_ACTION, action)
                canReply != -1 -> addProperty(Constants.PARAM_CAN_REPLY, canReply)
            }

        }
    }

    /**
     * Dispatches on the tag that the failed call passed to handleApiError; a null Bundle or an
     * unknown tag does nothing.
     */
    override fun retryFailedRequest(bundle: Bundle?, tag: String?) {
        when (tag) {
            Constants.API_GET_PARTICIPANTS_LIST -> bundle?.let {
                val isToClear = it.getBoolean(Constants.PARAM_TO_CLEAR, false)
                // A missing conversation id falls back to the string "N/A", not to null.
                val conversationId = it.getString(Constants.PARAM_CONVERSATION_ID, "N/A")
                // A missing query becomes an empty search, the same as no filter text.
                val search = it.getString(Constants.PARAM_QUERY, "")
                loadParticipants(isToClear, conversationId, search)
            }

            Constants.API_UPDATE_GROUP_NAME -> bundle?.let {
                val conversationId = it.getString(Constants.PARAM_CONVERSATION_ID, "N/A")
                val name = it.getString(Constants.PARAM_GROUP_NAME, "N/A")
                updateGroupName(conversationId, name)
            }

            Constants.API_CREATE_GROUP -> bundle?.let {
                // Bundle.getInt without a default yields 0 when the key is absent.
                val type = it.getInt(Constants.PARAM_CONVERSATION_TYPE)
                val name = it.getString(Constants.PARAM_CONVERSATION_NAME, "")
                val list = it.getIntegerArrayList(Constants.PARAM_CONVERSATION_LIST) as ArrayList<Int>
                createGroup(type, name, list)
            }

            Constants.API_SWITCH_REPLY_STATUS -> bundle?.let {
                val conversationId = it.getString(Constants.PARAM_CONVERSATION_ID, "N/A")
                val participantId = it.getInt(Constants.BUNDLE_PARTICIPANT_ID)
                // A missing status defaults to -1, which leaves canReply out of the rebuilt
                // request body.
                val replyStatus = it.getInt(Constants.PARAM_REPLY_STATUS, -1)
                switchReplyStatus(conversationId, participantId, replyStatus)

            }

            Constants.API_REMOVE_PARTICIPANT -> bundle?.let {
                val conversationId = it.getString(Constants.PARAM_CONVERSATION_ID, "N/A")
                // A missing participant id reads as 0, which is not -1, so the rebuilt body still
                // carries a participant list.
                val participantId = it.getInt(Constants.BUNDLE_PARTICIPANT_ID)
                removeParticipant(conversationId, participantId)
            }
        }
    }

    /**
     * Holds two sets of keys: lowercase JSON field names for request bodies, and uppercase Bundle
     * keys and API_ tags used for error handling and retry.
     */
    companion object Constants {
        const val PARAM_PARTICIPANT_LIST = "participantList"
        const val PARAM_PARTICIPANT_ID = "participantId"
        const val PARAM_PARTICIPANT_ID_LIST = "participantIdList"
        const val PARAM_ACTION = "action"
        const val KEY_CONVERSATION_ID = "_conversationId"
        const val KEY_CONVERSATION_NAME = "conversationName"
        const val KEY_CONVERSATION_TYPE = "conversationType"
        const val PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID"
        const val PARAM_CONVERSATION_NAME = "PARAM_CONVERSATION_NAME"
        /**
         * Bundle key for the participant id; its value is kept apart from PARAM_PARTICIPANT_ID,
         * which is the JSON field name.
         */
        const val BUNDLE_PARTICIPANT_ID = "PARAM_PARTICIPANT_ID"
        const val PARAM_CONVERSATION_LIST = "PARAM_CONVERSATION_LIST"
        const val PARAM_GROUP_NAME = "PARAM_GROUP_NAME"
        const val PARAM_CAN_REPLY = "canReply"
        const val PARAM_REPLY_STATUS = "PARAM_REPLY_STATUS"
        const val PARAM_CONVERSATION_TYPE = "PARAM_CONVERSATION_TYPE"
        const val PARAM_CONV_SOURCE = "conversationSource"
        /**
         * The value sent under conversationSource when a group is created and the source is
         * included.
         */
        const val CONV_SOURCE = 8
        const val PARAM_TO_CLEAR = "PARAM_TO_CLEAR"
        const val PARAM_QUERY = "PARAM_QUERY"
        /**
         * Each API_ tag names one request, and each is matched by exactly one branch of
         * retryFailedRequest.
         */
        const val API_GET_PARTICIPANTS_LIST = "API_GET_PARTICIPANTS_LIST"
        const val API_UPDATE_GROUP_NAME = "API_UPDATE_GROUP_NAME"
        const val API_CREATE_GROUP = "API_CREATE_GROUP"
        const val API_SWITCH_REPLY_STATUS = "API_SWITCH_REPLY_STATUS"
        const val API_REMOVE_PARTICIPANT = "API_REMOVE_PARTICIPANT"
    }
}
