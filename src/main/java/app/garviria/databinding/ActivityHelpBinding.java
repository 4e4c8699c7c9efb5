package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.garviria.R;

public final class ActivityHelpBinding {
    private final LinearLayout rootView;
    public final TextView titleText;

    private ActivityHelpBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityHelpBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_help, null, false);
        return new ActivityHelpBinding((LinearLayout) root, root.findViewById(R.id.title_text));
    }
}
