package app.intro;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Click handler shared by the intro sheet's buttons; the variant picks the callback.
public final class IntroButtonListener implements View.OnClickListener {
    /**
     * 0 calls onSignIn and 1 calls onCreateAccount; any other value, including 2, calls onSkip.
     */
    public final int variant;
    public final IntroBottomSheet owner;

    public IntroButtonListener(IntroBottomSheet introBottomSheet, int i) {
        this.variant = i;
        this.owner = introBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                IntroBottomSheet introBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(introBottomSheet, "this$0");
                // Callbacks are read at click time from the owner's field, so the controller
                // given to the sheet's constructor (or found on recreation) is the one called.
                introBottomSheet.callbacks.onSignIn();
                return;
            case 1:
                IntroBottomSheet introBottomSheet2 = this.owner;
                Intrinsics.checkNotNullParameter(introBottomSheet2, "this$0");
                introBottomSheet2.callbacks.onCreateAccount();
                return;
            default:
                IntroBottomSheet introBottomSheet3 = this.owner;
                Intrinsics.checkNotNullParameter(introBottomSheet3, "this$0");
                introBottomSheet3.callbacks.onSkip();
                return;
        }
    }
}
