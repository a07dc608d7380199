// Stand-in for the live-class service: the real service that delivers a live class's polls cannot be had here. Polls are posted in (the start posts the seed's poll; tests post their own), the chosen options are kept in memory, and once a poll's time is over its results, tallied from those answers, are published.
package app.live.channel

import android.os.Handler
import android.os.Looper
import co.classplus.app.data.model.antmedia.OptionData
import co.classplus.app.data.model.antmedia.CreatedPollData
import java.util.concurrent.CopyOnWriteArrayList

object LiveClassChannel {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val listeners = CopyOnWriteArrayList<(CreatedPollData?) -> Unit>()
    private val resultListeners = CopyOnWriteArrayList<(CreatedPollData) -> Unit>()
    private val sentAnswers = CopyOnWriteArrayList<Pair<String?, OptionData>>()
    private var resultsTask: Runnable? = null

    @Volatile
    private var currentPoll: CreatedPollData? = null

    /** Every answer sent since the last [reset], oldest first: (poll id, chosen option). */
    val answers: List<Pair<String?, OptionData>>
        get() = sentAnswers.toList()

    /**
     * Starts [poll] for everyone in the class, or ends the running poll when null. A poll with a
     * positive duration has its results published once that many seconds have passed.
     */
    fun postPoll(poll: CreatedPollData?) {
        currentPoll = poll
        onMain {
            cancelResults()
            listeners.forEach { it(poll) }
            val seconds = poll?.duration ?: 0
            if (poll != null && seconds > 0) {
                resultsTask = Runnable { publishResults(poll) }.also { mainHandler.postDelayed(it, seconds * 1000) }
            }
        }
    }

    /** A subscriber that joins while a poll runs is handed that poll at once. */
    fun subscribe(listener: (CreatedPollData?) -> Unit) {
        listeners.addIfAbsent(listener)
        currentPoll?.let { poll -> onMain { if (listener in listeners) listener(poll) } }
    }

    fun unsubscribe(listener: (CreatedPollData?) -> Unit) {
        listeners.remove(listener)
    }

    /** [listener] gets each poll's results when its time is over. */
    fun subscribeResults(listener: (CreatedPollData) -> Unit) {
        resultListeners.addIfAbsent(listener)
    }

    fun unsubscribeResults(listener: (CreatedPollData) -> Unit) {
        resultListeners.remove(listener)
    }

    fun sendAnswer(pollId: String?, option: OptionData) {
        sentAnswers.add(pollId to option)
    }

    /** Each option's count among the answers sent for [poll], and its share of them in percent. */
    private fun publishResults(poll: CreatedPollData) {
        resultsTask = null
        if (currentPoll === poll) currentPoll = null
        val chosen = sentAnswers.filter { it.first == poll.id }.map { it.second.id }
        val options = poll.optionList?.mapTo(ArrayList()) { option ->
            val count = chosen.count { it == option.id }
            OptionData(option.id, option.text, option.index, count = count,
                percentage = if (chosen.isEmpty()) null else count * 100.0 / chosen.size)
        }
        val results = CreatedPollData(poll.id, poll.question, options, poll.duration)
        resultListeners.forEach { it(results) }
    }

    fun reset() {
        cancelResults()
        listeners.clear()
        resultListeners.clear()
        sentAnswers.clear()
        currentPoll = null
    }

    private fun cancelResults() {
        resultsTask?.let { mainHandler.removeCallbacks(it) }
        resultsTask = null
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
