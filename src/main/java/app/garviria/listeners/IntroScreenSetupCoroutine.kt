/*
 * Decides at startup whether to show the intro screen or ask for notification permission. run
 * moves to the IO dispatcher to read the intro flag from shared preferences. If the flag is true,
 * it switches to the main thread and adds the intro fragment to the activity's intro container.
 * Otherwise, on API 33 and up, it requests notification permission if it is not yet granted.
 */
package app.garviria.listeners

import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.garviria.App
import app.garviria.MainActivity
import app.intro.IntroController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IntroScreenSetupCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            IntroPermissionCoroutine(activity).run()
        }
    }

    class IntroPermissionCoroutine(
        private val activity: MainActivity
    ) {
        suspend fun run() {
            // The flag defaults to true, so a fresh install with no stored value shows the intro.
            if (App.getInstance().getApplicationContext()
                    .getSharedPreferences("INTRO_PREFERENCES", 0)
                    .getBoolean("SHOW_INTRO", true)
            ) {
                withContext(Dispatchers.Main) {
                    IntroFragmentCoroutine(activity).run()
                }
            } else if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                // This branch is reached only when the intro is not shown, so the intro and the
                // permission prompt never both happen in one run. POST_NOTIFICATIONS is a runtime
                // permission only from API 33, so older versions skip the request.
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 11)
            }
        }

        class IntroFragmentCoroutine(
            private val activity: MainActivity
        ) {
            fun run(): Int {
                // The container is made visible before the fragment is added, so the intro appears
                // once the transaction executes.
                activity.binding.introView.setVisibility(View.VISIBLE)
                val beginTransaction = activity.getSupportFragmentManager().beginTransaction()
                beginTransaction.add(activity.binding.introView.getId(), IntroController(), null)
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved; the returned transaction id is discarded by the caller.
                return beginTransaction.commitAllowingStateLoss()
            }
        }
    }
}
