/*
 * Shows the relight web app in a WebView, loading it once a Firebase ID token has been fetched and
 * placed in the URL. The WebView's clients feed back into the activity: a finished page fades out
 * the loading overlay, the file chooser hands its callback to onActivityResult through
 * filePathCallback, and a script closing the window or the close button finishes the activity.
 * Back presses walk the WebView history before leaving the screen.
 */
package app.garviria.relight

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.garviria.R
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import app.garviria.databinding.ActivityRelightBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import errors.ErrorReporter
import webapp.WebAppInterface
import webapp.WebDownloadListener

class RelightActivity: AppCompatActivity() {
	/**
	 * Assigned in onCreate; HideProgressListener reads the progress view through it, so it must be
	 * set before any page finishes loading.
	 */
	lateinit var binding: ActivityRelightBinding
	/**
	 * Holds at most one pending file-chooser callback, cleared once it is answered or when no
	 * chooser can be started.
	 */
	var filePathCallback: ValueCallback<Array<Uri>>? = null
	/**
	 * Matched in onActivityResult to pick out results coming back from the file chooser.
	 */
	val fileChooserRequestCode = 100
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Inflate the layout and bind its views, failing on the first missing one
		val rootView = layoutInflater.inflate(R.layout.activity_relight, null, false)
		// Builds the exception with the resource name of the absent ID, so the message says which
		// view the layout lacks.
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
		val close = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.close)
			?: throw missingView(R.id.close)
		val loadingBackground = ViewBindings.findChildViewById<ImageView>(rootView, R.id.loading_background)
			?: throw missingView(R.id.loading_background)
		val progress = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.progress)
			?: throw missingView(R.id.progress)
		val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress_bar)
			?: throw missingView(R.id.progress_bar)
		val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.webview)
			?: throw missingView(R.id.webview)
		// A layout whose root is not a ConstraintLayout throws ClassCastException here.
		val root = rootView as ConstraintLayout
		binding = ActivityRelightBinding(root, close, loadingBackground, progress, progressBar, webView)
		setContentView(root)

		// Only French keeps its own code; any other language, e.g. "de", becomes "en-US", which is
		// used as the URL path segment.
		val userLanguageTag = Locale.getDefault().language.let {
			if (it == "fr") {
				it
			} else {
				"en-US"
			}
		}
		lifecycleScope.launch {
			// Stays empty when no user is signed in or the fetch fails, so the page still loads
			// with an empty idToken parameter.
			var idToken = ""
			try {
				// getIdToken(true) forces a fresh token instead of a cached one; await suspends
				// the coroutine without blocking the main thread.
				idToken = Firebase.auth.currentUser?.getIdToken(true)?.await()?.token ?: ""
			} catch (e: Exception) {
				ErrorReporter.report(this@RelightActivity, e)
			}
			binding.webView.loadUrl("https://webapp.example/${userLanguageTag}/relight/mobile/?idToken=$idToken")
		}

		val webSettings: WebSettings = binding.webView.settings
		webSettings.javaScriptEnabled = true
		webSettings.domStorageEnabled = true
		webSettings.databaseEnabled = true
		webSettings.allowFileAccess = true
		webSettings.allowContentAccess = true
		webSettings.allowFileAccessFromFileURLs = true

		webSettings.setDefaultTextEncodingName("utf-8")
		// Serves cached copies even when stale and goes to the network only on a cache miss.
		webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

		binding.webView.webViewClient = object : WebViewClient() {
			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				// Runs for every finished page; both loader views fade to transparent together
				// after a 300 ms delay over 300 ms, then the listener hides the progress
				// container.
				val fadeOutAnimatorLoader = ObjectAnimator.ofFloat(binding.loadingBackground, "alpha", 0f)
				val fadeOutAnimatorProgress = ObjectAnimator.ofFloat(binding.progressBar, "alpha", 0f)
				val fadeOutAnimatorSet = AnimatorSet().apply {
					playTogether(fadeOutAnimatorLoader, fadeOutAnimatorProgress)
					startDelay = 300
					duration = 300
					addListener(HideProgressListener(this@RelightActivity))
					}
				fadeOutAnimatorSet.start()
				}
			}
		// Exposes WebAppInterface to page scripts as the global object named Android.
		binding.webView.addJavascriptInterface(WebAppInterface(this, lifecycleScope), "Android")
		binding.webView.setDownloadListener(WebDownloadListener(this))

		binding.webView.webChromeClient = object : WebChromeClient() {
			override fun onShowFileChooser(
				view: WebView?,
				filePath: ValueCallback<Array<Uri>>?,
				fileChooserParams: FileChooserParams?
			): Boolean {
				// Answers any earlier unanswered request with null before storing the new one, so
				// that request is not left waiting.
				filePathCallback?.onReceiveValue(null)
				filePathCallback = null

				filePathCallback = filePath
				try {
					startActivityForResult(fileChooserParams!!.createIntent(), fileChooserRequestCode)
					// True tells WebView the callback will be answered later, from
					// onActivityResult.
					return true
				} catch (e: ActivityNotFoundException) {
					filePathCallback = null
					Toast.makeText(applicationContext, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
					// False returns the request to WebView's default handling, and the stored
					// callback is dropped without being answered.
					return false
					}
				}

			override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
				// Forwards page console output to logcat with its source and line; returning true
				// marks the message as handled.
				android.util.Log.d(
				"MyApplication", consoleMessage.message() + " -- From line " +
					consoleMessage.lineNumber() + " of " +
					consoleMessage.sourceId()
				)
				return true
				}

			override fun onCloseWindow(window: WebView?) {
				super.onCloseWindow(window)
				// A script calling window.close() ends the activity.
				finish()
				}
			}

		// Forces dark rendering only where the installed WebView supports it; otherwise the page
		// keeps its own colours.
		if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
			WebSettingsCompat.setForceDark(binding.webView.settings, WebSettingsCompat.FORCE_DARK_ON)
			}

		binding.close.setOnClickListener {
			finish()
			}
		}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == fileChooserRequestCode) {
			// Nothing to deliver when the callback was already cleared, e.g. after a failed
			// chooser launch.
			if (filePathCallback == null) return
			// parseResult gives null for a cancelled or empty result, and that null still answers
			// the pending callback.
			val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
			filePathCallback?.onReceiveValue(result)
			filePathCallback = null
			}
		}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Back steps through WebView history first; only when there is no earlier page does the
		// key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
			binding.webView.goBack()
			return true
			}

		return super.onKeyDown(keyCode, event)
		}

	companion object {
		const val defaultValue = 0
	}
	}
