package app.ui.common.leads.presenter

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class LeadDetailViewModel @Inject constructor() : ViewModel()
/**
 * Injectable without arguments, so its map provider can always build it, as are the others here.
 */
class LeadsListViewModel @Inject constructor() : ViewModel()
class LeadsViewModel @Inject constructor() : ViewModel()
