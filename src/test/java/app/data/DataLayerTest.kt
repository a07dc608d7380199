/*
 * Checks two parts of the data layer. First, values written through the app component's
 * DataManager must be readable by a newly built AppPrefStore, and clearData() must reset them.
 * Second, an API service built from AppModule serves getOrgSettingsLive as LiveData, and the test
 * polls the main looper until a value arrives. The second test reads a success body, an empty-body
 * error and an HTTP 404 error.
 */
package app.data

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.BackendRule
import app.data.prefs.AppPrefStore
import app.di.module.AppModule
import app.network.response.ApiErrorResponse
import app.network.response.ApiResponse
import app.network.response.ApiSuccessResponse
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.splash.OrgSettingsResponse
import co.classplus.app.data.model.utm.UtmModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val rule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<ClassplusApplication>()
    /**
     * A getter, so each use fetches the DataManager from the app component.
     */
    private val dataManager: DataManager get() = app.appComponent.dataManager()

    @Test
    fun preferencesSurviveARestartAndClearDataEmptiesThem() {
        dataManager.setUserId(42)
        dataManager.setLoggedIn(true)
        dataManager.setFontScale(1.5f)
        dataManager.setRefreshTime(99L)
        dataManager.setFeatureMap(mapOf("chat" to true))
        dataManager.setCategories(hashSetOf("maths"))
        dataManager.setUtmData(UtmModel().apply { source = "poster" }, "ref")
        dataManager.setTabPosition(2, 5)
        dataManager.saveSelectedState("KA", "Karnataka")
        dataManager.setSelectedUserId(9)

        // A new AppPrefStore over the same application context can only return what was persisted.
        val restarted = AppPrefStore(app)
        assertEquals(42, restarted.userId)
        assertTrue(restarted.isLoggedIn)
        assertEquals(1.5f, restarted.fontScale)
        assertEquals(99L, restarted.refreshTime)
        assertEquals(mapOf("chat" to true), restarted.featureMap)
        assertEquals(hashSetOf("maths"), restarted.categories)
        assertEquals("poster", restarted.utmData?.source)
        // This test never sets orgSettings, yet it is expected here and is cleared below.
        assertEquals(7, restarted.orgSettings?.orgId)
        // setTabPosition(2, 5) stores 5 for key 2.
        assertEquals(5, restarted.getTabPosition(2))
        // saveSelectedState(key, name) comes back as overviewStates with that name.
        assertEquals("Karnataka", restarted.overviewStates?.name)
        assertEquals(9, restarted.selectedUserId)

        dataManager.clearData()
        val cleared = AppPrefStore(app)
        // After clearing, userId reads -1 and the nullable fields read null.
        assertEquals(-1, cleared.userId)
        assertNull(cleared.authToken)
        assertNull(cleared.orgSettings)
        assertNull(cleared.refreshTime)
    }

    @Test
    fun orgSettingsLiveDataWrapsSuccessEmptyAndHttpErrors() {
        val ok = orgSettings("LEARN")
        assertEquals("Learn Academy", (ok as ApiSuccessResponse).body.orgName)

        val empty = orgSettings("NEWORG") as ApiErrorResponse
        // An empty body becomes an ApiErrorResponse with this message rather than a success.
        assertEquals("The server sent an empty response", empty.exception.errorMessage)

        val missing = orgSettings("NOPE") as ApiErrorResponse
        // An HTTP error keeps both the status code and the server's message.
        assertEquals(404, missing.exception.code)
        assertEquals("Organisation not found", missing.exception.errorMessage)
    }

    private fun orgSettings(orgCode: String): ApiResponse<OrgSettingsResponse> {
        val api = AppModule().provideApiService(AppPrefStore(app))
        var result: ApiResponse<OrgSettingsResponse>? = null
        api.getOrgSettingsLive("IN", "Asia/Kolkata", 7, orgCode).observeForever { result = it }
        // Waits up to 5 s; sleeping gives the network thread time, and idling delivers any value
        // posted to the main looper.
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If the deadline passes without a value, !! throws and the test fails.
        return result!!
    }
}
