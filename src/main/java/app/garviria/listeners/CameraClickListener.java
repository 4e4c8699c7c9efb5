/*
 * Maps a click to one of five CameraActivity handlers by the action index, passing the activity
 * and the clicked view.
 */
package app.garviria.listeners;

import android.view.View;

import app.garviria.CameraActivity;

public final class CameraClickListener implements View.OnClickListener {
  public final int action;
  public final CameraActivity activity;

  /**
   * Arguments come activity first and index second, the reverse of the other click listeners in
   * this package.
   */
  public CameraClickListener(CameraActivity cameraActivity, int i) {
    this.action = i;
    this.activity = cameraActivity;
  }

  @Override
  public final void onClick(View view) {
    // Indices 0 to 3 each select their own handler; every other value, negative ones included,
    // falls to onFifthButtonClick.
    switch (this.action) {
      case 0:
        CameraActivity.onFirstButtonClick(this.activity, view);
        return;
      case 1:
        CameraActivity.onSecondButtonClick(this.activity, view);
        return;
      case 2:
        CameraActivity.onThirdButtonClick(this.activity, view);
        return;
      case 3:
        CameraActivity.onFourthButtonClick(this.activity, view);
        return;
      default:
        CameraActivity.onFifthButtonClick(this.activity, view);
        return;
    }
  }
}
