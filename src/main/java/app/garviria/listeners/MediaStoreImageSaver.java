/*
 * Coroutine body that writes the captured bitmap as a PNG into the Pictures subfolder named by the
 * app_name string and returns a Uri to it. From API 29 it inserts a MediaStore row with a name,
 * MIME type and relative path, streams the image into that row and deletes the row if any step
 * fails. On older versions it writes a file directly in public external storage and returns a file
 * Uri. Checked IOExceptions leave invokeSuspend unchanged through sneakyThrow.
 */
package app.garviria.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.garviria.R;

@pf.e(c = "app.garviria.BitmapProcessor$getImageUri$2", f = "BitmapProcessor.kt", l = {}, m = "invokeSuspend")
public final class MediaStoreImageSaver extends pf.i_2 implements uf.p_2 {
  public final Context context;
  public final Bitmap bitmap;

  public MediaStoreImageSaver(Context context, Bitmap bitmap, nf.d_2 continuation) {
    super(2, continuation);
    this.context = context;
    this.bitmap = bitmap;
  }

  @Override
  public final nf.d_2 create(Object obj, nf.d_2 continuation) {
    return new MediaStoreImageSaver(this.context, this.bitmap, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    nf.d_2 continuation = (nf.d_2) obj2;
    return ((MediaStoreImageSaver) create((eg.c0_2) obj, continuation)).invokeSuspend(jf.l_2.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      q4.a_2.T0(obj);
      // Holds the inserted row's Uri so that the failure path after the inner try can delete
      // exactly that row.
      vf.v_2 uriRef = new vf.v_2();
      String relativePath = Environment.DIRECTORY_PICTURES + File.separator + this.context.getString(R.string.app_name);
      if (Build.VERSION.SDK_INT >= 29) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", vf.k_2.k("ClipDropImage", Long.valueOf(System.currentTimeMillis())));
        contentValues.put("mime_type", "image/png");
        contentValues.put("relative_path", relativePath);
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        Object result;
        try {
          ContentResolver contentResolver = context.getContentResolver();
          // insert returns null when the row cannot be created; result then stays null and the
          // check after the block throws.
          Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
          result = insert;
          if (insert != null) {
            uriRef.t = insert;
            Object written = null;
            OutputStream openOutputStream = contentResolver.openOutputStream(insert);
            if (openOutputStream != null) {
              try {
                // A false return from compress becomes an IOException, so the empty row is removed
                // rather than returned.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream)) {
                  throw new IOException("Failed to save bitmap.");
                }
              } catch (Throwable writeError) {
                // The stream is closed with the write error attached before that error propagates
                // to the outer catch.
                try {
                  throw writeError;
                }
                finally {
                  q4.a_2.E(openOutputStream, writeError);
                }
              }
              q4.a_2.E(openOutputStream, null);
              written = jf.l_2.a;
            }
            // written stays null only when openOutputStream returned null.
            if (written == null) {
              throw new IOException("Failed to open output stream.");
            }
          }
          if (result == null) {
            throw new IOException("Failed to create new MediaStore record.");
          }
        } catch (Throwable th) {
          result = q4.a_2.M(th);
        }
        Context context2 = this.context;
        Throwable failure = jf.g_2.a(result);
        // When the check finds no failure, result still holds the inserted content Uri and is
        // returned.
        if (failure == null) {
          return result;
        }
        // Remove the MediaStore record that could not be written.
        Uri uri = (Uri) uriRef.t;
        if (uri != null) {
          context2.getContentResolver().delete(uri, null, null);
        }
        throw failure;
      }
      File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(relativePath);
      // The name includes System.currentTimeMillis(), so two saves in the same millisecond share a
      // file; the FileOutputStream then truncates and overwrites it.
      File file = new File(externalStoragePublicDirectory, android.support.v4.media.a_2.b("ClipDropImage").append(System.currentTimeMillis()).append(".png").toString());
      // mkdirs runs before createNewFile because the Pictures subfolder may not exist yet.
      externalStoragePublicDirectory.mkdirs();
      if (!file.exists()) {
        file.createNewFile();
      }
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
      } catch (Throwable writeError) {
        try {
          throw writeError;
        }
        finally {
          q4.a_2.E(fileOutputStream, writeError);
        }
      }
      q4.a_2.E(fileOutputStream, null);
      Uri fromFile = Uri.fromFile(file);
      vf.k_2.d("fromFile(this)", fromFile);
      return fromFile;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
