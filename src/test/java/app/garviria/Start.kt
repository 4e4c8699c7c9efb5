/*
 * Launches whatever activity the app declares for the launcher intent and lets its startup work
 * settle. It then prints the visible view tree with resource ids and texts, and saves a screenshot
 * of the decor view to target/start.png. The activity class is looked up through the package
 * manager, so the run follows the manifest rather than a named class.
 */
package app.garviria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import services.WebServices
import java.io.File

/** The start: the host's part. App is created, the launcher activity opens, its views are printed and drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
        val app = RuntimeEnvironment.getApplication() as App
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no launcher activity is declared.
        val component = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        launch.setClassName(component.packageName, component.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(component.name) as Class<Activity>, launch).setup().get()
        // Five rounds of idling with 100 ms sleeps give background startup work about half a
        // second to post back to the main thread.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val root = activity.window.decorView
        print(root, activity)
        // createBitmap rejects a zero size, so a root that was never laid out still yields a 1×1
        // image.
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/start.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath} (${shot.width}x${shot.height})")
    }

    private fun print(view: View, activity: Activity, depth: Int = 0) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown) return
        // Only resource ids have a nonzero top byte, so generated ids are skipped. A lookup that
        // fails, as for NO_ID (-1, top byte 255), becomes null.
        val id = if (view.id ushr 24 != 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString().orEmpty()
        println("  ".repeat(depth) + view.javaClass.name + (id?.let { " #$it" } ?: "") + if (text.isNotEmpty()) " \"$text\"" else "")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), activity, depth + 1)
    }
}
