/*
 * Failure listener for a clip's url lookup. It stores the "URL_ERROR" marker in the shared
 * ClipItem and has the adapter rebind the row at the position captured at construction.
 */
package app.garviria.listeners;

import app.garviria.MainActivity;
import bralario.data.ClipItem;
import com.google.android.gms.tasks.OnFailureListener;

public final class UrlErrorCallback implements OnFailureListener {
    public final ClipItem urlState;
    public final MainActivity.ClipAdapter adapter;
    public final int position;

    public UrlErrorCallback(ClipItem urlState, MainActivity.ClipAdapter adapter, int position) {
        this.urlState = urlState;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(Exception it) {
        this.urlState.url = "URL_ERROR";
        this.adapter.notifyItemChanged(this.position);
    }

}
