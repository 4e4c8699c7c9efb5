/*
 * Inflates activity_help and keeps its root and five views. The constructor is private, so inflate
 * is the only way to build one.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.garviria.R;

/**
 * This binding does not implement ViewBinding, so getRoot is a plain method here.
 */
public final class ActivityHelpBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final Button back;
    public final Button helpPage;
    public final Button supportEmail;
    public final Button community;

    private ActivityHelpBinding(LinearLayout rootView, TextView titleText, Button back, Button helpPage, Button supportEmail, Button community) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.back = back;
        this.helpPage = helpPage;
        this.supportEmail = supportEmail;
        this.community = community;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityHelpBinding inflate(LayoutInflater inflater) {
        // The cast below requires a LinearLayout root. An id missing from the layout leaves its
        // field null, because findViewById returns null.
        View root = inflater.inflate(R.layout.activity_help, null, false);
        return new ActivityHelpBinding((LinearLayout) root, root.findViewById(R.id.title_text), root.findViewById(R.id.back),
                root.findViewById(R.id.help_page), root.findViewById(R.id.support_email), root.findViewById(R.id.community));
    }
}
