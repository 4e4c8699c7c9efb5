package app.intro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.garviria.MainActivity
import app.garviria.R
import app.garviria.waitFor
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** What Google's sign-in screen hands back: a new account with an ID token. */
fun googleSignInResult(): Intent {
    val claims = Base64.encodeToString("""{"sub":"g-${UUID.randomUUID()}"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    // The token built above goes in under tokenId.
    val account = GoogleSignInAccount.zab("""{"id":"1","tokenId":"h.$claims.s","email":"g@example.com","expirationTime":9999999999,"obfuscatedIdentifier":"o","grantedScopes":[]}""")
    return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
}

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val auth = FirebaseAuth.getInstance()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Signing out is needed because a user signed in by an earlier test would still be current
        // on the shared auth instance.
        auth.signOut()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(mode: Int): View {
        // Shows the sheet directly under the tag "sheet", without going through the intro, and
        // returns its root view once the fragment transaction has run.
        SignInSheet(auth, mode, activity).show(activity.supportFragmentManager, "sheet")
        idle()
        return activity.supportFragmentManager.findFragmentByTag("sheet")!!.requireView()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Idles after each click so work posted by the click handler is done before the next step.
     */
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    private fun assertBillingUserIsSignedInUser() {
        // Billing may log in after auth has finished, so this waits for the ids to match instead
        // of asserting once.
        waitFor { Purchases.sharedInstance.appUserID == auth.currentUser?.uid }
    }

    private fun newMail() = "u${UUID.randomUUID().toString().take(8)}@example.com"

    @Test
    fun emailSignUpCreatesTheAccountAndLogsBillingIn() {
        val mail = newMail()
        val sheet = open(SignInSheet.SIGNUP)
        sheet.click(R.id.sign_in_email)
        sheet.type(R.id.input_mail, mail)
        sheet.type(R.id.input_password, "secret1")
        sheet.type(R.id.input_confirm_password, "secret1")
        sheet.click(R.id.confirm_button)
        waitFor { auth.currentUser?.email == mail }
        assertBillingUserIsSignedInUser()
    }

    @Test
    fun theSheetComesBackWithItsModeWhenTheActivityIsRecreated() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        SignInSheet(auth, SignInSheet.SIGNUP, home.get()).show(home.get().supportFragmentManager, "sheet")
        idle()
        home.recreate()
        idle()
        val sheet = home.get().supportFragmentManager.findFragmentByTag("sheet") as SignInSheet
        // The restored sheet must report to the new activity and not the destroyed one.
        assertTrue(sheet.listener === home.get())
        sheet.requireView().click(R.id.sign_in_email)
        // The confirm-password row shows whether sign-up mode survived the recreation.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.confirm_pass).visibility)
    }

    @Test
    fun emailSignInSignsInTheExistingAccountAndClosesTheSheet() {
        val mail = newMail()
        auth.createUserWithEmailAndPassword(mail, "secret1")
        val uid = auth.currentUser!!.uid
        auth.signOut()
        val sheet = open(SignInSheet.SIGNIN)
        sheet.click(R.id.sign_in_email)
        sheet.type(R.id.input_mail, mail)
        sheet.type(R.id.input_password, "secret1")
        sheet.click(R.id.confirm_button)
        // Closing the sheet is part of a successful sign-in, so the test waits for the uid to
        // match and for the sheet to be gone.
        waitFor { auth.currentUser?.uid == uid && activity.supportFragmentManager.findFragmentByTag("sheet") == null }
        assertBillingUserIsSignedInUser()
    }

    @Test
    fun googleSignInComesBackThroughActivityResult() {
        open(SignInSheet.SIGNIN).click(R.id.sign_in_google)
        val shadow = shadowOf(activity)
        waitFor { shadow.peekNextStartedActivityForResult() != null }
        val started = shadow.nextStartedActivityForResult
        // The activity's own request code must be used so that the result comes back to the
        // activity.
        assertEquals(activity.signInRequestCode, started.requestCode)
        // Hands the crafted Google result to the activity, as if the sign-in screen had returned
        // it.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, googleSignInResult())
        waitFor { auth.currentUser?.providerData?.any { it.providerId == "google.com" } == true }
        assertBillingUserIsSignedInUser()
    }

    @Test
    fun facebookSignInComesBackThroughActivityResult() {
        open(SignInSheet.SIGNIN).click(R.id.sign_in_facebook)
        val shadow = shadowOf(activity)
        waitFor { shadow.peekNextStartedActivityForResult() != null }
        val started = shadow.nextStartedActivityForResult
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode)
        val data = Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-${UUID.randomUUID()}")
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data)
        waitFor { auth.currentUser?.providerData?.any { it.providerId == "facebook.com" } == true }
        assertBillingUserIsSignedInUser()
    }

    @Test
    fun emailFieldsShowTheCheckedErrors() {
        val mail = newMail()
        auth.createUserWithEmailAndPassword(mail, "secret1")
        auth.signOut()
        val sheet = open(SignInSheet.SIGNIN)
        sheet.click(R.id.sign_in_email)
        // With both fields empty, the error appears on the mail field. The password field is
        // checked only once an address has been entered.
        sheet.click(R.id.confirm_button)
        assertEquals(activity.getString(R.string.connexion_email_error_empty_entrie), sheet.findViewById<EditText>(R.id.input_mail).error)
        sheet.type(R.id.input_mail, mail)
        sheet.click(R.id.confirm_button)
        assertEquals(activity.getString(R.string.connexion_email_error_empty_entrie), sheet.findViewById<EditText>(R.id.input_password).error)
        sheet.type(R.id.input_password, "wrong-one")
        sheet.click(R.id.confirm_button)
        waitFor { ShadowToast.showedToast("The password is invalid.") }
        assertEquals(null, auth.currentUser)
    }

    @Test
    fun passwordResetChecksTheAddressThenSendsTheLink() {
        val mail = newMail()
        auth.createUserWithEmailAndPassword(mail, "secret1")
        auth.signOut()
        val sheet = open(SignInSheet.SIGNIN)
        sheet.click(R.id.sign_in_email)
        val forgot = sheet.findViewById<TextView>(R.id.forgot_pass)
        (forgot.text as Spanned).getSpans(0, forgot.text.length, ClickableSpan::class.java).single().onClick(forgot)
        // Reset mode hides the password row.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.layoutPass).visibility)
        sheet.click(R.id.confirm_button)
        assertEquals(activity.getString(R.string.connexion_email_forgotPassword_error_field_empty), sheet.findViewById<EditText>(R.id.input_mail).error)
        sheet.type(R.id.input_mail, "not-an-address")
        sheet.click(R.id.confirm_button)
        assertEquals("Invalid address", sheet.findViewById<EditText>(R.id.input_mail).error)
        sheet.type(R.id.input_mail, mail)
        sheet.click(R.id.confirm_button)
        assertTrue(ShadowToast.showedToast("A password reset link has been sent to $mail"))
        sheet.click(R.id.back)
        sheet.click(R.id.sign_in_email)
        // Going back and choosing e-mail again must bring the password row back.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.layoutPass).visibility)
    }
}
