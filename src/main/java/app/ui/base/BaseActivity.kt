/*
 * Gives every screen the app's injector and one set of message hooks drawn in layout_status.
 * Loading toggles the progress bar, toasts report short messages, and onError shows the error line
 * with an optional Retry that hides it again.
 */
package app.ui.base

import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.base.MessageView
import app.di.component.AppComponent
import co.classplus.app.ClassplusApplication
import co.classplus.app.R

/**
 * A screen's shared messages. Its layout includes layout_status: a progress bar while loading, and
 * an error line with a Retry button when the failed call can be repeated.
 */
abstract class BaseActivity : AppCompatActivity(), MessageView {

    /**
     * Throws if the running Application is not a ClassplusApplication.
     */
    val appComponent: AppComponent get() = (application as ClassplusApplication).appComponent

    override fun showLoading() {
        // Does nothing when the layout has no progress view.
        findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progress)?.visibility = View.GONE
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    override fun onError(message: String?, retry: (() -> Unit)?) {
        val errorView = findViewById<TextView>(R.id.tv_error)
        val retryButton = findViewById<Button>(R.id.btn_retry)
        errorView.text = message ?: getString(R.string.something_went_wrong)
        errorView.visibility = View.VISIBLE
        // A null retry hides the button, leaving only the message.
        retryButton.visibility = if (retry != null) View.VISIBLE else View.GONE
        // Each error replaces the listener, so only the latest retry runs. Clicking hides the
        // error line before retrying.
        retryButton.setOnClickListener {
            errorView.visibility = View.GONE
            retryButton.visibility = View.GONE
            retry?.invoke()
        }
    }
}
