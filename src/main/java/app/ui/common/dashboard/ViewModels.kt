package app.ui.common.dashboard

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class ContactViewModel @Inject constructor() : ViewModel()
/**
 * Injectable without arguments, so its map provider can always build it.
 */
class DashboardViewModel @Inject constructor() : ViewModel()
