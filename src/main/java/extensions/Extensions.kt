package extensions

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import errors.ErrorReporter
import java.util.zip.ZipInputStream

/** The centre of the frame cut to a circle, shown while the capture runs. */
fun Bitmap.createCircularBitmap(): Bitmap {
    val side = minOf(width, height)
    val out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
    val shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    shader.setLocalMatrix(Matrix().apply { setTranslate(-(width - side) / 2f, -(height - side) / 2f) })
    Canvas(out).drawCircle(side / 2f, side / 2f, side / 2f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
    return out
}

/** The bytes of the current zip entry. */
fun ZipInputStream.readEntry(): ByteArray = readBytes()

/** Hands CameraX's camera provider to [bind] on the main thread; where no camera answers, the screen stays without preview. */
fun AppCompatActivity.withCameraProvider(bind: (ProcessCameraProvider) -> Unit) {
    try {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({ runCatching { bind(future.get()) }.onFailure { ErrorReporter.report(this, it) } },
            ContextCompat.getMainExecutor(this))
    } catch (e: Exception) {
        ErrorReporter.report(this, e)
    }
}
