// Stand-in for sign-in, which is not rebuilt here. It stores what signing in and the first load of
// the organisation's settings would store, for the seed's signed-in user (seed.json "user"): the
// access token, the user's type and id, and the settings that the backend stand-in serves for the
// user's organisation at v2/org/settings/login. A tutor sign-in stores the tutor type instead.
package app.signin

import app.backend.BackendStub
import app.data.prefs.AppPrefStore
import co.classplus.app.data.model.splash.OrgSettingsResponse
import co.classplus.app.ui.base.BasePresenter

object SignIn {
    fun signIn(prefs: AppPrefStore, backend: BackendStub, asTutor: Boolean = false) {
        val user = backend.state.getAsJsonObject("user")
        val org = backend.state.getAsJsonObject("orgs").getAsJsonObject(user["orgCode"].asString)
        prefs.setAuthToken(user["token"].asString)
        prefs.userType = if (asTutor) BasePresenter.USER_TYPE_TUTOR else user["type"].asInt
        prefs.setUserId(user["id"].asInt)
        prefs.setOrgSettings(BackendStub.gson.fromJson(org["settings"], OrgSettingsResponse::class.java))
    }
}
