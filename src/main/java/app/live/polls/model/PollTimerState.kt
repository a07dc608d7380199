package app.live.polls.model

/**
 * Countdown of the running poll: [Running] once a second, then [Finished] when time is over.
 */
sealed class PollTimerState {
    /**
     * Milliseconds left, e.g. 30000 at the start of a 30-second poll.
     */
    data class Running(val remainingMillis: Long) : PollTimerState()

    object Finished : PollTimerState()
}
