package app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.grow.posters.viewmodel.PostersViewModelV2
import javax.inject.Inject
import javax.inject.Provider

/**
 * Makes the view models screens ask for: the posters view model with its dependencies, and every
 * other one (they take none) through its no-argument constructor.
 */
class ViewModelFactory @Inject constructor(
    private val postersViewModel: Provider<PostersViewModelV2>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == PostersViewModelV2::class.java) postersViewModel.get() as T
        else modelClass.getDeclaredConstructor().newInstance()
}
