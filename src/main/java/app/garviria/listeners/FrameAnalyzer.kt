/*
 * Receives a captured camera image, copies the bytes of its first plane, and hands a decoded,
 * upright bitmap to RemoveBgActivity.removeBackground on an IO coroutine tied to the activity's
 * lifecycle.
 */
package app.garviria.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import app.garviria.RemoveBgActivity
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FrameAnalyzer(private val activity: RemoveBgActivity) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {		
		val byteBuffer: ByteBuffer = image.planes[ 0 ].buffer
		val bytes = ByteArray( byteBuffer.capacity() )
		// The copy is taken synchronously so the ImageProxy can be closed at the end of this
		// method while decoding happens later.
		byteBuffer.get( bytes )
		val rotationDegrees = image.imageInfo.rotationDegrees
		// launchWhenStarted holds the work until the activity is at least started.
		activity.lifecycleScope.launchWhenStarted {
			launch( Dispatchers.IO ) {
				val newBitmap = BitmapFactory.decodeByteArray( bytes, 0, bytes.size, null )
				if ( rotationDegrees == 0 ) {
					RemoveBgActivity.removeBackground( activity, newBitmap )
				} else {
					val matrix = Matrix().apply { postRotate( rotationDegrees.toFloat() ) }
					// Rotates by the reported degrees to make the image upright; for example, 90
					// swaps width and height.
					val rotatedBitmap = Bitmap.createBitmap( newBitmap, 0, 0, newBitmap.width, newBitmap.height, matrix, true )
					RemoveBgActivity.removeBackground( activity, rotatedBitmap )
				}
			}
		}
        image.close()
    }

    override fun onError(exception: ImageCaptureException) {
    }
}
