package app.ui.org.grow.share.presenter

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class PostersEditViewModel @Inject constructor() : ViewModel()
/**
 * Like the class above: injected with no arguments and holding no state, as are the next two.
 */
class PostersSettingsViewModel @Inject constructor() : ViewModel()
class ShareCardsViewModel @Inject constructor() : ViewModel()
class ShareLinkViewModel @Inject constructor() : ViewModel()
