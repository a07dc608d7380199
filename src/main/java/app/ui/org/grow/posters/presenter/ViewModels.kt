package app.ui.org.grow.posters.presenter

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class PostersCategoryViewModel @Inject constructor() : ViewModel()
/**
 * Like the class above: injected with no arguments and holding no state.
 */
class PostersTemplateViewModel @Inject constructor() : ViewModel()
class PostersViewModel @Inject constructor() : ViewModel()
