/*
 * Shows a slider screen whose view model is the EditorViewModel held in the host activity's store,
 * so it shares state with the other editor fragments that are built the same way. The view is
 * inflated in onCreateView. onViewCreated then attaches a SliderChangeListener built with the
 * number 1 and this fragment; SecondSliderFragment differs only in passing 2.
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

public final class FirstSliderFragment
    extends Fragment
{

    public static final int ZERO = 0;
    public FragmentEditorSliderContentBinding binding;
    public final Lazy<EditorViewModel> viewModel;

    public FirstSliderFragment()
    {
        // The ViewModel is resolved on the first getValue, not here; resolving it before the
        // fragment is attached fails inside requireActivity.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(EditorViewModel.class),
            new FirstSliderViewModelStoreProvider(this),
            new FirstSliderCreationExtrasProvider(this),
            new FirstSliderViewModelFactoryProvider(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentEditorSliderContentBinding.inflate(inflater, container, false);
        ConstraintLayout constraintLayout = binding.getRoot();
        return constraintLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SliderChangeListener changeListener = new SliderChangeListener(1, this);
        this.binding.mainView.addOnChangeListener(changeListener);
    }

}
