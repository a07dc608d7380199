package app

import androidx.test.core.app.ApplicationProvider
import app.backend.BackendStub
import app.data.prefs.AppPrefStore
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in on 127.0.0.1, points the app's stored base URL and token at it, and
 * runs the presenters' RxJava work synchronously.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: BackendStub

    override fun before() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        backend = BackendStub().start()
        AppPrefStore(ApplicationProvider.getApplicationContext()).apply {
            setBaseUrl(backend.baseUrl)
            setAuthToken(backend.token)
        }
    }

    override fun after() {
        backend.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
