/*
 * Success listener for a clip's url lookup. It stores the resolved uri text in the ClipItem,
 * rebinds the row at the captured position, and caches the text under the clip's path in the
 * "URL_RESOLVER" preferences.
 */
package app.garviria.listeners;

import android.net.Uri;

import app.garviria.App;
import app.garviria.MainActivity;
import bralario.data.ClipItem;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UrlResolvedCallback implements OnSuccessListener<Uri> {
    public final ClipItem urlState;
    public final MainActivity.ClipAdapter adapter;
    public final int position;

    public UrlResolvedCallback(ClipItem urlState, MainActivity.ClipAdapter adapter, int position) {
        this.urlState = urlState;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(Uri uri) {
        this.urlState.url = uri.toString();
        this.adapter.notifyItemChanged(this.position);
        // apply saves to disk asynchronously, and the row is already queued for redraw before this
        // runs.
        App.Companion.getInstance().getApplicationContext().getSharedPreferences("URL_RESOLVER", 0).edit()
                .putString(this.urlState.path, uri.toString()).apply();
    }
}
