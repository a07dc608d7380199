package app.ui.main.cart.presenter

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class CartViewModel @Inject constructor() : ViewModel()
