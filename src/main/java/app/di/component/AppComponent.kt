/*
 * Builds the app's object graph from AppModule and ViewModelModule and exposes it in two ways: a
 * provision method that hands back DataManager directly, and inject methods that fill the
 * annotated fields of one fragment and several activities. A component is obtained through its
 * Factory, which must be given the Application.
 */
package app.di.component

import android.app.Application
import app.batch.resources.BatchResourcesActivity
import app.chat.group.GroupChatActivity
import app.dashboard.cards.presenter.HomeCardsActivity
import app.data.DataManager
import app.di.module.AppModule
import app.di.module.ViewModelModule
import app.online.overview.presenter.OnlineOverviewActivity
import app.ui.batch.select.BatchSelectActivity
import app.ui.grow.posters.PostersFragment
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, ViewModelModule::class])
interface AppComponent {
    fun dataManager(): DataManager

    fun inject(fragment: PostersFragment)

    fun inject(activity: OnlineOverviewActivity)
    fun inject(activity: HomeCardsActivity)
    fun inject(activity: BatchResourcesActivity)
    fun inject(activity: app.videostore.courseoverview.CourseOverviewActivity)
    /**
     * This class has the same simple name as the one above, so both are written fully qualified,
     * and Dagger picks the overload by the argument's class.
     */
    fun inject(activity: app.ui.videostore.courseoverview.presenter.CourseOverviewActivity)
    fun inject(activity: GroupChatActivity)
    fun inject(activity: BatchSelectActivity)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
