/*
 * Applies ALPN for Bouncy Castle JSSE sockets: names from h_2.a_2.a are written into the socket's
 * parameters, and the negotiated protocol is read back with an empty string mapped to null.
 * Support depends on c_2.d, and FACTORY creates a fresh adapter for a BCSSLSocket when that flag
 * holds.
 */
package net.rendatra

import javax.net.ssl.SSLSocket
import og.w_2
import wg.c_2
import wg.h_2
import org.bouncycastle.jsse.BCSSLSocket

/** A [SocketAdapter] for Bouncy Castle JSSE.  */
class BouncyCastleSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = c_2.d

    override fun isSupportedSocket(sslSocket: SSLSocket) = sslSocket is BCSSLSocket

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<w_2>) {
        // Sockets that are not BCSSLSocket are left unchanged instead of failing.
        if (isSupportedSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            val sslParameters = socket.parameters

            val names = h_2.a_2.a(protocols)
            sslParameters.applicationProtocols = names.toTypedArray()
            socket.parameters = sslParameters
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol

        return when (protocol) {
            "" -> null // ALPN was not selected.
            else -> protocol
        }
    }

    companion object {
        @JvmField
        val FACTORY: MatchingSocketAdapter.Factory = object : MatchingSocketAdapter.Factory {
            // Checks the same flag as isSupported, together with the socket type.
            override fun isSupportedSocket(sslSocket: SSLSocket): Boolean =
                c_2.d && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket) = BouncyCastleSocketAdapter()
        }
    }
}
