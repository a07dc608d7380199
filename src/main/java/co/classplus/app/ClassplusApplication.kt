/*
 * Holds process-wide state for the app: onCreate saves this Application in companion fields and
 * builds the Dagger AppComponent from it. Because of this, appComponent and the static accessors
 * can be used only after onCreate has run.
 */
package co.classplus.app

import android.app.Application
import android.content.Context
import app.di.component.AppComponent
import app.di.component.DaggerAppComponent
import co.classplus.app.data.model.dynamiccards.safetynet.SafetyNetBaseResponseModel

class ClassplusApplication : Application() {

    lateinit var appComponent: AppComponent

    /** The device-check configuration the dashboard fetched last. */
    var safetyNetResponse: SafetyNetBaseResponseModel.SafetyNetData? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        appComponent = DaggerAppComponent.factory().create(this)
    }

    companion object {
        lateinit var context: Context
        private lateinit var instance: ClassplusApplication

        /**
         * The appContext property and appContext() both read context, so each one throws until
         * onCreate assigns it.
         */
        val appContext: Context get() = context

        fun appContext(): Context = context

        fun getInstance(): ClassplusApplication = instance
    }
}
