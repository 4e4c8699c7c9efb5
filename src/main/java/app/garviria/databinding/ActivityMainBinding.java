/*
 * Builds the main screen's binding in the usual two steps. inflate creates the view tree and
 * optionally attaches it, then bind looks up the seven children and wraps them with the
 * RelativeLayout root.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;

public final class ActivityMainBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View appHelp;
    public final ImageView appNotif;
    public final View appSettings;
    public final BottomNavigationView bottomNavigation;
    public final FragmentContainerView introView;
    public final MaterialButton upgrade;
    public final ViewPager2 viewPager;

    private ActivityMainBinding(RelativeLayout rootView, View appHelp, ImageView appNotif, View appSettings, BottomNavigationView bottomNavigation, FragmentContainerView introView, MaterialButton upgrade, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appHelp = appHelp;
        this.appNotif = appNotif;
        this.appSettings = appSettings;
        this.bottomNavigation = bottomNavigation;
        this.introView = introView;
        this.upgrade = upgrade;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The one-argument form passes a null parent and false, so it never reaches addView.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root its layout params from
        // that parent; attaching is then done by hand.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // findChildViewById searches the root's children, not the root itself. It returns null
        // when an id is absent, and that null is stored in the field as it is.
        View appHelp = ViewBindings.findChildViewById(rootView, R.id.app_help);
        ImageView appNotif = ViewBindings.findChildViewById(rootView, R.id.app_notif);
        View appSettings = ViewBindings.findChildViewById(rootView, R.id.app_settings);
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
        FragmentContainerView introView = ViewBindings.findChildViewById(rootView, R.id.intro_view);
        MaterialButton upgrade = ViewBindings.findChildViewById(rootView, R.id.upgrade);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        // The cast requires the root to be a RelativeLayout; otherwise bind throws
        // ClassCastException.
        return new ActivityMainBinding((RelativeLayout) rootView, appHelp, appNotif, appSettings, bottomNavigation, introView, upgrade, viewPager);
    }
}
