package app.garviria.listeners;

import android.view.View;

import app.garviria.MainActivity;
import bralario.data.ClipItem;

public final class UrlLoadCallback implements a5.h_2.b_2 {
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
    public void onSuccess() {
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        // Mark the item as failed and redraw it
        urlState.url = "URL_ERROR";
        adapter.notifyItemChanged(position);
    }

    @Override
    public void b() {
        // Nothing to do here
    }

    @Override
    public void onCancel() {
        // Nothing to do here
    }
}
