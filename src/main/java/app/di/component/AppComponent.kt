package app.di.component

import android.app.Application
import app.chat.group.GroupChatActivity
import app.data.DataManager
import app.di.module.AppModule
import app.di.module.ViewModelModule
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

    fun inject(activity: GroupChatActivity)

    fun inject(activity: BatchSelectActivity)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
