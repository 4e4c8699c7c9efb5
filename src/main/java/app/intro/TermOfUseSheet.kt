package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Sheet showing the Terms of Use page; [fromSignIn] tells that the sign-in sheet opened it. */
class TermOfUseSheet(val fromSignIn: Boolean) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl("https://vendor.example/terms") }
}

/** Sheet showing the Privacy Policy page. */
class PrivacyPolicySheet(val fromSignIn: Boolean) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl("https://vendor.example/privacy") }
}
