/*
 * Supplies the graph's base objects. Context is the bound Application, and the preference store,
 * network service and data manager are each built once per component. PrefStore and DataManager
 * are mapped onto their app implementations.
 */
package app.di.module

import android.app.Application
import android.content.Context
import app.client.core.data.network.ApiService
import app.client.core.data.network.LiveDataCallAdapterFactory
import app.client.core.data.network.RxErrorHandlingCallAdapterFactory
import app.data.AppDataManager
import app.data.DataManager
import app.data.prefs.AppPrefStore
import app.data.prefs.PrefStore
import app.utils.rx.AppSchedulerProvider
import app.utils.rx.SchedulerProvider
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The app's shared objects. The backend's address is the stored base URL setting.
 */
@Module
class AppModule {

    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideAppPrefStore(context: Context): AppPrefStore = AppPrefStore(context)

    /**
     * Returns the injected singleton, so PrefStore and AppPrefStore requests share one instance.
     */
    @Provides
    fun providePrefStore(prefStore: AppPrefStore): PrefStore = prefStore

    /**
     * The service is built once, so the base URL is read when ApiService is first requested, and
     * later changes to the stored setting are not seen by this instance. With no stored value it
     * falls back to a local address. Retrofit tries call adapter factories in the order they are
     * added, so the Rx factory gets the first chance at each return type.
     */
    @Provides
    @Singleton
    fun provideApiService(prefStore: AppPrefStore): ApiService = Retrofit.Builder()
        .baseUrl(prefStore.baseUrl ?: "http://localhost/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideDataManager(dataManager: AppDataManager): DataManager = dataManager

    /**
     * Unscoped, so each injection gets a new AppSchedulerProvider.
     */
    @Provides
    fun provideSchedulerProvider(): SchedulerProvider = AppSchedulerProvider()

    /** Each presenter gets its own, disposed when its screen goes. */
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()
}
