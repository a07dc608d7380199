// Stand-in for Google's Play Integrity service, which cannot be had here: it hands out a token
// bound to the nonce (and records each request), so the app's device check can run.
package app.integrity

import java.security.MessageDigest

object PlayIntegrityService {

    /** The nonces tokens were asked for, oldest first. */
    val requests = mutableListOf<String>()

    fun requestToken(apiKey: String, projectId: String, nonce: String): String {
        requests.add(nonce)
        // Play Integrity returns an encrypted, signed verdict; this token is only a hash.
        val digest = MessageDigest.getInstance("SHA-256").digest("$projectId:$apiKey:$nonce".toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
