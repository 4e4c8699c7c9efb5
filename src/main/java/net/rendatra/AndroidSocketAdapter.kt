/*
 * Configures TLS through Android's SSLSockets API, which is supported only on Q and later when
 * h_2.a_2.c() holds. It turns on session tickets, sets ALPN names built from the protocol list by
 * h_2.a_2.a, and reads back the negotiated protocol.
 */
package net.rendatra

import android.net.ssl.SSLSockets
import android.os.Build
import javax.net.ssl.SSLSocket
import og.w_2
import wg.h_2
import java.io.IOException

class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean =
        h_2.a_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    override fun isSupportedSocket(sslSocket: SSLSocket) =
        SSLSockets.isSupportedSocket(sslSocket)

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<w_2>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)

            val sslParameters = sslSocket.sslParameters
            // The fetched parameters are a copy, so edits only take effect once they are set back
            // on the socket.
            sslParameters.applicationProtocols = h_2.a_2.a(protocols).toTypedArray()

            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            // The original exception is kept as the cause.
            throw IOException("Android internal error", e)
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol

        return when (protocol) {
            "" -> null // ALPN was not selected.
            else -> protocol
        }
    }
}
