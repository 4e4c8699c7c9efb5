/*
 * Gives two different list-screen layouts one set of fields, with each constructor mapping its own
 * views onto them. The fields are therefore typed as common supertypes: View, ViewGroup, or Object
 * for headerView, which takes an ImageButton from one layout and an ImageEditorBinding from the
 * other.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.editor.ImageEditorBinding;

public final class ListScreenBinding {
    public final TextView titleText;

    public final View emptyView;

    public final Object headerView;

    public final View statusView;

    public final View contentView;

    public final View progressView;

    public final ViewGroup containerView;

    /**
     * Scroll-based layout: three Buttons fill statusView, contentView and progressView, and a
     * ScrollView fills containerView.
     */
    public ListScreenBinding(final ConstraintLayout root, final TextView titleText, final TextView emptyView, final ImageButton headerView, final Button statusView, final Button contentView, final Button progressView, final ScrollView containerView) {
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.headerView = headerView;
        this.statusView = statusView;
        this.contentView = contentView;
        this.progressView = progressView;
        this.containerView = containerView;
    }

    /**
     * Refreshable-list layout with a different parameter order: contentView gets the RecyclerView,
     * containerView the SwipeRefreshLayout, and emptyView and progressView each get a progress
     * indicator.
     */
    public ListScreenBinding(final CoordinatorLayout rootView, final LinearProgressIndicator emptyView, final ImageEditorBinding headerView, final LinearLayout statusView, final TextView titleText, final RecyclerView contentView, final LinearProgressIndicator progressView, final SwipeRefreshLayout containerView) {
        this.emptyView = emptyView;
        this.headerView = headerView;
        this.statusView = statusView;
        this.titleText = titleText;
        this.contentView = contentView;
        this.progressView = progressView;
        this.containerView = containerView;
    }
}
