/*
 * Lets a caller store a Drawable and read it back later.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {

  public void setDrawable(Drawable d);

  public Drawable getDrawable();
}
