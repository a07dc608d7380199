package app.ui.live.session.room.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class LiveChatViewModel @Inject constructor() : ViewModel()
/**
 * Like the class above: injected with no arguments and holding no state.
 */
class LivePollViewModel @Inject constructor() : ViewModel()
class LiveSessionStateViewModel @Inject constructor() : ViewModel()
