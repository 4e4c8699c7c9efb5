/*
 * Shows a bottom sheet where the user picks a sign-in method or fills in an e-mail form, and hands
 * each choice to a SignInListener as an AuthAction. The mode given at construction goes into the
 * fragment arguments and onAttach reads it back, while the listener comes from the constructor or
 * else from the host activity. The field state records which screen is shown: setState changes it
 * and toggles views, and the confirm button reads it to choose the required fields and the action
 * to run. Password reset is the one action sent straight to FirebaseAuth instead of through the
 * listener.
 */
package app.intro

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.garviria.R
import app.garviria.listeners.AuthAction
import app.garviria.listeners.FailureListener
import app.garviria.listeners.linkify
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Job

class SignInSheet(
    @JvmField val auth: FirebaseAuth,
    mode: Int,
    listener: SignInListener?,
) : BottomSheetDialogFragment() {

    /**
     * The fragment manager recreates the sheet with this constructor after a configuration change;
     * onAttach then takes the mode back from the arguments and the listener from the activity.
     */
    constructor() : this(FirebaseAuth.getInstance(), MODE_NONE, null)

    /**
     * Starts as the constructor value but onAttach overwrites it from the arguments, so after
     * recreation it holds the stored mode rather than MODE_NONE.
     */
    @JvmField var mode: Int = mode
    /**
     * Set in init when a listener is passed, otherwise in onAttach by casting the context; an
     * activity that does not implement SignInListener makes that cast throw.
     */
    lateinit var listener: SignInListener

    init {
        // The arguments are where onAttach reads the mode, so they must be written here, before
        // the fragment is attached.
        arguments = Bundle().apply { putInt(ARG_MODE, mode) }
        listener?.let { this.listener = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mode = requireArguments().getInt(ARG_MODE)
        // The isInitialized check keeps a listener given to the constructor and falls back to the
        // activity only when none was given.
        if (!::listener.isInitialized) listener = context as SignInListener
    }

    /**
     * Holds one of the state constants from the companion, never a mode value, even though both
     * sets start at 1.
     */
    @JvmField var state: Int = SIGNIN_OPTIONS

    /**
     * requestSignIn returns the Job doing the work; the sheet reports results to the user only
     * from the callback.
     */
    interface SignInListener {
        fun requestSignIn(action: AuthAction, callback: (AuthResult) -> Unit): Job

        /**
         * FAILED carries a message that the sheet shows as a toast; for sign-in, any result other
         * than FAILED closes the sheet.
         */
        sealed class AuthResult {
            data class FAILED(val cause: String) : AuthResult()
            object Empty : AuthResult()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(DialogShowListener(bottomSheetDialog, 1))
        return bottomSheetDialog
    }

    /**
     * Every view lookup is null-safe, so a call before the view exists only stores the state;
     * onViewCreated never calls this, so such a state does not reach the layout.
     */
    fun setState(state: Int) {
        this.state = state
        when (state) {
            SIGNIN_OPTIONS -> {
                view?.findViewById<TextView>(R.id.sign_in_tv)?.text = getString(R.string.connexion_title)
                view?.findViewById<View>(R.id.back)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.sign_in_buttons)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.sign_in_email_inputs)?.visibility = View.GONE

                // Going back to the options list hides the soft keyboard that the e-mail fields
                // may have opened.
                val inputMth = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMth.hideSoftInputFromWindow(view?.windowToken, 0)
            }
            SIGNIN_EMAIL -> {
                view?.findViewById<TextView>(R.id.sign_in_tv)?.text = getString(R.string.connexion_email_title)
                view?.findViewById<View>(R.id.back)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.sign_in_buttons)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.sign_in_email_inputs)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.layoutPass)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.confirm_pass)?.visibility = View.GONE
                view?.findViewById<View>(R.id.forgot_pass)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.confirm_button)?.text = getString(R.string.connexion_email_btn_signin)
            }
            SIGNUP_EMAIL -> {
                view?.findViewById<TextView>(R.id.sign_in_tv)?.text = getString(R.string.connexion_email_signup_title)
                view?.findViewById<View>(R.id.back)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.sign_in_buttons)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.sign_in_email_inputs)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.layoutPass)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.confirm_pass)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.forgot_pass)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.confirm_button)?.text = getString(R.string.connexion_email_btn_signup)
            }
            // Only the e-mail field stays visible, and the title is the same one the e-mail
            // sign-in screen uses.
            RESET_PASSWORD -> {
                view?.findViewById<TextView>(R.id.sign_in_tv)?.text = getString(R.string.connexion_email_title)
                view?.findViewById<View>(R.id.back)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.sign_in_buttons)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.sign_in_email_inputs)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.layoutPass)?.visibility = View.GONE
                view?.findViewById<View>(R.id.confirm_pass)?.visibility = View.GONE
                view?.findViewById<View>(R.id.forgot_pass)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.confirm_button)?.text = getString(R.string.connexion_email_forgotPassword_btn_sendLink)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.modal_bottom_sheet_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnGoogle = view.findViewById<Button>(R.id.sign_in_google)
        val btnEmail = view.findViewById<Button>(R.id.sign_in_email)
        val btnFb = view.findViewById<Button>(R.id.sign_in_facebook)
        val btnTv = view.findViewById<TextView>(R.id.sign_in_tv)
        // The title and the e-mail button text depend on the mode; a mode other than SIGNIN or
        // SIGNUP gets a fixed English title and the sign-in button text.
        btnTv.text = when (mode) {
            SIGNIN -> {
                btnEmail.text = getText(R.string.connexion_btn_email)
                getText(R.string.connexion_email_btn_signin)
            }
            SIGNUP -> {
                btnEmail.text = getText(R.string.connexion_email_signup_title)
                getText(R.string.connexion_email_btn_signup)
            }
            else -> "Sign in to secure your account".also {
                btnEmail.text = getText(R.string.connexion_btn_email)
            }
        }
        val conditions = view.findViewById<TextView>(R.id.conditions_tv)
        // SIGNIN uses the sign-in disclosure and every other mode the sign-up one, followed by the
        // terms and privacy labels taken from the same resources passed to linkify below.
        conditions.text =
            "${getString(if (mode == SIGNIN) R.string.connexion_disclosure else R.string.connexion_email_signup_disclosure)} ${getString(R.string.paywall_termOfUse_button)} ${getString(R.string.connexion_disclosure_and)} ${getString(R.string.paywall_privacyPolicy_button)}"
        linkify(
            conditions,
            getString(R.string.paywall_termOfUse_button) to View.OnClickListener {
                // Both legal sheets open on the activity's fragment manager, so they appear over
                // this sheet.
                TermOfUseSheet(true).show(requireActivity().supportFragmentManager, "tag")
            },
            getString(R.string.paywall_privacyPolicy_button) to View.OnClickListener {
                PrivacyPolicySheet(true).show(requireActivity().supportFragmentManager, "tag")
            }
        )

        val forgotPass = view.findViewById<TextView>(R.id.forgot_pass)
        linkify(
            forgotPass,
            getString(R.string.connexion_email_forgotPassword_title) to View.OnClickListener {
                setState(RESET_PASSWORD)
            }
        )

        // The callback is empty and the sheet closes at once, so any later result from this
        // request is never shown here.
        btnGoogle.setOnClickListener {
            listener.requestSignIn(AuthAction.SignInPending.instance) {
            }
            dismiss()
        }

        btnEmail.setOnClickListener {
            // Modes 2 and 3 (sign-up, and securing the account from the paywall) take the sign-up form.
            setState(if (mode == SIGNUP || mode == 3) SIGNUP_EMAIL else SIGNIN_EMAIL)
        }
        // As with the Google button, the sheet closes right away and ignores the callback.
        btnFb.setOnClickListener {
            listener.requestSignIn(AuthAction.SignInCancelled.instance) {
            }
            dismiss()
        }

        // Back always returns to the options list, from any of the three form states.
        view.findViewById<View>(R.id.back)
            .setOnClickListener { setState(SIGNIN_OPTIONS) }

        view.findViewById<Button>(R.id.confirm_button).setOnClickListener {
            val mail = view.findViewById<EditText>(R.id.input_mail).text.toString()
            // Empty fields are checked in order (e-mail, password, confirmation); only the first gets the error.
            val required = listOf(R.id.input_mail, R.id.input_password, R.id.input_confirm_password)
                .take(if (state == RESET_PASSWORD) 1 else if (state == SIGNUP_EMAIL) 3 else 2)
            // For example, in SIGNUP_EMAIL with the e-mail filled and both password fields blank,
            // take(3) keeps all three fields and only the password field gets the error; in
            // RESET_PASSWORD take(1) checks the e-mail alone.
            required.map { view.findViewById<EditText>(it) }.firstOrNull { it.text.isBlank() }?.let {
                it.error = getString(if (state == RESET_PASSWORD) R.string.connexion_email_forgotPassword_error_field_empty else R.string.connexion_email_error_empty_entrie)
                return@setOnClickListener
            }
            // No branch handles SIGNIN_OPTIONS, so a click in that state does nothing after the
            // field check.
            when (state) {
                // A FAILED result keeps the sheet open so the user can correct the entry.
                SIGNIN_EMAIL -> listener.requestSignIn(AuthAction.EmailSignIn(mail, view.findViewById<EditText>(R.id.input_password).text.toString())) {
                    if (it is SignInListener.AuthResult.FAILED) {
                        Toast.makeText(context, it.cause, Toast.LENGTH_LONG).show()
                    } else {
                        dismiss()
                    }
                }

                // Only the first password is sent; the confirmation field is checked above only
                // for being non-blank.
                SIGNUP_EMAIL -> listener.requestSignIn(
                    AuthAction.EmailSignUp(
                        mail,
                        view.findViewById<EditText>(R.id.input_password).text.toString(),
                    )
                ) {
                    when (it) {
                        is SignInListener.AuthResult.FAILED -> {
                            Toast.makeText(context, it.cause, Toast.LENGTH_LONG).show()
                        }

                        // An Empty result leaves the sheet open, unlike e-mail sign-in.
                        SignInListener.AuthResult.Empty -> Unit
                    }
                }

                RESET_PASSWORD -> {
                    // The format check runs before any Firebase call, so a malformed address only
                    // marks the field and sends nothing.
                    if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                        view.findViewById<EditText>(R.id.input_mail).error = "Invalid address"
                    } else {
                        // A successful send shows a toast, and a failed one the error's message.
                        auth.sendPasswordResetEmail(mail)
                            .addOnSuccessListener {
                                Toast.makeText(context, "A password reset link has been sent to $mail", Toast.LENGTH_SHORT).show()
                            }
                            .addOnFailureListener(FailureListener(1, this@SignInSheet))
                    }
                }
            }
        }
    }

    /**
     * Modes and states reuse the same numbers (SIGNIN and SIGNIN_OPTIONS are both 1), so a mode
     * must be compared only with mode constants and a state only with state constants.
     */
    companion object {
        const val MODE_NONE = 0
        private const val ARG_MODE = "mode"

        // Sign-in modes passed to the constructor
        const val SIGNIN = 1
        const val SIGNUP = 2

        // States of the sheet
        const val SIGNIN_OPTIONS = 1
        const val SIGNIN_EMAIL = 2
        /**
         * These two states are private, so outside code has no constant for them; inside the sheet
         * they are reached through the e-mail button and the forgot-password link.
         */
        private const val SIGNUP_EMAIL: Int = 3
        private const val RESET_PASSWORD: Int = 4
    }
}
