/*
 * Shares the cut-out image from the background-removal and clip-and-drop screens through the
 * system share sheet.
 */
package utils

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.garviria.ClipDropActivity
import app.garviria.RemoveBgActivity
import java.io.File

fun shareResult(activity: RemoveBgActivity, view: View) = share(activity, activity.resultBitmap)

fun shareResult(activity: ClipDropActivity, view: View) = share(activity, activity.resultBitmap)

/** Writes the cut-out to the cache and offers it to other apps through a content URI. */
private fun share(activity: AppCompatActivity, bitmap: Bitmap?) {
    // A screen with no result yet shares nothing.
    bitmap ?: return
    // The same file name is reused, so each share overwrites the previous image.
    val file = File(activity.cacheDir, "shared/clip.png").apply { parentFile?.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority must match a FileProvider declared for the app, and the file must lie in a
    // path that provider exposes, or this call throws.
    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(send, null))
}
