/*
 * Keeps the paywall screen's root and seventeen views as fields. There is no inflate or bind, so
 * each view arrives through the constructor in the order it declares. All fields are final, so a
 * binding always refers to the views it was built with.
 */
package app.garviria.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** The views of activity_paywall that the paywall reads; PayWallActivity.onCreate looks them up. */
public final class ActivityPaywallBinding implements ViewBinding {
    /**
     * The root stays private and is exposed only through getRoot, the single method ViewBinding
     * asks for.
     */
    private final ConstraintLayout rootView;
    public final ImageButton close;
    public final Button continuePaywall;
    public final LinearLayout layoutAnim;
    public final TextView monthlyPrice;
    public final MaterialCardView mounthly;
    public final TextView paywallPrivacyPolicyText;
    public final TextView paywallRestoreText;
    public final TextView paywallTermOfUseText;
    public final FrameLayout progressView;
    public final ImageView scIv;
    public final ProgressBar spinner;
    public final ConstraintLayout successView;
    public final TextView title;
    public final VideoView videoView;
    public final MaterialCardView yearly;
    public final TextView yearlyOldPrice;
    public final TextView yearlyPrice;

    /**
     * Many arguments share a type: seven TextViews, two MaterialCardViews and two
     * ConstraintLayouts. Swapping two of the same type still compiles but binds the wrong view.
     */
    public ActivityPaywallBinding(ConstraintLayout rootView, ImageButton close, Button continuePaywall, LinearLayout layoutAnim,
            TextView monthlyPrice, MaterialCardView mounthly, TextView paywallPrivacyPolicyText, TextView paywallRestoreText,
            TextView paywallTermOfUseText, FrameLayout progressView, ImageView scIv, ProgressBar spinner,
            ConstraintLayout successView, TextView title, VideoView videoView, MaterialCardView yearly,
            TextView yearlyOldPrice, TextView yearlyPrice) {
        this.rootView = rootView;
        this.close = close;
        this.continuePaywall = continuePaywall;
        this.layoutAnim = layoutAnim;
        this.monthlyPrice = monthlyPrice;
        this.mounthly = mounthly;
        this.paywallPrivacyPolicyText = paywallPrivacyPolicyText;
        this.paywallRestoreText = paywallRestoreText;
        this.paywallTermOfUseText = paywallTermOfUseText;
        this.progressView = progressView;
        this.scIv = scIv;
        this.spinner = spinner;
        this.successView = successView;
        this.title = title;
        this.videoView = videoView;
        this.yearly = yearly;
        this.yearlyOldPrice = yearlyOldPrice;
        this.yearlyPrice = yearlyPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
