package co.classplus.app.data.model.safetynet

/** What the app sends to have the device checked: the integrity token for the server's nonce. */
class SafetynetData(var token: String? = null, var nonce: String? = null, var projectId: String? = null)

/** The server's verdict on the device. */
class DeviceAttestationResponse {
    /**
     * The verdict's one field; it is null when the body has no message.
     */
    var message: String? = null
}
