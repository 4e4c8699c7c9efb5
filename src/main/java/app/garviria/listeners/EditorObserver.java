/*
 * Applies the editor view model's LiveData values, and the image picker's result, to
 * EditorActivity's view binding. One class serves every observer: the id given at construction
 * says which stream an instance watches and so how the untyped value is cast, which means an
 * instance must only observe the stream its id expects. The branches cover the background panel,
 * the selected tool, a Boolean that opens the image picker, the watermark toggle, the rotation,
 * scale and opacity transforms, the canvas size preset and the background color. Picked image Uris
 * go to loadImage.
 */
package app.garviria.listeners;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import animation.ColorUpdateListener;
import app.garviria.App;
import app.garviria.CustomImageView;
import app.garviria.EditorActivity;
import app.garviria.PayWallActivity;
import app.garviria.R;
import app.garviria.databinding.ActivityEditorBinding;
import app.editor.EditorViewModel;
import flags.FeatureFlags;
import templates.ImageSettings;

public final class EditorObserver implements Observer, ActivityResultCallback<Uri> {
    /**
     * Id 4 has no case of its own. Like any id above 8, it falls through to the background color
     * branch, which casts the value to Integer.
     */
    public final int id;
    public final EditorActivity activity;

    public EditorObserver(EditorActivity editorActivity, int i) {
        this.id = i;
        this.activity = editorActivity;
    }

    @Override
    public final void onActivityResult(Uri obj) {
        EditorActivity editorActivity = this.activity;
        Uri uri = (Uri) obj;
        int requestCode = EditorActivity.REQUEST_CODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
        // A null Uri is ignored and the current image stays; any other Uri is loaded with both
        // flags false.
        if (uri != null) {
            editorActivity.loadImage(uri, false, false);
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0: {
                EditorActivity editorActivity = this.activity;
                EditorViewModel.EditorPanel editorPanel = (EditorViewModel.EditorPanel) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // Null panel values are skipped; every panel re-checks the background radio before
                // its ordinal picks the state below.
                if (editorPanel != null) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    viewBinding.backgroundRadio.setChecked(true);
                    int ordinal = editorPanel.ordinal();
                    // Ordinal 0 frames the watermark with a border and shows background page 2.
                    // Ordinal 1 shows page 1 without the border. Clip editing stays off for both.
                    if (ordinal == 0) {
                        viewBinding.watermark.setBackgroundResource(R.drawable.imagebutton_border);
                        viewBinding.clipImage.setEditing(false);
                        viewBinding.backgroundPager.setCurrentItem(2);
                    } else if (ordinal == 1) {
                        viewBinding.clipImage.setEditing(false);
                        viewBinding.watermark.setBackground(null);
                        viewBinding.backgroundPager.setCurrentItem(1);
                    } else {
                        // Ordinals 2 and 3 share the setCurrentItem(0) call after the if chain.
                        // Ordinal 2 sets background page 0 itself and then main page 0 through
                        // that call, while ordinal 3 sends only the background pager to page 0.
                        ViewPager2 viewPager2;
                        if (ordinal == 2) {
                            viewBinding.watermark.setBackground(null);
                            viewBinding.clipImage.setEditing(true);
                            viewBinding.backgroundPager.setCurrentItem(0);
                            viewPager2 = viewBinding.mainPager;
                        } else if (ordinal == 3) {
                            viewBinding.watermark.setBackground(null);
                            CustomImageView customImageView = viewBinding.clipImage;
                            // Ordinal 3 flips showBackground on each emission, so the same value
                            // arriving twice turns it back. Switching it off also drops the view's
                            // background drawable, and invalidate() redraws in either case.
                            boolean z = true ^ customImageView.showBackground;
                            customImageView.showBackground = z;
                            if (!z) {
                                customImageView.setBackground(null);
                            }
                            customImageView.invalidate();
                            viewPager2 = viewBinding.backgroundPager;
                        } else {
                            // Ordinals above 3 change nothing beyond the radio already checked.
                            return;
                        }
                        viewPager2.setCurrentItem(0);
                    }
                }
                return;
            }
            case 1: {
                EditorActivity editorActivity = this.activity;
                EditorViewModel.EditorTool editorTool = (EditorViewModel.EditorTool) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                if (editorTool != null) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // Any tool selection unchecks the background radio, since main page 0 belongs
                    // to the background panel.
                    viewBinding.backgroundRadio.setChecked(false);
                    ViewPager2 viewPager2;
                    int page;
                    // Tool ordinal n opens main page n + 1; for example, ordinal 3 breaks to the
                    // shared call with page 4. Ordinals 0 to 2 return right after setting their
                    // page, 3 to 6 break to the call below, and any other ordinal leaves the pager
                    // where it is.
                    switch (editorTool.ordinal()) {
                        case 0:
                            viewBinding.mainPager.setCurrentItem(1);
                            return;
                        case 1:
                            viewBinding.mainPager.setCurrentItem(2);
                            return;
                        case 2:
                            viewBinding.mainPager.setCurrentItem(3);
                            return;
                        case 3:
                            viewPager2 = viewBinding.mainPager;
                            page = 4;
                            break;
                        case 4:
                            viewPager2 = viewBinding.mainPager;
                            page = 5;
                            break;
                        case 5:
                            viewPager2 = viewBinding.mainPager;
                            page = 6;
                            break;
                        case 6:
                            viewPager2 = viewBinding.mainPager;
                            page = 7;
                            break;
                        default:
                            return;
                    }
                    viewPager2.setCurrentItem(page);
                }
                return;
            }
            case 2: {
                EditorActivity editorActivity = this.activity;
                Boolean granted = (Boolean) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // areEqual against TRUE treats both false and null as no. Only true launches the
                // picker for any image MIME type and turns on clip editing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(granted, Boolean.TRUE)) {
                    editorActivity.imagePicker.launch("image/*");
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    viewBinding.clipImage.setEditing(true);
                }
                return;
            }
            case 3: {
                EditorActivity editorActivity = this.activity;
                Boolean clicked = (Boolean) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                App app = App.instance;
                App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
                // Toggling the watermark is a premium feature
                if (!FeatureFlags.isPremium()) {
                    editorActivity.startActivity(new Intent(editorActivity, PayWallActivity.class));
                } else {
                    // The observed Boolean is never read: each emission toggles the watermark
                    // between VISIBLE (0) and GONE (8) according to its current state.
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    View watermark = viewBinding.watermark;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(watermark, "viewBinding.watermark");
                    View watermark2 = viewBinding.watermark;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(watermark2, "viewBinding.watermark");
                    boolean z = watermark2.getVisibility() == 0;
                    watermark.setVisibility(!z ? 0 : 8);
                }
                return;
            }
            case 5: {
                EditorActivity editorActivity = this.activity;
                EditorViewModel.Transform transform = (EditorViewModel.Transform) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // Only transforms marked fromUser are applied, so values set with fromUser false
                // leave the clip image alone. setRotation takes degrees around the view's pivot.
                if (transform != null && transform.fromUser) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    viewBinding.clipImage.setRotation(transform.value);
                }
                return;
            }
            case 6: {
                EditorActivity editorActivity = this.activity;
                EditorViewModel.Transform transform2 = (EditorViewModel.Transform) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                if (transform2 != null && transform2.fromUser) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // Both axes get the same factor, so the clip scales without distortion; a
                    // value of 1 is the view's natural size.
                    viewBinding.clipImage.setScaleX(transform2.value);
                    viewBinding.clipImage.setScaleY(transform2.value);
                }
                return;
            }
            case 7: {
                EditorActivity editorActivity = this.activity;
                EditorViewModel.Transform transform3 = (EditorViewModel.Transform) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                if (transform3 != null && transform3.fromUser) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // View alpha runs from 0, fully transparent, to 1, fully opaque.
                    viewBinding.clipImage.setAlpha(transform3.value);
                }
                return;
            }
            case 8: {
                EditorActivity editorActivity = this.activity;
                ImageSettings imageSettings = (ImageSettings) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // Size changes are ignored until imageFitted is true, so a preset chosen before
                // the image is fitted changes neither the label nor the layout.
                if (imageSettings != null && editorActivity.imageFitted) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // The label shows width before height, for example 1080x1920, and takes both
                    // from the preset even when it is CUSTOM.
                    viewBinding.sizeText.setText(imageSettings.width + "x" + imageSettings.height);
                    if (imageSettings == ImageSettings.CUSTOM) {
                        FrameLayout frameLayout = viewBinding.containerWithCheckbord;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "viewBinding.containerWithCheckbord");
                        App app = App.instance;
                        // For CUSTOM, the size comes from the TEMPLATE_CUSTOM preferences, with
                        // each side defaulting to 1000. In both branches fitImageToView takes
                        // height before width.
                        editorActivity.fitImageToView(frameLayout,
                                App.Companion.getInstance().getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", 0)
                                        .getInt("HEIGHT", 1000),
                                App.Companion.getInstance().getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", 0)
                                        .getInt("WIDTH", 1000), true);
                    } else {
                        FrameLayout frameLayout2 = viewBinding.containerWithCheckbord;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout2, "viewBinding.containerWithCheckbord");
                        editorActivity.fitImageToView(frameLayout2, imageSettings.height, imageSettings.width, true);
                    }
                }
                return;
            }
            default: {
                EditorActivity editorActivity = this.activity;
                Integer num = (Integer) obj;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                if (num != null) {
                    ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                    if (viewBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // A background that is not a ColorDrawable gets the new color at once, without
                    // animation. A null background makes checkNotNullExpressionValue throw a
                    // NullPointerException.
                    Drawable backgroundDrawable = viewBinding.viewFinder.getBackground();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundDrawable, "viewBinding.viewFinder.background");
                    if (backgroundDrawable instanceof ColorDrawable) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewBinding.viewFinder, "viewBinding.viewFinder");
                        int currentColor = ((ColorDrawable) backgroundDrawable).getColor();
                        int intValue = num.intValue();
                        // colorRef starts at the old color and is handed, together with the
                        // activity, to the ColorUpdateListener that receives each animated frame.
                        kotlin.jvm.internal.Ref.IntRef colorRef = new kotlin.jvm.internal.Ref.IntRef();
                        colorRef.element = currentColor;
                        // The old color is applied again before the animation starts;
                        // ArgbEvaluator then blends each channel from the old color to the new one
                        // over 300 ms.
                        editorActivity.applyBackgroundColor(currentColor);
                        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(currentColor), Integer.valueOf(intValue));
                        ofObject.addUpdateListener(new ColorUpdateListener(colorRef, editorActivity, 1));
                        ofObject.setDuration(300L);
                        ofObject.start();
                    } else {
                        editorActivity.applyBackgroundColor(num.intValue());
                    }
                }
                return;
            }
        }
    }
}
