/*
 * Shows the editor's layer list: a vertical RecyclerView whose rows each pick which
 * EditorViewModel panel (watermark, image or background) is active. onCreateView builds the
 * binding by hand and fails fast if a required child view is missing. onViewCreated observes
 * backgroundTab for the view's lifetime and then fills the list through populateLayerList. That
 * method builds a fresh LayerAdapter, seeds each row's selected flag from the current tab, and
 * wires a listener that maps row positions back to panels; the feature flag chooses between a
 * two-row and a three-row list. On a tap, LayerAdapter marks only the tapped row, rebinds every
 * row and reports the position.
 */
package app.editor2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.garviria.App;
import app.garviria.R;
import app.editor.EditorViewModel;

import app.garviria.databinding.FragmentEditorLayerContentBinding;

import flags.FeatureFlags;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import observers.TaggedObserver;

/**
 * Element Control tabs
 * <li>
 * 1. Watermarks
 * </li>
 * <li>
 * 2. Pictures
 * </li>
 * <li>
 * 3. Background
 * </li>
 * */
public final class LayerListFragment extends Fragment {

    public static final int ZERO = 0;
    /**
     * Holds only the root and layersRv. It is set in onCreateView and read by populateLayerList,
     * so that method must not run before the view exists.
     */
    public FragmentEditorLayerContentBinding binding;
    /**
     * All three providers go through requireActivity, so this is the same EditorViewModel that the
     * slider and save fragments obtain, and it is created only on the first getValue.
     */
    public final Lazy<EditorViewModel> viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditorViewModel.class), new LayerListViewModelStoreProvider(this), new LayerListCreationExtrasProvider(this), new LayerListViewModelFactoryProvider(this));

    /**
     * Resolves the lazy on each call, so the first call must come after the fragment is attached.
     */
    public final EditorViewModel getViewModel() {
        return ((EditorViewModel) viewModel.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_editor_layer_content, container, false);
        // id of the view looked up last, reported if it is missing
        int i = R.id.background;
        // The checks stop at the first missing view. For example, if picture is absent, i already
        // holds R.id.picture and the exception names picture, even though title and watermark were
        // never checked.
        Button background = (Button) ViewBindings.findChildViewById(view, R.id.background);
        if (background != null) {
            i = R.id.layers_rv;
            RecyclerView layersRv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.layers_rv);
            if (layersRv != null) {
                i = R.id.picture;
                Button picture = (Button) ViewBindings.findChildViewById(view, R.id.picture);
                if (picture != null) {
                    i = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        i = R.id.watermark;
                        Button watermark = (Button) ViewBindings.findChildViewById(view, R.id.watermark);
                        if (watermark != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view; // the root of the binding layout
                            // Only the root and the list are kept; the three buttons and the title
                            // are checked for presence but not stored.
                            binding = new FragmentEditorLayerContentBinding(constraintLayout, layersRv);
                            return constraintLayout;
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so the message names the missing
        // id.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Tying the observer to the view lifecycle owner stops it when the view is destroyed, so a
        // re-created view does not pile up observers.
        getViewModel().backgroundTab.observe(getViewLifecycleOwner(), new TaggedObserver(24, this));
        // Runs after the observer is registered; the list seeds its selection from backgroundTab's
        // current value.
        populateLayerList();
    }

    /// this function fills the layer RecyclerView with 2 or 3 layers and marks the layer of the current tab as selected
    public final void populateLayerList() {
        EditorViewModel.EditorPanel background = EditorViewModel.EditorPanel.BACKGROUND; // panel for background
        EditorViewModel.EditorPanel image = EditorViewModel.EditorPanel.IMAGE; // panel for image
        // Returning early when detached keeps requireActivity and requireContext below from
        // throwing for lack of a host.
        if (getContext() == null) { // if there is no context
            return;
        }
        RecyclerView recyclerView = (RecyclerView) binding.layersRv; /// establishes the RecyclerView to hold the cards of a given tab
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity())); /// lays out the items in the layer list vertically
        // The adapter starts with an empty list, so the RecyclerView shows no rows until layers is
        // assigned below.
        final LayerAdapter adapter = new LayerAdapter(requireContext());
        recyclerView.setAdapter(adapter);
        // Read only once here. If it is null, or matches no panel in the list, no row starts
        // selected.
        final EditorViewModel.EditorPanel currentTab = getViewModel().backgroundTab.getValue(); // the currently selected tab
        App app = App.instance;
        App.AppHolder.getInstance2()
                .getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
        // The enabled branch lists only image and background. The other branch adds watermark
        // first, which shifts every mapped position by one.
        if (FeatureFlags.isEnabled()) {
            adapter.listener = new LayerAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(int position) {
                    // Positions must follow the order of itemData below; a position with no case
                    // is ignored.
                    switch (position) {
                        case 0:
                            // the first layer selects the image panel
                            getViewModel().setBackgroundTab(EditorViewModel.EditorPanel.IMAGE);
                            break;
                        case 1:
                            // the second layer selects the background panel
                            getViewModel().setBackgroundTab(EditorViewModel.EditorPanel.BACKGROUND);
                            break;
                    }
                }
            };
            // The third argument is showVisibility, which is false for both rows here.
            LayerAdapter.LayerData[] itemData = new LayerAdapter.LayerData[] {
                    // first layer
                    new LayerAdapter.LayerData(
                            R.drawable.ic_galery,
                            getString(R.string.photoEditing_settings_background_image),
                            false,
                            (currentTab == image)),
                    // second layer
                    new LayerAdapter.LayerData(R.drawable.ic_background,
                            getString(R.string.editor_actionPanel_canvas_background),
                            false,
                            (currentTab == background))
            };
            // Arrays.asList gives a fixed-size list backed by itemData; the adapter only flips
            // flags on its elements, which that list allows.
            List<LayerAdapter.LayerData> layers = java.util.Arrays.asList(itemData);

            adapter.layers = layers;
            // A full refresh is used because the adapter's whole list was swapped.
            adapter.notifyDataSetChanged();
        } else {
            adapter.listener = new LayerAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(int position) {
                    // Example: tapping the row at position 2 selects BACKGROUND, the third entry
                    // of itemData.
                    switch (position) {
                        case 0:
                            // the first layer selects the watermark panel
                            getViewModel().setBackgroundTab(EditorViewModel.EditorPanel.WATERMARK);
                            break;
                        case 1:
                            // the second layer selects the image panel
                            getViewModel().setBackgroundTab(EditorViewModel.EditorPanel.IMAGE);
                            break;
                        case 2:
                            // the third layer selects the background panel
                            getViewModel().setBackgroundTab(EditorViewModel.EditorPanel.BACKGROUND);
                            break;
                    }
                }
            };
            // Only the watermark row passes true for showVisibility. With currentTab equal to
            // BACKGROUND, only the third row starts selected.
            LayerAdapter.LayerData[] itemData = new LayerAdapter.LayerData[] {
                    // first layer
                    new LayerAdapter.LayerData(
                            R.drawable.ic_text,
                            getString(R.string.editor_actionPanel_title_watermark),
                            true,
                            (currentTab == EditorViewModel.EditorPanel.WATERMARK)),
                    // second layer
                    new LayerAdapter.LayerData(
                            R.drawable.ic_galery,
                            getString(R.string.photoEditing_settings_background_image),
                            false,
                            (currentTab == image)),
                    // third layer
                    new LayerAdapter.LayerData(R.drawable.ic_background,
                            getString(R.string.editor_actionPanel_canvas_background),
                            false,
                            (currentTab == background))
            };
            List<LayerAdapter.LayerData> layers = java.util.Arrays.asList(itemData);

            /// the next two lines set the layers and notify the adapter of a dataset change
            adapter.layers = layers;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * adapter for watermark or image or background
     */
    public static final class LayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Called after each tap with the tapped position. It may stay null, in which case taps
         * only move the selection.
         */
        public OnItemClickListener listener;
        /**
         * Used to load each row's icon drawable.
         */
        public Context context;
        public List<LayerData> layers; /// list of layers

        public LayerAdapter(Context context) {
            this.context = context;
            // Starts empty, so getItemCount returns 0 until populateLayerList assigns the real
            // list.
            this.layers = java.util.Collections.emptyList();
        }

        @Override
        public int getItemCount() { // gets the item count of the list
            return layers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates LayerViewHolder.
            LayerViewHolder layerHolder = (LayerViewHolder) holder;

            LayerData layerData = layers.get(position); /// get the layer that is at position position in the list
            // imageIcon is a drawable resource id, resolved against the adapter's context.
            layerHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, layerData.imageIcon));
            layerHolder.textView.setText(layerData.text);
            layerHolder.eyeView.setVisibility(View.GONE); // the eye icon is never shown
            // Example: after a tap on position 1, the rebind draws row 1 selected and clears its
            // flag, so a later bind of that same row draws it unselected.
            if (layerData.isSelected) {
                layerHolder.itemView.setSelected(true);
                layerData.isSelected = false; // the selection is only applied once
            } else {
                layerHolder.itemView.setSelected(false);
            }
            // A new listener is set on every bind, replacing the one left from the holder's
            // earlier position.
            layerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row's flag is rewritten, so exactly one flag is true before the
                    // refresh.
                    for (int i = 0; i < layers.size(); i++) {
                        layers.get(i).isSelected = (i == position); /// only the clicked layer is selected
                    }
                    // Rebinds every visible row, which applies the new flags and then clears them.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches row views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_layout, parent, false);
            return new LayerViewHolder(view);
        }

        /**
         * Receives the adapter position of the tapped row.
         */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Holds one row's content: an icon resource, a title, whether the row may show a
         * visibility control, and mutable visible and selected flags. isVisible always starts
         * true.
         */
        public static final class LayerData
        {
            public final int imageIcon;
            public final String text;
            public final boolean showVisibility;
            public boolean isVisible;
            /**
             * Unlike the final fields, this flag is changed by the adapter both on a tap and on
             * bind.
             */
            public boolean isSelected;

            public LayerData(int imageIcon, String text, boolean showVisibility, boolean isSelected) {

                this.imageIcon = imageIcon;
                this.text = text; /// the text to indicate which layer it is
                this.showVisibility = showVisibility;
                this.isVisible = true;
                this.isSelected = isSelected; /// was the option selected
            }

            /**
             * Compares all five fields, including the mutable flags, so two rows that are equal
             * now may differ after a tap.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) return true;

                if (!(other instanceof LayerAdapter.LayerData)) {
                    return false;
                }

                LayerData layerData = (LayerData) other;
                if (this.imageIcon != layerData.imageIcon) {
                    return false;
                }

                if (!Objects.equals(this.text, layerData.text)) {
                    return false;
                }

                boolean isvisibility = this.showVisibility;
                if (isvisibility != layerData.showVisibility) {
                    return false;
                }

                isvisibility = this.isVisible;
                if (isvisibility != layerData.isVisible) {
                    return false;
                }

                boolean isselected = this.isSelected;
                if (isselected != layerData.isSelected) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Uses a 31-multiplier chain over the same fields that equals compares, with each
                // boolean adding 1 or 0. For example, with showVisibility true, isVisible true and
                // isSelected false, the last three steps add 1, 1 and 0. Because isSelected is
                // mixed in, the hash changes when a row is tapped.
                int result = Integer.hashCode(imageIcon);
                result = result * 31 + text.hashCode();
                result = result * 31 + (showVisibility ? 1 : 0);
                result = result * 31 + (isVisible ? 1 : 0);
                result = result * 31 + (isSelected ? 1 : 0);
                return result;
            }

            @Override
            public String toString() {
                return "LayerData(imageIcon=" + imageIcon + ", "
                        + "text=" + text + ", showVisibility=" + showVisibility
                        + ", isVisible=" + isVisible + ", isSelected=" + isSelected + ")";
            }
        }

        /**
         * Looks up the three row views once per holder so each bind can reuse them. It expects
         * layer_layout to contain rv_image, rv_text and rv_eye.
         */
        public static final class LayerViewHolder
                extends RecyclerView.ViewHolder
        {
            public ImageView imageView; /// the layer icon
            public TextView textView; /// the layer title
            public ImageView eyeView; /// the visibility icon

            public LayerViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.rv_image);
                this.imageView = (ImageView) findViewById;
                findViewById = view.findViewById(R.id.rv_text); /// the layer title (watermark text, image, background)
                this.textView = (TextView) findViewById;
                findViewById = view.findViewById(R.id.rv_eye);
                this.eyeView = (ImageView) findViewById;
            }
        }
    }

}
