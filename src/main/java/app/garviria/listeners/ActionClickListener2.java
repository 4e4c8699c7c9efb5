/*
 * Routes a click to one of several actions, chosen by the int kind given to the constructor; data
 * and extra are untyped, and each branch casts them to the pair of objects it expects. Kind 0
 * saves the notification badge count and opens the notifications screen. Kind 1 restores
 * purchases, 2 asks to confirm a delete, 3 runs the email forgot-password, sign-in or sign-up
 * form, 4 forwards a notification row click, and 5 clears a tutorial flag and closes its dialog.
 * Any other kind runs a wrapped listener and then dismisses a snackbar. A kind paired with the
 * wrong objects fails with ClassCastException.
 */
package app.garviria.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;


import analytics.Analytics;
import app.garviria.App;
import app.garviria.MainActivity;
import app.garviria.R;
import app.garviria.RestorePurchasesCallback;
import app.garviria.RestoreErrorHandler;
import app.garviria.TemplateSelectorActivity;
import app.garviria.notif.Notif;
import app.garviria.notif.NotifActivity;
import app.garviria.notif.NotifAdapter;
import app.garviria.notif.NotifsPrefs;
import app.garviria.tools.remotetools.TOOLS_TYPE;

import app.garviria.databinding.ActivityMainBinding;
import com.google.android.material.badge.BadgeDrawable;
import app.intro.SignInSheet;
import app.intro.StateRenderer;
import app.intro.SuccessStateHandler;

import com.google.android.gms.tasks.Task;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * First payload; its type depends on kind, for example a BadgeDrawable for kind 0 or a
     * TOOLS_TYPE for kind 5.
     */
    public final Object data;
    /**
     * Second payload, paired with data; for example the MainActivity for kind 0 or the Dialog to
     * cancel for kind 5.
     */
    public final Object extra;
    /**
     * Kinds 0 to 5 each have their own branch; every other value, negative ones included, takes
     * the snackbar branch.
     */
    public final int kind;

    public ActionClickListener2(int kind, final Object data, final Object extra) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View v) {
        // Every branch casts data and extra before using them, so a kind built with mismatched
        // objects throws here on click, not at construction.
        switch (kind) {
            case 0:
                final BadgeDrawable notifBadge = (BadgeDrawable) data;
                final MainActivity mainActivity = (MainActivity) extra;
                final String[] required_PERMISSIONS = MainActivity.REQUIRED_PERMISSIONS;
                // These checks throw NullPointerException with the given name when the badge or
                // the activity is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notifBadge, "$badgeDrawable");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The badge's current number is saved before the badge is detached, while the
                // number can still be read.
                NotifsPrefs.INSTANCE.putNotifNumber(notifBadge.getNumber());
                final ActivityMainBinding binding = mainActivity.binding;
                if (binding != null) {
                    final View notifIcon = binding.appNotif;
                    // The badge can be hung either as the foreground of a custom parent or on the
                    // icon's overlay, so it is removed from whichever place it was put.
                    if (notifBadge.getCustomBadgeParent() != null) {
                        notifBadge.getCustomBadgeParent().setForeground(null);
                    } else {
                        notifIcon.getOverlay().remove(notifBadge);
                    }
                    mainActivity.startActivity(new Intent(mainActivity, NotifActivity.class));
                    mainActivity.overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                    return;

                } else {
                    // Reached when the activity's binding is still null; this throws, so the throw
                    // null after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

            case 1:
                final MainActivity.SettingsFragment fragment = (MainActivity.SettingsFragment) data;
                final View view = (View) extra;
                final int requestCodeSettingsFragment = MainActivity.SettingsFragment.REQUEST_CODE_SETTINGS_FRAGMENT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                // Restores purchases through the shared Purchases instance; a failure goes to
                // RestoreErrorHandler and a success to RestorePurchasesCallback, which also
                // receives the fragment's view.
                ListenerConversionsKt.restorePurchasesWith(
                        Purchases.Companion.getSharedInstance(),
                        new RestoreErrorHandler(fragment),
                        new RestorePurchasesCallback(fragment, view));
                break;

            case 2:
                final TemplateSelectorActivity templateSelectorActivity = (TemplateSelectorActivity) data;
                String str = (String) extra;
                final int defaultFlags = TemplateSelectorActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(templateSelectorActivity, "this$0");
                // The Delete button runs DialogClickHandler kind 2 with the string from extra; the
                // Cancel button uses DialogDismissOrCancelListener kind 0.
                final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(templateSelectorActivity);
                final DialogClickHandler dialogClickHandler = new DialogClickHandler(2, str, templateSelectorActivity);
                alertDialogBuilder.setTitle(R.string.editor_delete_alert_title);
                alertDialogBuilder.setMessage(R.string.editor_delete_alert_desc);
                alertDialogBuilder.setPositiveButton(R.string.editor_delete_alert_delete_btn, dialogClickHandler);
                final DialogDismissOrCancelListener cancelListener = new DialogDismissOrCancelListener(0);
                alertDialogBuilder.setNegativeButton(R.string.editor_delete_alert_cancel_btn, cancelListener);
                // show() both builds the dialog and displays it; nothing is deleted until the
                // positive button is pressed.
                alertDialogBuilder.show();
                break;
            case 3:
                EditText editText3;
                final SignInSheet signInSheet = (SignInSheet) data;
                final View view2 = (View) extra;
                final int modeNone = SignInSheet.MODE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "$view");
                // In state 4 the button sends a password reset email, and only the email field is
                // checked; every other state runs the sign-in or sign-up form below.
                if (signInSheet.state == 4) {
                    editText3 = view2.findViewById(R.id.input_mail);
                    final Editable text = editText3.getText();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "emailTv.text");
                    // When the text is blank, the field shows the empty-field error and
                    // no request is sent.
                    if (kotlin.text.StringsKt.isBlank(text)) {
                        editText3.setError(signInSheet.getString(R.string.connexion_email_forgotPassword_error_field_empty));
                        break;
                    }
                    final Lazy initializer = Analytics.initializer;
                    // The event is tracked before the request is sent, so it is counted even when
                    // the request later fails.
                    Analytics.tracker.get().track("auth_password_forgotten");
                    final FirebaseAuth auth = signInSheet.auth;
                    String string = editText3.getText().toString();
                    final Task execute = auth.sendPasswordResetEmail(string);
                    final CallbackHandler callbackHandler = new CallbackHandler(signInSheet, view2, 1);
                    // The success handler is bound to the main thread executor; the failure
                    // listener added without an executor also runs on the main thread, as Task
                    // does by default.
                    execute.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, callbackHandler);
                    execute.addOnFailureListener(new FailureListener(1, signInSheet));
                    break;
                }
                // Fields are checked in order (email, password, confirmation); the first blank one
                // gets the error and the click ends there, so at most one error is set per click.
                editText3 = view2.findViewById(R.id.input_mail);
                final EditText editText4 = view2.findViewById(R.id.input_password);
                final EditText editText5 = view2.findViewById(R.id.input_confirm_password);
                final Editable text2 = editText3.getText();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text2, "emailTv.text");
                if (kotlin.text.StringsKt.isBlank(text2)) {
                    editText3.setError(signInSheet.getString(R.string.connexion_email_error_empty_entrie));
                    break;
                }
                final Editable text3 = editText4.getText();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text3, "passTv.text");
                if (kotlin.text.StringsKt.isBlank(text3)) {
                    editText4.setError(signInSheet.getString(R.string.connexion_email_error_empty_entrie));
                    break;
                }
                final Editable text4 = editText5.getText();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text4, "passConfirmTv.text");
                // The confirmation field may be blank unless mode is 2; in mode 1 a blank
                // confirmation passes.
                if (kotlin.text.StringsKt.isBlank(text4) && signInSheet.mode == 2) {
                    editText5.setError(signInSheet.getString(R.string.connexion_email_error_empty_entrie));
                    break;
                }
                // Mode 1 asks the listener for an email sign-in and gives StateRenderer the
                // password field.
                if (signInSheet.mode == 1) {
                    final SignInSheet.SignInListener listener = signInSheet.listener;
                    final AuthAction emailSignIn = new AuthAction.EmailSignIn(editText3.getText().toString(), editText4.getText().toString());
                    final StateRenderer stateRenderer = new StateRenderer(signInSheet, editText4);
                    listener.requestSignIn(emailSignIn, stateRenderer);
                    break;
                }
                // Any mode other than 1 sends an email sign-up instead, with SuccessStateHandler
                // receiving the result.
                final SignInSheet.SignInListener listener2 = signInSheet.listener;
                final AuthAction emailSignUp = new AuthAction.EmailSignUp(editText3.getText().toString(), editText4.getText().toString());
                final SuccessStateHandler successStateHandler = new SuccessStateHandler(signInSheet);
                listener2.requestSignIn(emailSignUp, successStateHandler);
                break;

            case 4:
                // The view holder's static handler does the work, with the clicked Notif and the
                // clicked view.
                NotifAdapter.NotifViewHolder.onItemClick((NotifAdapter.NotifViewHolder) data, (Notif) extra, v);
                break;
            case 5:
                final TOOLS_TYPE toolsType = (TOOLS_TYPE) data;
                final Dialog dialog = (Dialog) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolsType, "$toolsType");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                App app = App.instance;
                // Writes false under the tool type's string name in the TUTO_PREFERENCES file;
                // commit() writes at once, so the value is stored before the dialog is cancelled.
                App.AppHolder.getInstance2().getApplicationContext()
                        .getSharedPreferences("TUTO_PREFERENCES", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean(toolsType.toString(), false)
                        .commit();
                // cancel() closes the dialog and also runs its cancel listener if one was set.
                dialog.cancel();
                break;

            default:
                final Snackbar snackbar = (Snackbar) data;
                final View.OnClickListener clickListener = (View.OnClickListener) extra;
                // getClass() throws NullPointerException at this point when the snackbar is null,
                // before the wrapped listener runs.
                snackbar.getClass();
                // The wrapped listener runs before the snackbar is dismissed.
                clickListener.onClick(v);
                snackbar.dismiss();
                break;
        }
    }
}
