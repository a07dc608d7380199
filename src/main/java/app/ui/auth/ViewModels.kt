package app.ui.auth

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Screen view models that ViewModelModule binds; their screens are not part of this app yet, so they hold no state. */
class LoginViewModel @Inject constructor() : ViewModel()
/**
 * Injectable without arguments, so its map provider can always build it.
 */
class SignUpViewModel @Inject constructor() : ViewModel()
class SplashViewModel @Inject constructor() : ViewModel()
