// Stand-in for the app's web services (remove-background, cleanup, best subscription, QR sign-in): a local JDK HTTP server.
package services

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.abs

object WebServices {
    private var server: HttpServer? = null
    private val paidTokens = mutableSetOf<String>()
    private val authorizedCodes = mutableSetOf<String>()

    /** Starts on 127.0.0.1 at a free port and returns the base URL, e.g. `http://127.0.0.1:40123`. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/remove-background/v2") { guarded(it, "POST", ::removeBackground) }
            createContext("/cleanup/v1") { guarded(it, "POST", ::cleanup) }
            createContext("/users/v1/user-best-subscription") { guarded(it, "GET", ::bestSubscription) }
            createContext("/authentication/v1/qrcode-signin/authorize-signin") { guarded(it, "POST", ::authorizeSignIn) }
            start()
        }
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        paidTokens.clear()
        authorizedCodes.clear()
    }

    /** Test only: the user holding this ID token has an active subscription. */
    @JvmStatic
    fun setPaid(idToken: String) = synchronized(paidTokens) { paidTokens.add(idToken) }

    /** Test only: whether a QR sign-in with this code was authorised. */
    @JvmStatic
    fun isAuthorized(code: String) = synchronized(authorizedCodes) { code in authorizedCodes }

    private class Reply(val status: Int, val type: String, val body: ByteArray)

    private fun json(status: Int, body: String) = Reply(status, "application/json", body.toByteArray())

    private fun bearer(ex: HttpExchange) =
        ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    private fun guarded(ex: HttpExchange, method: String, handler: (HttpExchange) -> Reply) {
        val reply = try {
            when {
                ex.requestMethod != method -> json(405, """{"error":"method not allowed"}""")
                ex.requestHeaders.getFirst("X-Firebase-AppCheck").isNullOrBlank() -> json(401, """{"error":"missing app check token"}""")
                bearer(ex) == null -> json(401, """{"error":"missing bearer token"}""")
                else -> handler(ex)
            }
        } catch (e: Exception) {
            json(400, """{"error":"bad request"}""")
        }
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    /** multipart/form-data parts by name: the part's bytes. */
    private fun parts(ex: HttpExchange): Map<String, ByteArray> {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: return emptyMap()
        val boundary = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1) ?: return emptyMap()
        val body = ex.requestBody.readBytes()
        val text = String(body, Charsets.ISO_8859_1) // one char a byte, so indices map to bytes
        val delimiter = "--$boundary"
        val result = mutableMapOf<String, ByteArray>()
        var at = text.indexOf(delimiter)
        while (at >= 0) {
            val start = at + delimiter.length
            if (text.startsWith("--", start)) break
            val next = text.indexOf("\r\n$delimiter", start)
            if (next < 0) break
            val headerEnd = text.indexOf("\r\n\r\n", start)
            if (headerEnd in 0 until next) {
                val name = Regex("name=\"([^\"]*)\"").find(text.substring(start, headerEnd))?.groupValues?.get(1)
                if (name != null) result[name] = body.copyOfRange(headerEnd + 4, next)
            }
            at = next + 2
        }
        return result
    }

    private fun png(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    /** Pixels close to the mean colour of the image's border are background. */
    private fun removeBackground(ex: HttpExchange): Reply {
        val parts = parts(ex)
        val image = parts["image_file"]?.let { ImageIO.read(it.inputStream()) }
            ?: return json(400, """{"error":"image_file missing or not an image"}""")
        val wantMask = parts["mask"]?.let { String(it).trim() == "true" } == true
        val wantForeground = parts["foreground"]?.let { String(it).trim() == "true" } == true
        if (!wantMask && !wantForeground) return json(400, """{"error":"ask for mask and/or foreground"}""")
        val w = image.width
        val h = image.height
        val border = (0 until w).flatMap { listOf(it to 0, it to h - 1) } + (0 until h).flatMap { listOf(0 to it, w - 1 to it) }
        val sums = IntArray(3)
        for ((x, y) in border) image.getRGB(x, y).let { c -> for (i in 0..2) sums[i] += (c shr (16 - 8 * i)) and 0xFF }
        val mean = sums.map { it / border.size }
        val mask = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val foreground = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until h) for (x in 0 until w) {
            val c = image.getRGB(x, y)
            val background = (0..2).all { i -> abs(((c shr (16 - 8 * i)) and 0xFF) - mean[i]) <= 40 }
            mask.setRGB(x, y, if (background) 0x000000 else 0xFFFFFF)
            foreground.setRGB(x, y, if (background) 0 else c or (0xFF shl 24))
        }
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            // The mask comes first and the foreground second: callers read them by position or by name.
            if (wantMask) { out.putNextEntry(ZipEntry("mask.png")); out.write(png(mask)) }
            if (wantForeground) { out.putNextEntry(ZipEntry("foreground.png")); out.write(png(foreground)) }
        }
        return Reply(200, "application/zip", zip.toByteArray())
    }

    /** Each masked pixel becomes the distance-weighted mean of the nearest unmasked pixel left, right, above and below. */
    private fun cleanup(ex: HttpExchange): Reply {
        val parts = parts(ex)
        val image = parts["image_file"]?.let { ImageIO.read(it.inputStream()) }
            ?: return json(400, """{"error":"image_file missing or not an image"}""")
        val maskImage = parts["mask_file"]?.let { ImageIO.read(it.inputStream()) }
            ?: return json(400, """{"error":"mask_file missing or not an image"}""")
        val w = image.width
        val h = image.height
        // The mask is white where to clean, on black or transparent; it is scaled to the image.
        val masked = BooleanArray(w * h) { i ->
            val c = maskImage.getRGB(i % w * maskImage.width / w, i / w * maskImage.height / h)
            val alpha = if (maskImage.colorModel.hasAlpha()) c ushr 24 else 0xFF
            alpha > 127 && ((c shr 16 and 0xFF) + (c shr 8 and 0xFF) + (c and 0xFF)) / 3 > 127
        }
        val result = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until h) for (x in 0 until w) {
            if (!masked[y * w + x]) {
                result.setRGB(x, y, image.getRGB(x, y))
                continue
            }
            val sums = DoubleArray(4)
            for ((dx, dy) in listOf(-1 to 0, 1 to 0, 0 to -1, 0 to 1)) {
                var nx = x + dx
                var ny = y + dy
                var d = 1
                while (nx in 0 until w && ny in 0 until h && masked[ny * w + nx]) { nx += dx; ny += dy; d++ }
                if (nx !in 0 until w || ny !in 0 until h) continue
                val c = image.getRGB(nx, ny)
                val weight = 1.0 / d
                for (i in 0..2) sums[i] += weight * ((c shr (16 - 8 * i)) and 0xFF)
                sums[3] += weight
            }
            val rgb = if (sums[3] == 0.0) image.getRGB(x, y)
            else (0..2).fold(0) { acc, i -> acc or ((sums[i] / sums[3]).toInt() shl (16 - 8 * i)) }
            result.setRGB(x, y, rgb)
        }
        return Reply(200, "image/png", png(result))
    }

    private fun bestSubscription(ex: HttpExchange): Reply {
        val paid = synchronized(paidTokens) { bearer(ex) in paidTokens }
        return json(200, """{"status":"${if (paid) "active" else "inactive"}"}""")
    }

    /** A well-formed code is a JSON body's "id" of letters, digits, '-' or '_'. */
    private fun authorizeSignIn(ex: HttpExchange): Reply {
        val body = String(ex.requestBody.readBytes())
        val code = Regex("\"id\"\\s*:\\s*\"([^\"]*)\"").find(body)?.groupValues?.get(1)
        if (code == null || !code.matches(Regex("[A-Za-z0-9_-]{1,128}"))) return json(400, """{"error":"invalid code"}""")
        synchronized(authorizedCodes) { authorizedCodes.add(code) }
        return json(200, """{"id":"$code","status":"authorized"}""")
    }
}
