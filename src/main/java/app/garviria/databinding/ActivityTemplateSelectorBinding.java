/*
 * Holds typed references to a template selector screen's views under a NestedScrollView root: back
 * and trash image buttons, a text view, and four LinearLayout fields named for templates. Only a
 * constructor and getRoot exist, so whoever builds it must find and supply the views; nothing here
 * inflates the layout or checks for null.
 */
package app.garviria.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityTemplateSelectorBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ImageButton back;
    public final TextView popTemplate;
    public final LinearLayout templateColors;
    public final LinearLayout templateEcommerce;
    public final LinearLayout templateOriginal;
    public final LinearLayout templateSocial;
    public final ImageButton trash;

    public ActivityTemplateSelectorBinding(NestedScrollView rootView, ImageButton back, TextView popTemplate,
            LinearLayout templateColors, LinearLayout templateEcommerce, LinearLayout templateOriginal,
            LinearLayout templateSocial, ImageButton trash) {
        this.rootView = rootView;
        this.back = back;
        this.popTemplate = popTemplate;
        this.templateColors = templateColors;
        this.templateEcommerce = templateEcommerce;
        this.templateOriginal = templateOriginal;
        this.templateSocial = templateSocial;
        this.trash = trash;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
