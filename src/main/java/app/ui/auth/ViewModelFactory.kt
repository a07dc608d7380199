package app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.grow.posters.viewmodel.PostersViewModelV2
import javax.inject.Inject
import javax.inject.Provider

/**
 * Makes the view models screens ask for: the posters view model with its dependencies, and every
 * other one from the class-keyed map that ViewModelModule binds.
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>,
    private val postersViewModel: Provider<PostersViewModelV2>
) : ViewModelProvider.Factory {

    /**
     * The posters view model comes from its own provider; any other class missing from the map
     * makes getValue throw NoSuchElementException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == PostersViewModelV2::class.java) postersViewModel.get() as T
        else creators.getValue(modelClass).get() as T
}
