package dimensions

import android.content.res.Resources

/** Density-independent pixels to pixels, on the system's display metrics. */
fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
