/*
 * Shows the remote tools in an Epoxy recycler view and resumes a tool tap that had to wait for
 * camera permission. setupRecyclerView passes the loaded RemoteTools and this fragment to
 * SectionsModelBuilder. onToolTapped remembers a tool tapped while the permission is missing, and
 * onDone, called through VoidCallback, replays that tap.
 */
package app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.garviria.MainActivity;
import app.garviria.R;
import app.garviria.listeners.VoidCallback;
import app.garviria.tools.remotetools.Tool;
import app.garviria.tools.remotetools.RemoteTools;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyRecyclerView;

import app.garviria.databinding.FragmentToolsBinding;
import data.RemoteToolsLoader;
import androidx.viewbinding.ViewBindings;

public final class ToolsFragment extends Fragment implements VoidCallback {
    public FragmentToolsBinding binding;
    public int position;
    /** The tool that asked for the camera, and its card; it goes on once the camera is granted. */
    private Tool askingTool;
    private View askingView;

    /** A tapped tool starts; one without the camera permission asks for it first. */
    public final void onToolTapped(Tool tool, View view) {
        MainActivity activity = (MainActivity) requireActivity();
        // The view is stored even when no retry is pending; it is only read when askingTool is
        // set.
        askingTool = activity.hasCameraPermissions() ? null : tool;
        askingView = view;
        ToolMenus.onToolClicked(tool, activity, view);
    }

    @Override
    public final void onDone() {
        Tool tool = askingTool;
        // The field is cleared before the replay, so a second onDone without a new tap does
        // nothing.
        askingTool = null;
        if (tool != null) {
            ToolMenus.onToolClicked(tool, (MainActivity) requireActivity(), askingView);
        }
    }

    public final void setupRecyclerView() {
        RemoteTools tools = RemoteToolsLoader.getRemoteTools();

        this.position = 0;

        // Clears Epoxy's global default snap helper factory, so carousels built afterwards get no
        // default snapping; this setting is process-wide.
        Carousel.setDefaultGlobalSnapHelperFactory(null);
        this.binding.epoxyView.withModels(new SectionsModelBuilder(tools, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tools, viewGroup, false);
        EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(inflate, R.id.epoxyView);
        if (epoxyRecyclerView != null) {
            FragmentToolsBinding binding = new FragmentToolsBinding((ConstraintLayout) inflate, epoxyRecyclerView);
            this.binding = binding;
            ConstraintLayout root;
            switch (7) {
                case 6:
                    root = binding.getRoot();
                    break;
                default:
                    root = binding.getRoot();
                    break;
            }
            return root;
        }
        // Thrown when the layout has no epoxyView child, naming the missing resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.epoxyView)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Models are rebuilt on every resume as well as on view creation, so each return re-reads
        // RemoteToolsLoader and resets position to 0.
        setupRecyclerView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        setupRecyclerView();
    }
}
