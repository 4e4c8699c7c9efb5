/*
 * Handles picks from the tool popup menus; menuType chooses which menu, and every branch returns
 * true so the click counts as handled. Types 0 to 3 treat the host as MainActivity and, by item
 * id, open a camera flow, another activity or a photo picker. Any other type treats the host as a
 * View, sets the image size option, then shows its label on that view.
 */
package app.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.garviria.CameraActivity;
import app.garviria.ClipDropActivity;
import app.garviria.MainActivity;
import app.garviria.R;
import app.garviria.RemoveBgActivity;
import app.garviria.resolution.ImageSizeSettings;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.LinkedHashMap;

public final class ToolMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Selects the branch in onMenuItemClick; values 0 to 3 need a MainActivity host, and any other
     * value needs a View host.
     */
    public final int menuType;
    public final KeyEvent.Callback host;

    public ToolMenuClickListener(KeyEvent.Callback callback, int i) {
        this.menuType = i;
        this.host = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.menuType) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.host;
                // A null item gives a null id, so this branch does nothing but still consumes the
                // click.
                Integer selectedItem = menuItem == null ? null : Integer.valueOf(menuItem.getItemId());
                if (selectedItem != null) {
                    if (selectedItem.intValue() == R.id.option_camera) {
                        try {
                            // The same capture target, cleanupFile in the app's private files
                            // directory, is reused for every capture.
                            File file = new File(mainActivity.getFilesDir(), "cleanupFile");
                            Context applicationContext = mainActivity.getApplicationContext();
                            // The authority is the package name plus .fileprovider and must match
                            // a FileProvider declared for the package; otherwise getUriForFile
                            // throws and the toast below is shown.
                            String authority = mainActivity.getApplicationContext().getPackageName() + ".fileprovider";
                            Uri uri = mainActivity.pendingImageUri = FileProvider.getUriForFile(applicationContext, authority, file);
                            mainActivity.cleanupCameraLauncher.launch(uri);
                        } catch (Exception unused) {
                            // Any failure while building the URI or launching is reported with a
                            // short toast (duration 0 is LENGTH_SHORT) and does not propagate.
                            Toast.makeText(mainActivity, "Unable to start from Camera", 0).show();
                            return true;
                        }
                    } else if (selectedItem.intValue() == R.id.option_photoroll) {
                        // The argument is a MIME filter, so the picker offers any image type.
                        mainActivity.cleanupPhotoLauncher.launch("image/*");
                    }
                }
                return true;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.host;
                Integer selectedItem2 = menuItem == null ? null : Integer.valueOf(menuItem.getItemId());
                // This menu reacts only to the camera item; every other id, including the photo
                // roll one, is ignored.
                if (selectedItem2 == null || selectedItem2.intValue() != R.id.option_camera) {
                    return true;
                }
                Intent intent = new Intent(mainActivity2, ClipDropActivity.class);
                ContextCompat.startActivity(mainActivity2, intent, null);
                return true;
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.host;
                Integer selectedItem3 = menuItem == null ? null : Integer.valueOf(menuItem.getItemId());
                if (selectedItem3 != null) {
                    // The camera item opens CameraActivity directly, while photo roll goes through
                    // the activity's picker launcher.
                    if (selectedItem3.intValue() == R.id.option_camera) {
                        Intent intent2 = new Intent(mainActivity3, CameraActivity.class);
                        ContextCompat.startActivity(mainActivity3, intent2, null);
                    } else if (selectedItem3.intValue() == R.id.option_photoroll) {
                        mainActivity3.templateSelectorPhotoLauncher.launch("image/*");
                    }
                }
                return true;
            case 3:
                MainActivity mainActivity4 = (MainActivity) this.host;
                Integer selectedItem4 = menuItem == null ? null : Integer.valueOf(menuItem.getItemId());
                if (selectedItem4 != null) {
                    if (selectedItem4.intValue() == R.id.option_camera) {
                        Intent intent3 = new Intent(mainActivity4, RemoveBgActivity.class);
                        ContextCompat.startActivity(mainActivity4, intent3, null);
                    } else if (selectedItem4.intValue() == R.id.option_photoroll) {
                        mainActivity4.removeBgPhotoLauncher.launch("image/*");
                    }
                }
                return true;
            default:
                // Here the host is the anchor view of the size menu, whose text shows the current
                // size.
                View view = (View) this.host;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.option_1mp) {
                    LinkedHashMap linkedHashMap = ImageSizeSettings.sizeOptions;
                    // Each size item maps to one ImageSizeSettings option, which is set before the
                    // label is refreshed so getSizeLabel reflects the new choice.
                    ImageSizeSettings.setSizeOption(ImageSizeSettings.ImageSizeOption.ONE_MEGA);
                } else if (itemId == R.id.option_2mp) {
                    LinkedHashMap linkedHashMap2 = ImageSizeSettings.sizeOptions;
                    ImageSizeSettings.setSizeOption(ImageSizeSettings.ImageSizeOption.TWO_MEGA);
                } else if (itemId == R.id.option_original) {
                    LinkedHashMap linkedHashMap3 = ImageSizeSettings.sizeOptions;
                    ImageSizeSettings.setSizeOption(ImageSizeSettings.ImageSizeOption.ORIGINAL);
                } else {
                    // An unknown id leaves both the setting and the label untouched.
                    return true;
                }
                // Show the newly selected size on the anchor view.
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setText(ImageSizeSettings.getSizeLabel());
                }
                return true;
        }
    }
}
