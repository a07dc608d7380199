package app.ui.org.batch.content

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class ContentViewModel @Inject constructor() : ViewModel()
