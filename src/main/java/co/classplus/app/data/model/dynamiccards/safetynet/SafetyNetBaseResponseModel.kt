package co.classplus.app.data.model.dynamiccards.safetynet

/** The device-check configuration: whether Play Integrity is on and what to check with. */
class SafetyNetBaseResponseModel {
    var data: SafetyNetData? = null

    class SafetyNetData {
        var apiKey: String? = null
        var nonce: String? = null
        var projectId: String? = null
        /**
         * This defaults to false, so Play Integrity stays off unless the response turns it on.
         */
        var isPlayIntegrityOn: Boolean = false
    }
}
