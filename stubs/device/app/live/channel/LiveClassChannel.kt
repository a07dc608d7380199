// Stand-in for the live-class service: the real service that delivers a live class's polls cannot be had here, so polls are posted in by hand (tests, LaunchApp) and the chosen options are only kept in memory.
package app.live.channel

import android.os.Handler
import android.os.Looper
import co.classplus.app.data.model.antmedia.OptionData
import co.classplus.app.data.model.antmedia.CreatedPollData
import java.util.concurrent.CopyOnWriteArrayList

object LiveClassChannel {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val listeners = CopyOnWriteArrayList<(CreatedPollData?) -> Unit>()
    private val sentAnswers = CopyOnWriteArrayList<Pair<String?, OptionData>>()

    @Volatile
    private var currentPoll: CreatedPollData? = null

    /** Every answer sent since the last [reset], oldest first: (poll id, chosen option). */
    val answers: List<Pair<String?, OptionData>>
        get() = sentAnswers.toList()

    /** Starts [poll] for everyone in the class, or ends the running poll when null. */
    fun postPoll(poll: CreatedPollData?) {
        currentPoll = poll
        onMain { listeners.forEach { it(poll) } }
    }

    /** A subscriber that joins while a poll runs is handed that poll at once. */
    fun subscribe(listener: (CreatedPollData?) -> Unit) {
        listeners.addIfAbsent(listener)
        currentPoll?.let { poll -> onMain { if (listener in listeners) listener(poll) } }
    }

    fun unsubscribe(listener: (CreatedPollData?) -> Unit) {
        listeners.remove(listener)
    }

    fun sendAnswer(pollId: String?, option: OptionData) {
        sentAnswers.add(pollId to option)
    }

    fun reset() {
        listeners.clear()
        sentAnswers.clear()
        currentPoll = null
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
