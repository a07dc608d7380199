package app.live.session.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.channel.LiveClassChannel
import app.live.polls.model.PollTimerState
import co.classplus.app.data.model.antmedia.CreatedPollData
import co.classplus.app.data.model.antmedia.OptionData
import javax.inject.Inject

/**
 * State of a live session's poll panel. Polls arrive from [LiveClassChannel]; a new poll unlocks
 * selection and restarts the countdown, and a null poll ends the running one. One option can be
 * chosen per poll, and none after time is over. A poll's results, once its time is over, are shown
 * in its place in result mode.
 */
class LiveSessionViewModel @Inject constructor() : ViewModel() {

    private val _pollLiveData = MutableLiveData<CreatedPollData?>()
    /** The running poll; null once it has ended. */
    val pollLiveData: LiveData<CreatedPollData?> get() = _pollLiveData

    private val _pollEnabled = MutableLiveData(false)
    /** True while a poll runs. */
    val pollEnabled: LiveData<Boolean> get() = _pollEnabled

    private val _pollTimerLiveData = MutableLiveData<PollTimerState>()
    val pollTimerLiveData: LiveData<PollTimerState> get() = _pollTimerLiveData

    private val _resultMode = MutableLiveData(false)
    /** True while the shown poll is its results; set before the results reach [pollLiveData]. */
    val resultMode: LiveData<Boolean> get() = _resultMode

    private val _statusTag = MutableLiveData<String>()
    /** The tag of the last panel that asked to be closed (e.g. PollsFragment.TAG). */
    val statusTag: LiveData<String> get() = _statusTag

    /** The option chosen for the running poll, if any. */
    var selectedOption: OptionData? = null
        private set

    // Nothing can be chosen before the first poll arrives.
    private var selectionLocked = true
    private var tutorRoleOn = false
    private var lowBandwidthOn = false
    private var pollEndedValue = false
    private var timer: CountDownTimer? = null

    val isLowBandwidth: Boolean get() = lowBandwidthOn

    /** The value last given to [setPollEndedFlag]. */
    val pollEndedFlag: Boolean get() = pollEndedValue

    /**
     * Kept as fields so the same instances can be unsubscribed in onCleared.
     */
    private val pollListener: (CreatedPollData?) -> Unit = { poll -> onPollReceived(poll) }
    private val resultsListener: (CreatedPollData) -> Unit = { results -> onResultsReceived(results) }

    // Kept after every property: the channel may hand over a running poll during subscribe.
    init {
        LiveClassChannel.subscribe(pollListener)
        LiveClassChannel.subscribeResults(resultsListener)
    }

    private fun onPollReceived(poll: CreatedPollData?) {
        // Stopped first so the old countdown's onFinish cannot lock the new poll.
        stopTimer()
        selectedOption = null
        // Cleared before the poll is posted, so observers never see a new poll in result mode. A
        // null poll leaves the mode as it is.
        if (poll != null) _resultMode.value = false
        // setValue must run on the main thread, so the channel has to deliver there.
        _pollLiveData.value = poll
        if (poll == null) {
            selectionLocked = true
            _pollEnabled.value = false
        } else {
            selectionLocked = false
            _pollEnabled.value = true
            startTimer(poll.duration)
        }
    }

    /** Results of the poll shown, which keep the option marked as chosen. */
    private fun onResultsReceived(results: CreatedPollData) {
        // Results are dropped when no poll is shown or they belong to another poll.
        val shown = _pollLiveData.value ?: return
        if (shown.id != results.id) return
        // The choice is carried over by option id: if option "b" was selected, only "b" is marked
        // in the results. A null result list marks nothing.
        val chosen = shown.optionList.orEmpty().filter { it.selected }.map { it.id }
        results.optionList?.forEach { it.selected = it.id in chosen }
        // Set before the results are posted, so observers of pollLiveData already see result mode.
        _resultMode.value = true
        _pollLiveData.value = results
    }

    /**
     * Counts [durationSeconds] down once a second. A poll without a positive duration gets no
     * countdown and stays open until it is ended.
     */
    private fun startTimer(durationSeconds: Long?) {
        if (durationSeconds == null || durationSeconds <= 0) return
        // E.g. 30 seconds gives 30000 ms, counted down in 1000 ms steps.
        val totalMillis = durationSeconds * 1000
        // Posted at once so the full time shows before the first tick.
        _pollTimerLiveData.value = PollTimerState.Running(totalMillis)
        timer = object : CountDownTimer(totalMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _pollTimerLiveData.value = PollTimerState.Running(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                // Time over: no further choice for this poll.
                selectionLocked = true
                _pollTimerLiveData.value = PollTimerState.Finished
            }
        }.start()
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Records [option] as this user's answer, locks selection and sends the answer to the class.
     */
    fun setPollOption(option: OptionData) {
        // Does not check isSelectionLocked; callers do that before calling.
        selectedOption = option
        selectionLocked = true
        // The poll id is null when no poll is shown.
        LiveClassChannel.sendAnswer(_pollLiveData.value?.id, option)
    }

    fun isSelectionLocked(): Boolean = selectionLocked

    fun isTutorRoleEnabled(): Boolean = tutorRoleOn

    fun setTutorRole(enabled: Boolean) {
        // Stored only; nothing here reads it but the getter.
        tutorRoleOn = enabled
    }

    fun postStatusTag(tag: String) {
        _statusTag.value = tag
    }

    fun setLowBandwidth(enabled: Boolean) {
        lowBandwidthOn = enabled
    }

    fun setPollEndedFlag(ended: Boolean) {
        pollEndedValue = ended
    }

    /**
     * Cancelled and unsubscribed so neither the timer nor the channel keeps calling into a cleared
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
        LiveClassChannel.unsubscribe(pollListener)
        LiveClassChannel.unsubscribeResults(resultsListener)
    }
}
