/*
 * Image load listener for one gallery row. A successful load hides the row's progress bar. A
 * failed load marks the clip's url with "URL_ERROR" and rebinds the row, which the click handler
 * then treats as having no url.
 */
package app.garviria.listeners;

import android.view.View;

import app.garviria.MainActivity;
import bralario.data.ClipItem;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

public final class UrlLoadCallback implements ImageRequest.Listener {
    public final ClipItem urlState;
    public final MainActivity.ClipAdapter adapter;
    public final int position;
    public final MainActivity.ClipAdapter.ClipViewHolder holder;

    public UrlLoadCallback(ClipItem urlState, MainActivity.ClipAdapter adapter, int position, MainActivity.ClipAdapter.ClipViewHolder holder) {
        this.urlState = urlState;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        // Only success hides the progress bar; onError and onCancel leave it untouched.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        // Mark the item as failed and redraw it
        urlState.url = "URL_ERROR";
        // position is the one captured at construction and is not looked up again.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onStart(ImageRequest request) {
        // Nothing to do here
    }

    @Override
    public void onCancel(ImageRequest request) {
        // Nothing to do here
    }
}
