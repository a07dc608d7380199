package app.utils

import app.data.DataManager
import app.integrity.PlayIntegrityService
import co.classplus.app.data.model.safetynet.SafetynetData
import io.reactivex.schedulers.Schedulers

/**
 * Device check: when the organisation has it on, asks Play Integrity for a token bound to the
 * server's nonce and sends it to the backend to verify.
 */
object PlayIntegrityHelper {

    @JvmStatic
    fun setupPlayIntegrity(dataManager: DataManager, apiKey: String, nonce: String, isPlayIntegrityOn: Boolean, projectId: String) {
        if (!isPlayIntegrityOn) return
        // The token is requested on the caller's thread; only the verify call moves to io.
        val token = PlayIntegrityService.requestToken(apiKey, projectId, nonce)
        // Result and error are both ignored and the subscription is not kept, so nothing cancels
        // it.
        dataManager.verifyDevice(dataManager.accessToken, SafetynetData(token, nonce, projectId))
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
    }
}
