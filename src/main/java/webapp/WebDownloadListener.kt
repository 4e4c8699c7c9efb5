package webapp

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

/** Downloads from a web tool's page: a data: URL is saved to the photo roll, any other URL goes to the download manager. */
class WebDownloadListener(private val activity: ComponentActivity) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        if (url.startsWith("data:")) {
            WebAppInterface(activity, activity.lifecycleScope).saveImage(url, url.substringAfter("data:").substringBefore(";"))
            return
        }
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimeType)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType))
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
