/*
 * Handles results that come back to MainActivity and bottom navigation selections. For picked
 * images, kind 0 opens the template selector, 1 the background remover and 2 the cleanup screen,
 * each with the URI; a null URI starts nothing. Any other kind treats the result as a Boolean and,
 * when true, opens the cleanup screen with the activity's pendingImageUri. Tab selection does not
 * look at kind.
 */
package app.garviria.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Intrinsics;

import app.garviria.MainActivity;
import app.garviria.R;
import app.garviria.RemoveBgActivity;
import app.garviria.TemplateSelectorActivity;
import app.garviria.cleanup.CleanupActivity;

public final class MainActivityResultListener implements ActivityResultCallback, NavigationBarView.OnItemSelectedListener {

    /**
     * Selects which activity result this callback handles.
     */
    public final int kind;

    /**
     * Activity used as the context for each started screen and as the owner of binding and
     * pendingImageUri.
     */
    public final MainActivity activity;

    public MainActivityResultListener(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final Object value) {
        // Kinds 0 to 2 expect a Uri and every other kind a Boolean; the wrong kind for a result
        // throws ClassCastException.
        switch (kind) {
            case 0:
                final Context context = this.activity;
                final Uri uri = (Uri) value;
                final String[] required_PERMISSIONS = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "this$0");
                // With no URI, as when nothing was picked, no screen is started.
                if (uri != null) {
                    final Intent intent = new Intent(context, TemplateSelectorActivity.class);
                    // FROM_GALLERY is set for the template selector and the background remover,
                    // but not for the cleanup screens.
                    intent.putExtra("FROM_GALLERY", true);
                    intent.putExtra("URI", uri);
                    context.startActivity(intent);
                    break;
                }
                break;
            case 1:
                final Context context2 = this.activity;
                final Uri uri2 = (Uri) value;
                final String[] required_PERMISSIONS2 = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "this$0");
                if (uri2 != null) {
                    final Intent intent2 = new Intent(context2, RemoveBgActivity.class);
                    intent2.putExtra("FROM_GALLERY", true);
                    intent2.putExtra("URI", uri2);
                    context2.startActivity(intent2);
                    break;
                }
                break;
            case 2:
                final Context context3 = this.activity;
                final Uri uri3 = (Uri) value;
                final String[] required_PERMISSIONS3 = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context3, "this$0");
                if (uri3 != null) {
                    // Unlike kinds 0 and 1, only the URI extra is put on this intent.
                    final Intent intent3 = new Intent(context3, CleanupActivity.class);
                    intent3.putExtra("URI", uri3);
                    context3.startActivity(intent3);
                    break;
                }
                break;
            default:
                final MainActivity mainActivity = this.activity;
                final Boolean result = (Boolean) value;
                final String[] required_PERMISSIONS4 = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Throws if the Boolean is null; otherwise it is unboxed for the test below.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "it");
                if (result) {
                    final Intent intent4 = new Intent(mainActivity, CleanupActivity.class);
                    // The image comes from the activity's pendingImageUri, not from this result,
                    // so that field has to hold the image before the launcher runs.
                    intent4.putExtra("URI", mainActivity.pendingImageUri);
                    mainActivity.startActivity(intent4);
                    break;
                }
                break;
        }
    }

    // Kind 4: the bottom navigation shows the page of the chosen tab.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Tab templates shows page 1, gallery page 2, and any other id page 0; false switches
        // pages without smooth scrolling.
        activity.binding.viewPager.setCurrentItem(id == R.id.templates ? 1 : id == R.id.gallery ? 2 : 0, false);
        // Returning true lets the navigation bar mark the tapped item as selected.
        return true;
    }
}
