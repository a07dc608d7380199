package app

import androidx.test.core.app.ApplicationProvider
import app.backend.BackendStub
import app.data.prefs.AppPrefStore
import app.signin.SignIn
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in on 127.0.0.1, points the app's stored base URL at it, signs in the
 * seed's user (as a tutor when [asTutor]), and runs the presenters' RxJava work synchronously.
 */
class BackendRule(private val asTutor: Boolean = false) : ExternalResource() {
    lateinit var backend: BackendStub

    override fun before() {
        // Trampoline runs io and main-thread work on the calling thread, so results arrive before
        // the test's next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Started first, because its base URL is read right after and stored for the app.
        backend = BackendStub().start()
        val prefs = AppPrefStore(ApplicationProvider.getApplicationContext())
        prefs.setBaseUrl(backend.baseUrl)
        SignIn.signIn(prefs, backend, asTutor)
    }

    override fun after() {
        backend.shutdown()
        // Resetting the hooks keeps the synchronous schedulers from carrying into the next test.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
