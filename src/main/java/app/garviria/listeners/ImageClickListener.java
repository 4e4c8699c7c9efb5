/*
 * Click handler for a clip in MainActivity's gallery list. It takes the bitmap shown in the
 * holder's image view and passes it, with the clip's name, to the adapter's listener. The clip's
 * url only gates the selection: when the url is missing or marked "URL_ERROR", or no bitmap can be
 * had, a load error toast is shown instead.
 */
package app.garviria.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import app.garviria.MainActivity;
import app.garviria.R;
import bralario.data.ClipItem;
import coil.drawable.CrossfadeDrawable;

public final class ImageClickListener implements View.OnClickListener {
    public final MainActivity.ClipAdapter adapter;
    public final MainActivity.ClipAdapter.ClipViewHolder holder;
    public final ClipItem urlState;

    public ImageClickListener(MainActivity.ClipAdapter adapter, MainActivity.ClipAdapter.ClipViewHolder holder, ClipItem urlState) {
        this.adapter = adapter;
        this.holder = holder;
        this.urlState = urlState;
    }

    @Override
    public void onClick(View v) {
        MainActivity.ClipAdapter adapter = this.adapter;
        Drawable drawable = holder.imageView.getDrawable();
        Bitmap bitmap = null;
        if (drawable == null) {
            bitmap = null;
        }
        else if (drawable instanceof CrossfadeDrawable && ((CrossfadeDrawable) drawable).getEnd() instanceof BitmapDrawable
                && ((BitmapDrawable) ((CrossfadeDrawable) drawable).getEnd()).getBitmap() != null) {
            // While a crossfade is shown, its end drawable is the loaded image, so that bitmap is
            // used and the placeholder is not.
            bitmap = ((BitmapDrawable) ((CrossfadeDrawable) drawable).getEnd()).getBitmap();
        }
        else if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        else {
            // Render any other drawable into a new bitmap
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                bitmap = bm;

            }
            else {
                // A drawable reporting a width or height of 0 or less, such as -1, is drawn into a
                // 1 by 1 bitmap.
                Bitmap bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                bitmap = bm;
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        Bitmap it = bitmap;
        String url = this.urlState != null ? this.urlState.url : null;
        // The marker written by the url callbacks counts as no url.
        if (url != null && kotlin.jvm.internal.Intrinsics.areEqual(urlState.url, "URL_ERROR")){
            url = null;
        }
        // A bitmap is dropped when there is no url, so the toast path covers both failures.
        if (url == null || it == null) {
            it = null;
        }
        if (it != null) {
            MainActivity.ImageCallback callback = adapter.listener;
            // With no listener set, nothing happens and no toast is shown either.
            if (callback != null) {
                callback.onImageSelected(it, this.urlState.name);
            }
        } else {
            Toast.makeText(this.adapter.getContext(), R.string.gallery_load_error, Toast.LENGTH_LONG).show();
        }
    }
}
