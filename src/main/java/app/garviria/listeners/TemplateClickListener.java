/*
 * Handles a tap on one template, held as a pair of template id and ImageSettings. A pro-only
 * template opens the paywall for users who are not pro and stops there. Otherwise, with a bitmap
 * present, it checks camera permissions when the view's context is a MainActivity, asking for them
 * and returning if they are missing. Then it launches LaunchTemplateCoroutine on the application
 * scope with the IO dispatcher. With a null bitmap, non-pro templates do nothing.
 */
package app.garviria.listeners;

import errors.ErrorReporter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import app.garviria.App;
import app.garviria.MainActivity;
import app.garviria.PayWallActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import flags.FeatureFlags;
import kotlin.jvm.internal.Intrinsics;
import templates.ImageSettings;

public final class TemplateClickListener implements View.OnClickListener {
    /**
     * Pair of template id (first) and ImageSettings (second).
     */
    public final kotlin.Pair template;
    public final LinearLayout view;
    public final Bitmap bitmap;
    /**
     * The constructor always sets this to false, so the coroutine is always launched with false.
     */
    public final boolean withWatermark;

    public TemplateClickListener(final kotlin.Pair template, final LinearLayout view, final Bitmap bitmap) {
        this.template = template;
        this.view = view;
        this.bitmap = bitmap;
        this.withWatermark = false;
    }

    @Override
    public void onClick(final View view) {
        final kotlin.Pair $template = this.template;
        final View $view = this.view;
        final Bitmap $bitmap = this.bitmap;
        final boolean b = this.withWatermark;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($template, "$template");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($view, "$view");
        // Only templates marked proOnly look at the pro status; the rest skip straight to the
        // bitmap check.
        if (((ImageSettings) $template.getSecond()).proOnly) {
            App app = App.instance;
            App.AppHolder.getInstance2().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
            if (!FeatureFlags.isProUser()) {
                // Non-pro users are sent to the paywall and the template is not opened.
                final Intent intent = new Intent($view.getContext(), PayWallActivity.class);
                final Context context = $view.getContext();
                ContextCompat.startActivity(context, intent, null);
                return;
            }
        }
        if ($bitmap != null) {
            final Context context2 = $view.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "view.context");
            String tempID = (String) $template.getFirst();
            ImageSettings settings = (ImageSettings) $template.getSecond();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settings, "second");
            MainActivity context3;
            // When the context is not a MainActivity, context3 stays null and the permission check
            // below is skipped.
            if (context2 instanceof MainActivity) {
                context3 = (MainActivity) context2;
            } else {
                context3 = null;
            }
            // Ask for permissions when the host activity does not have them yet.
            if (!(context3 == null || context3.hasCameraPermissions())) {
                // Request code 10; the template is not opened on this tap, even if permission is
                // granted afterwards.
                ActivityCompat.requestPermissions((MainActivity) context2, MainActivity.REQUIRED_PERMISSIONS, 10);
                return;

            } else {
                try {
                    App app2 = App.instance;
                    // launch returns at once, so the catch below sees only errors from starting
                    // the coroutine, not errors thrown inside it.
                    BuildersKt.launch(App.getInstance().scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new LaunchTemplateCoroutine($bitmap, context2, settings, tempID, b, null));
                } catch (Exception ex) {
                    ErrorReporter.report(context2, ex);
                }
            }
        }
    }
}
