/*
 * Saves a chosen image as a PNG in the app's private file "bitmap", then opens
 * TemplateSelectorActivity with the clip id and a FROM_CAMERA flag once the file is fully written
 * and closed. Any Exception while opening, writing or closing the file leaves the success flag
 * false, and a generic error toast is shown instead of navigating.
 */
package app.garviria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import runtime.NullChecks;

import kotlin.io.CloseableKt;

public final class CameraBitmapSaver implements MainActivity.ImageCallback {
    public final MainActivity.SignInFragment fragment;

    public CameraBitmapSaver(MainActivity.SignInFragment signInFragment) {
        this.fragment = signInFragment;
    }

    @Override
    public final void onImageSelected(Bitmap bitmap, String str) {
        NullChecks.checkParameter("clipId", str);
        MainActivity.SignInFragment signInFragment = this.fragment;
        int i = MainActivity.SignInFragment.REQUEST_CODE_SIGN_IN_FRAGMENT;
        signInFragment.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output; the whole image
        // is encoded in memory before any file is opened.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        boolean z = false;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so each call replaces the previous "bitmap" file
            // instead of appending to it.
            FileOutputStream openFileOutput = signInFragment.requireContext().openFileOutput("bitmap", 0);
            try {
                openFileOutput.write(byteArrayOutputStream.toByteArray());
            } catch (Throwable th) {
                CloseableKt.closeFinally(openFileOutput, th);
                throw th;
            }
            CloseableKt.closeFinally(openFileOutput, (Throwable) null);
            // Reached only after both the write and the close succeed, so a failed close also
            // counts as failure and leads to the toast.
            z = true;
        } catch (Exception unused) {
        }
        if (z) {
            Intent intent = new Intent(this.fragment.getContext(), TemplateSelectorActivity.class);
            intent.putExtra("FROM_CAMERA", true);
            intent.putExtra("CLIP_ID", str);
            this.fragment.requireActivity().startActivity(intent);
            return;
        }
        Toast.makeText(this.fragment.requireContext(), R.string.api_error_genericCode, Toast.LENGTH_SHORT).show();
    }
}
