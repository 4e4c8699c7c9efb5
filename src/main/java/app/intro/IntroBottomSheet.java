package app.intro;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.garviria.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.intro.IntroController;

/**
 * Intro sheet offering sign-in, account creation or skip; every choice is forwarded to the
 * controller given at construction, or found again when the sheet is recreated.
 */
public final class IntroBottomSheet extends BottomSheetDialogFragment {
    public Callbacks callbacks;

    public interface Callbacks {
        void onCreateAccount();

        void onSignIn();

        void onSkip();
    }

    /**
     * The controller is held for the fragment's lifetime and receives every button callback.
     */
    public IntroBottomSheet(IntroController introController) {
        this.callbacks = introController;
    }

    /**
     * The fragment manager recreates the sheet with this constructor after a configuration change;
     * onAttach then finds the intro's controller, which is recreated in the activity's intro_view.
     */
    public IntroBottomSheet() {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (this.callbacks == null) {
            IntroController introController = (IntroController) getParentFragmentManager().findFragmentById(R.id.intro_view);
            introController.sheet = this;
            this.callbacks = introController;
        }
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetDialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog; attaching the
        // show listener before returning makes it run on the first show.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        bottomSheetDialog.setOnShowListener(new DialogShowListener(bottomSheetDialog, 0));
        return bottomSheetDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.intro_bottom_sheet_content, viewGroup, false);
    }

    /**
     * Wires IntroButtonListener variants 0, 1 and 2 to sign-in, create-account and skip; each id
     * must exist in the inflated layout, or the call on the missing view fails.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((Button) view.findViewById(R.id.intro_sign_in)).setOnClickListener(new IntroButtonListener(this, 0));
        ((Button) view.findViewById(R.id.intro_create_free_account_button)).setOnClickListener(new IntroButtonListener(this, 1));
        ((Button) view.findViewById(R.id.intro_skip)).setOnClickListener(new IntroButtonListener(this, 2));
    }
}
