/*
 * Shows a second slider screen bound to the EditorViewModel held in the host activity's store,
 * which it shares with the other editor fragments. The view is inflated in onCreateView.
 * onViewCreated then attaches a SliderChangeListener built with the number 2 and this fragment;
 * FirstSliderFragment is the same but passes 1.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.editor.EditorViewModel;


import app.garviria.databinding.FragmentEditorSliderContentBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import cleanup.SliderChangeListener;

public final class SecondSliderFragment
    extends Fragment
{
    public static final int ZERO = 0;
    public FragmentEditorSliderContentBinding binding;
    public final Lazy<EditorViewModel> viewModel;

    public SecondSliderFragment()
    {
        // The ViewModel is resolved on the first getValue, not here; resolving it before the
        // fragment is attached fails inside requireActivity.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(EditorViewModel.class),
            new SecondSliderViewModelStoreProvider(this),
            new SecondSliderCreationExtrasProvider(this),
            new SecondSliderViewModelFactoryProvider(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentEditorSliderContentBinding.inflate(inflater, container, false);
        ConstraintLayout constraintLayout = binding.getRoot();
        return constraintLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SliderChangeListener changeListener = new SliderChangeListener(2, this);
        this.binding.mainView.addOnChangeListener(changeListener);
    }

}
