/*
 * Shows the template picker for one photo, taken either from a file named bitmap in app storage
 * (FROM_CAMERA) or from a gallery URI (FROM_GALLERY). A camera photo is decoded and cropped into
 * sourceBitmap before the template rows are drawn. A gallery photo is sent from a coroutine to a
 * background-removal service, and processBitmapJob handles the response. populateTemplates fills
 * four rows from the template enums and the current sourceBitmap. The failure path of
 * removeBackground calls it again with the unprocessed gallery photo.
 */
package app.garviria

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.garviria.databinding.ActivityTemplateSelectorBinding
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import flags.FeatureFlags
import graphics.toSoftware
import app.garviria.listeners.ActionClickListener
import app.garviria.listeners.ActionClickListener2
import app.garviria.listeners.BitmapProcessor
import app.garviria.listeners.processBitmapJob
import errors.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import templates.TemplateColors
import templates.TemplateEcommerce
import templates.TemplateOriginal
import templates.TemplateSocial
import network.TokenHelper
import ui.TemplateUi
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

class TemplateSelectorActivity : AppCompatActivity() {

    lateinit var viewBinding: ActivityTemplateSelectorBinding
    /**
     * Set only on the gallery path, from the URI extra.
     */
    var imageUri: Uri? = null
    /**
     * Assigned here by the camera path and by the failure path of removeBackground, and passed as
     * it stands to every template row.
     */
    var sourceBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind its views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_template_selector, null, false)
        // Returning Nothing lets each elvis below yield a non-null view or throw with the resource
        // name of the missing ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val back = ViewBindings.findChildViewById<ImageButton>(view, R.id.back) ?: missingView(R.id.back)
        val popTemplate = ViewBindings.findChildViewById<TextView>(view, R.id.pop_template) ?: missingView(R.id.pop_template)
        val templateColors = ViewBindings.findChildViewById<LinearLayout>(view, R.id.template_colors) ?: missingView(R.id.template_colors)
        val templateEcommerce = ViewBindings.findChildViewById<LinearLayout>(view, R.id.template_ecommerce) ?: missingView(R.id.template_ecommerce)
        val templateOriginal = ViewBindings.findChildViewById<LinearLayout>(view, R.id.template_original) ?: missingView(R.id.template_original)
        val templateSocial = ViewBindings.findChildViewById<LinearLayout>(view, R.id.template_social) ?: missingView(R.id.template_social)
        val trash = ViewBindings.findChildViewById<ImageButton>(view, R.id.trash) ?: missingView(R.id.trash)
        // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
        val root = view as NestedScrollView
        viewBinding = ActivityTemplateSelectorBinding(root, back, popTemplate, templateColors, templateEcommerce, templateOriginal, templateSocial, trash)
        setContentView(root)

        // Any exception while reading, decoding or cropping is logged and shown, and sourceBitmap then
        // stays null.
        if (intent.getBooleanExtra("FROM_CAMERA", false)) {
            // Use the bitmap saved to app storage
            try {
                val bytes = application.openFileInput("bitmap").use { it.readBytes() }
                // decodeByteArray returns null when the bytes are not a decodable image.
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
                sourceBitmap = BitmapProcessor.cropTransparentBorders(bitmap)
            } catch (e: Exception) {
                Snackbar.make(viewBinding.root, "${getString(R.string.removebg_activity_toast_photo_failed)} : ${e.message}", BaseTransientBottomBar.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }

        // The two flags are checked independently, so an intent carrying both runs both paths.
        if (intent.getBooleanExtra("FROM_GALLERY", false)) {
            if (intent.extras != null) {
                imageUri = intent.getParcelableExtra<Uri>("URI")
                try {
                    // The bitmap is read synchronously here, so this catch covers read failures
                    // only. Exceptions inside the launched coroutine are not caught by it, because
                    // launch returns at once.
                    val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
                    lifecycleScope.launch {
                        removeBackground(this@TemplateSelectorActivity, bitmap)
                    }
                } catch (e: Exception) {
                    Snackbar.make(viewBinding.root, "${getString(R.string.removebg_activity_toast_photo_failed)} : ${e.message}", BaseTransientBottomBar.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
        }

        // For a gallery photo, onCreate never sets sourceBitmap itself. A removal failure sets it
        // and calls this method again.
        populateTemplates()

        // Back button
        viewBinding.back.setOnClickListener(ActionClickListener(0, this))



        // Trash button
        val clipId = intent.getStringExtra("CLIP_ID")
        // isNullOrEmpty hides the button both when the extra is absent and when it is an empty
        // string.
        viewBinding.trash.visibility = if (clipId.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is attached even when clipId is null, but the button is then gone and
        // cannot be clicked.
        viewBinding.trash.setOnClickListener(ActionClickListener2(2, this, clipId))
    }

    fun populateTemplates() {
        // Each enum constant becomes a triple of description, resource ID and animated flag, the
        // shape TemplateUi.addTemplates takes for one row.
        TemplateUi.addTemplates(viewBinding.templateOriginal, TemplateOriginal.values().map { Triple(it.description, it.resId, it.isAnimated) }, sourceBitmap)
        TemplateUi.addTemplates(viewBinding.templateEcommerce, TemplateEcommerce.values().map { Triple(it.description, it.resId, it.isAnimated) }, sourceBitmap)
        TemplateUi.addTemplates(viewBinding.templateSocial,    TemplateSocial.values().map    { Triple(it.description, it.resId, it.isAnimated) }, sourceBitmap)
        TemplateUi.addTemplates(viewBinding.templateColors,    TemplateColors.values().map    { Triple(it.description, it.resId, it.isAnimated) }, sourceBitmap)
    }



    /**
     * Compresses the photo to JPEG and builds a multipart POST carrying the Firebase tokens and
     * the pro flag. It then runs processBitmapJob on the IO dispatcher. Any exception thrown while
     * building the request or inside that job is reported, and the original bitmap is shown in the
     * templates instead.
     */
    suspend fun removeBackground(activity: TemplateSelectorActivity, bitmap: Bitmap) {
        Analytics.instance.logEvent("clip_started")
        val jpegBytes = ByteArrayOutputStream().apply {
            // Quality 100 is the top of the 0–100 JPEG scale, and the whole encoded image is held
            // in memory as one array.
            bitmap.toSoftware().compress(Bitmap.CompressFormat.JPEG, 100, this)
        } .toByteArray()

        // A new client is built for each call. Connect, write and read each give up after 60
        // seconds, as in the editor: the upload and the removal of a full photo take time.
        val client = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)   // Setting a connect timeout
            writeTimeout(60, TimeUnit.SECONDS)     // Setting a write timeout
            readTimeout(60, TimeUnit.SECONDS)      // Setting a read timeout
        }.build()

        // The image goes in the image_file part. The "mask" and "foreground" parts ask for both
        // entries of the zip.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "image_file", "logo-square.jpg",
                jpegBytes.toRequestBody("image/jpeg".toMediaType())
            )
            .addFormDataPart("mask", "true")
            .addFormDataPart("foreground", "true")
            .build()

        // The try covers token fetching as well as the network job, so a token failure also falls
        // back to the unprocessed photo.
        try {
            val rqst = Request.Builder()
                .url(ServiceUrls.of("https://api.clipdrop.co/remove-background/v2"))
                .addHeader("Accept", "application/zip")
                .post(requestBody)


            // Firebase: add App Check and auth tokens
            val (appCheck, idToken) = TokenHelper.getTokens(activity)
            // An empty token is left out rather than sent as a blank header.
            if (appCheck.isNotEmpty()) rqst.addHeader("X-Firebase-AppCheck", appCheck)
            if (idToken.isNotEmpty())  rqst.addHeader("Authorization", "Bearer $idToken")
            val isProClient =
                App.instance.applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
            // Boolean.toString sends the literal text "true" or "false".
            rqst.addHeader("x-clipdrop-pro-client", FeatureFlags.isPro().toString())

            // withContext rethrows any exception from processBitmapJob here, where the catch below
            // receives it.
            withContext(Dispatchers.IO) {
                processBitmapJob(client, rqst, bitmap, activity)
            }
        }
        catch (e:Exception){
            // Reporting, setting sourceBitmap and rebuilding the template rows touch the UI, so
            // they run on the main dispatcher.
            withContext(Dispatchers.Main) {
                ErrorReporter.report(activity, e)
                // A null exception message becomes the string "null" through toString.
                Analytics.instance.logEvent("clip_failed", "error" to e.message.toString())
                // With no processed result, the template rows fall back to the photo as read from
                // the gallery.
                activity.sourceBitmap = bitmap
                activity.populateTemplates()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
