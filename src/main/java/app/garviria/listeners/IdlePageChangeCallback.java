package app.garviria.listeners;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page-change callback whose three overrides all do nothing.
 */
public final class IdlePageChangeCallback extends ViewPager2.e {
  @Override
  public final void a(int i) {
  }

  @Override
  public final void b(float f, int i, int i1) {
  }

  @Override
  public final void c(int i) {
  }
}
