/*
 * Shows a panel with a save-project button whose clicks go to an ActionClickListener built with
 * the number 2 and this fragment. onCreateView checks that the layout holds both the save_project
 * button and the title, and throws with the missing id otherwise. It keeps the root and the button
 * in a DialogButtonBinding that onViewCreated then reads. Its EditorViewModel comes from the host
 * activity's store.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;
import app.garviria.listeners.ActionClickListener;
import app.editor.EditorViewModel;
import app.ui.binding.DialogButtonBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class SaveProjectFragment
    extends Fragment
{

    public static final int ZERO = 0;
    public DialogButtonBinding binding;
    /**
     * Lazy and activity-scoped, so it is the same instance that the layer list and slider
     * fragments obtain.
     */
    public final Lazy<EditorViewModel> viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditorViewModel.class), new SaveProjectViewModelStoreProvider(this), new SaveProjectCreationExtrasProvider(this), new SaveProjectViewModelFactoryProvider(this));



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_replace_content, container, false);
        // i tracks the view being checked, so if only the title is missing the message names
        // title, not save_project.
        int i = R.id.save_project;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.save_project);
        if (button != null) {
            i = R.id.title;
            // The title is only checked for presence; it is not kept.
            if (ViewBindings.findChildViewById(view, R.id.title) != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                binding = new DialogButtonBinding(constraintLayout, button);
                return constraintLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(("Missing required view with ID: ".concat(resourceName)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DialogButtonBinding binding = this.binding;
        ActionClickListener actionClickListener = new ActionClickListener(2, this);
        binding.actionButton.setOnClickListener(actionClickListener);
    }

}
