package app.di.component

import android.app.Application
import app.batch.resources.BatchResourcesActivity
import app.data.DataManager
import app.di.module.AppModule
import app.di.module.ViewModelModule
import app.ui.grow.posters.PostersFragment
import app.videostore.courseoverview.CourseOverviewActivity
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, ViewModelModule::class])
interface AppComponent {
    fun dataManager(): DataManager

    fun inject(fragment: PostersFragment)

    fun inject(activity: BatchResourcesActivity)

    fun inject(activity: CourseOverviewActivity)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
