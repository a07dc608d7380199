package app.ui.org.chat

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class ChatViewModel @Inject constructor() : ViewModel()
