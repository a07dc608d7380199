/*
 * Base for fragments that get view models from an injected factory and the app component. The
 * abstract hooks let callers drive loading and refresh state without knowing the subclass. Errors
 * are shown as long toasts.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.component.AppComponent
import co.classplus.app.ClassplusApplication
import co.classplus.app.R
import javax.inject.Inject

/**
 * A fragment that gets its view models from the app's factory. [initViews] runs from
 * onViewCreated, before the subclass's own onViewCreated code.
 */
abstract class BaseFragment : Fragment() {

    /**
     * lateinit, so reading it before injection throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun initViews(view: View)

    abstract fun showLoading()

    abstract fun hideRefreshing()

    abstract fun isRefreshing(): Boolean

    /**
     * Requires an attached fragment, because requireActivity throws otherwise.
     */
    fun getFragmentComponent(): AppComponent = (requireActivity().application as ClassplusApplication).appComponent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the platform's own setup, so the view passed in is fully created.
        initViews(view)
    }

    fun showError(message: String?) {
        Toast.makeText(requireContext(), message ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    }
}
