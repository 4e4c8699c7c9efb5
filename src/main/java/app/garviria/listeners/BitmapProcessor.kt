/*
 * Crops away fully transparent margins, cuts an image out through a greyscale mask, rotates
 * bitmaps, and saves image data to the cache or to the shared Pictures/<app name> folder. The
 * pixel methods share no state: each takes bitmaps and returns a new one. The save methods suspend
 * and do their work on Dispatchers.IO. On Android Q and later they insert a MediaStore record,
 * write through its output stream and delete the record if writing fails; older versions write a
 * file directly under the public pictures directory.
 */
package app.garviria.listeners

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import app.garviria.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapProcessor {
    @JvmStatic
    fun cropTransparentBorders(sourceBitmap: Bitmap): Bitmap? {
        // The bounds start inverted, with max below 0 and min at the size, so the first visible
        // pixel sets all four; if no pixel is visible they stay inverted, which the final check
        // detects.
        var maxX = -1
        var maxY = -1
        var minX = sourceBitmap.width
        var minY = sourceBitmap.height
        for (y in 0 until sourceBitmap.height) {
            for (x in 0 until sourceBitmap.width) {
                // Takes the top byte of the ARGB int, so any alpha above zero counts as content,
                // even a nearly invisible pixel.
                val alpha = sourceBitmap.getPixel(x, y) shr 24 and 255
                if (alpha > 0) {
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }
        // Bounds are inclusive, hence the +1: a single visible pixel at (3,5) gives a 1x1 bitmap
        // taken from (3,5). Every pixel is read with getPixel, so cost grows with width times
        // height.
        return if ((maxX < minX) || (maxY < minY)) {
            null // Bitmap is entirely transparent
        } else Bitmap.createBitmap(sourceBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1)
    }

    @JvmStatic
    fun applyMask(source: Bitmap, m: Bitmap?): Bitmap {
        var m: Bitmap? = m
        val original: Bitmap = Bitmap.createScaledBitmap(source, source.width, source.height, true)
        // Scales the mask by the ratio of widths, so its width matches the source and its aspect
        // ratio is kept; for example, a 200x400 mask on a 1000-wide source gives scale 5 and a
        // 1000x2000 mask.
        val scale = source.width.toFloat() / m!!.width
        val m_scaled_height = (m!!.height * scale).toInt()
        val m_scaled_width = (m.width * scale).toInt()
        m = Bitmap.createScaledBitmap(m, m_scaled_width, m_scaled_height, true)
        val arr = IntArray(m!!.height * m.width)
        m.getPixels(arr, 0, m.width, 0, 0, m.width, m.height)
        // Black becomes transparent, other non-white pixels become a grey level used as alpha
        for (i in arr.indices) {
            // Exact int comparison, so only pure opaque black and white match; near-black pixels
            // fall into the grey branch.
            if (arr[i] == Color.BLACK)
                arr[i] = Color.TRANSPARENT
            else if (arr[i] != Color.WHITE) {
                val hsv = Color.valueOf(arr[i])
                // The mean of red, green and blue (0..1) is used for all four channels, so a mid
                // grey of 0.5 becomes half-transparent, while white keeps full opacity.
                arr[i] = Color.valueOf((hsv.blue() + hsv.green() + hsv.red()) / 3, (hsv.blue() + hsv.green() + hsv.red()) / 3, (hsv.blue() + hsv.green() + hsv.red()) / 3, (hsv.blue() + hsv.green() + hsv.red()) / 3).toArgb()
            }
        }
        // setPixels needs a mutable bitmap, and ARGB_8888 keeps the alpha values just computed.
        val arg8888m = m.copy(Bitmap.Config.ARGB_8888, true)
        arg8888m.setPixels(arr, 0, arg8888m.width, 0, 0, arg8888m.width, arg8888m.height)
        // The source is stretched to the mask's scaled size, so a mask with a different aspect
        // ratio distorts the source instead of cropping it.
        val mask = Bitmap.createScaledBitmap(original, m_scaled_width, m_scaled_height, true)
        val result = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Starts from fully transparent pixels, so whatever the mask removes comes out
        // transparent.
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = -0x1000000
        // DST_IN keeps what is already on the canvas, scaled by the drawn bitmap's alpha:
        // transparent mask pixels erase it, white keeps it and grey fades it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // The source must be drawn before the mask, because DST_IN acts on the existing canvas
        // content.
        canvas.drawBitmap(mask, 0f, 0f, null)
        canvas.drawBitmap(arg8888m, 0f, 0f, paint)
        return result
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // With filter true the result is smoothed; for angles that are not multiples of 90 the
        // output grows to the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

	/**
	 * Saves the decoded bytes unchanged. format is used only as the MIME type on Q and later, and
	 * the file name has no extension.
	 */
	suspend fun getImageUriForBase64( context: Context, base64Data: String, format: String ) = withContext( Dispatchers.IO ) {
		// Lazily matches everything up to and including the first "base64," so a data-URI header
		// is removed; at least one character must come before the marker, otherwise the string
		// passes through unchanged.
		val pattern = Pattern.compile( "^.+?(?=base64)base64," )
		val finalData = pattern.matcher( base64Data )
			.replaceFirst( "" )
		// Invalid Base64 throws here, before any record or file is created.
		val decodedData = Base64.decode( finalData, Base64.DEFAULT )
		val storageDir = Environment.DIRECTORY_PICTURES + File.separator + context.getString( R.string.app_name )
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
			var imageUri: Uri? = null
			val contentValues = ContentValues()
				.apply {
					val timestamp = System.currentTimeMillis()
					put( MediaStore.MediaColumns.DISPLAY_NAME, "SavedImage$timestamp" )
					put( MediaStore.MediaColumns.MIME_TYPE, format )
					put( MediaStore.MediaColumns.RELATIVE_PATH, storageDir )
				}
			try {
				// imageUri is assigned before writing so the catch block can remove the record if
				// opening or writing fails.
				imageUri = context.contentResolver.insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					contentValues
				) ?: throw IOException( "Failed to create new MediaStore record." )
				val octStream = context.contentResolver.openOutputStream( imageUri )
					?: throw IOException( "Failed to open output stream." )
				octStream.use { it.write( decodedData ) }
				return@withContext imageUri
			} catch ( e: Throwable ) {
				imageUri?.let { uri ->
					// Don't leave an orphan entry in the MediaStore
					context.contentResolver.delete( uri, null, null )
				}
				// Rethrown after cleanup so callers still see the failure.
				throw e
			}
		} else {
			// Before Q the bytes go straight to a file; mkdirs must run before the file is created
			// inside the folder.
			val destinationFolder = Environment.getExternalStoragePublicDirectory( storageDir )
			val timestamp = System.currentTimeMillis()

			val imageFile = File( destinationFolder, "SavedImage$timestamp" )
			destinationFolder.mkdirs()
			if ( imageFile.exists().not() ) imageFile.createNewFile()
			imageFile.writeBytes( decodedData )
			return@withContext imageFile.toUri()
		}
	}

    suspend fun processInBackground(activity: AppCompatActivity, bitmap: Bitmap) = withContext(Dispatchers.IO) {
        // Saves as PNG in the app cache directory and returns a file Uri. The quality value of 100
        // has no effect for PNG.
        val imageFile = File(activity.cacheDir, "SavedImage${System.currentTimeMillis()}")
        FileOutputStream(imageFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        imageFile.toUri()
    }

    /** Saves the bitmap as a PNG in the photo roll (Pictures/<app name>) and returns its Uri. */
    suspend fun getImageUri(context: Context, bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        val storageDir = Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name)
        val name = "ClipDropImage${System.currentTimeMillis()}"
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val folder = Environment.getExternalStoragePublicDirectory(storageDir).apply { mkdirs() }
            val file = File(folder, "$name.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return@withContext file.toUri()
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, storageDir)
        }
        val resolver = context.contentResolver
        // A null from insert becomes an IOException; no record exists yet, so nothing needs
        // cleanup.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to create new MediaStore record.")
        try {
            val stream = resolver.openOutputStream(uri) ?: throw IOException("Failed to open output stream.")
            // compress returns false when encoding fails; throwing here sends the case to the
            // catch, which deletes the empty record.
            stream.use { if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("Failed to save bitmap.") }
            uri
        } catch (e: Throwable) {
            // A record that could not be written is removed.
            resolver.delete(uri, null, null)
            throw e
        }
    }
}
