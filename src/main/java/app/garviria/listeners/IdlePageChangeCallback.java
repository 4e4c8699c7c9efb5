/*
 * Page change callback whose three overrides have empty bodies, so registering it reacts to no
 * scroll, scroll-state or selection event.
 */
package app.garviria.listeners;

import androidx.viewpager2.widget.ViewPager2;

public final class IdlePageChangeCallback extends ViewPager2.OnPageChangeCallback {
  @Override
  public final void onPageScrollStateChanged(int i) {
  }

  @Override
  public final void onPageScrolled(int i, float f, int i1) {
  }

  @Override
  public final void onPageSelected(int i) {
  }
}
