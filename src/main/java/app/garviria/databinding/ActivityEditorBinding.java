/*
 * Holds the editor's views for direct field access. There is no inflate or bind, so callers find
 * each view and pass it in. The constructor takes the root and fifteen views, and five more fields
 * are second names for views already passed.
 */
package app.garviria.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.garviria.CustomImageView;

public final class ActivityEditorBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ImageButton back;
    public final Button close;
    public final FrameLayout container;
    public final FrameLayout containerWithCheckbord;
    public final ViewPager2 editorContent;
    public final ViewPager2 editorNav;
    public final Button export;
    public final LinearLayout exportScreen;
    public final CustomImageView image;
    public final AppCompatCheckBox layers;
    public final FrameLayout parentContainer;
    public final Button resolution;
    public final Button savePhotoroll;
    public final View viewFinder;
    public final TextView watermark;
    public final CustomImageView clipImage;
    public final AppCompatCheckBox backgroundRadio;
    public final ViewPager2 mainPager;
    public final ViewPager2 backgroundPager;
    public final Button sizeText;

    /**
     * Arguments are positional and several share a type (Button, FrameLayout, ViewPager2), so a
     * swapped pair still compiles but binds the wrong view.
     */
    public ActivityEditorBinding(CoordinatorLayout rootView, ImageButton back, Button close, FrameLayout container,
            FrameLayout containerWithCheckbord, ViewPager2 editorContent, ViewPager2 editorNav, Button export,
            LinearLayout exportScreen, CustomImageView image, AppCompatCheckBox layers, FrameLayout parentContainer,
            Button resolution, Button savePhotoroll, View viewFinder, TextView watermark) {
        this.rootView = rootView;
        this.back = back;
        this.close = close;
        this.container = container;
        this.containerWithCheckbord = containerWithCheckbord;
        this.editorContent = editorContent;
        this.editorNav = editorNav;
        this.export = export;
        this.exportScreen = exportScreen;
        this.image = image;
        this.layers = layers;
        this.parentContainer = parentContainer;
        this.resolution = resolution;
        this.savePhotoroll = savePhotoroll;
        this.viewFinder = viewFinder;
        this.watermark = watermark;
        // These aliases hold the same objects: clipImage is image, backgroundRadio is layers,
        // mainPager is editorContent, backgroundPager is editorNav and sizeText is resolution. A
        // change through either name affects the same view.
        this.clipImage = image;
        this.backgroundRadio = layers;
        this.mainPager = editorContent;
        this.backgroundPager = editorNav;
        this.sizeText = resolution;
    }

    /**
     * Returns the coordinator layout given to the constructor, as ViewBinding requires.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
