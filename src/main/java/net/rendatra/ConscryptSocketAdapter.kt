/*
 * Sets TLS options through Conscrypt's static helpers for sockets that Conscrypt.isConscrypt
 * accepts. configureTls turns on session tickets and sets ALPN names from h_2.a_2.a, and
 * getSelectedProtocol returns the negotiated name. Other sockets are skipped by configureTls and
 * give null from getSelectedProtocol.
 */
package net.rendatra

import javax.net.ssl.SSLSocket
import og.w_2
import wg.d_2
import wg.h_2
import org.conscrypt.Conscrypt

/** A [SocketAdapter] for Conscrypt.  */
class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = d_2.d

    override fun isSupportedSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<w_2>) {
        if (isSupportedSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val names = h_2.a_2.a(protocols)
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = if (isSupportedSocket(sslSocket)) {
        Conscrypt.getApplicationProtocol(sslSocket)
    } else {
        null
    }

    companion object {
        @JvmField
        val FACTORY: MatchingSocketAdapter.Factory = object : MatchingSocketAdapter.Factory {
            // The factory checks d_2.a_2.b() rather than the d_2.d flag that isSupported reads.
            override fun isSupportedSocket(sslSocket: SSLSocket): Boolean =
                d_2.a_2.b() && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket) = ConscryptSocketAdapter()
        }
    }
}
