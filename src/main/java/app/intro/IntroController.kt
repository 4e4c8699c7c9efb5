/*
 * Hosts an intro video in a FrameLayout and acts as the callback for the intro bottom sheet.
 * onCreateView inflates fragment_intro, wraps its play button and video view in a VideoBinding,
 * and points the video at the raw paywall_video resource. The sign-in and create-account choices
 * dismiss the current sheet, if any, and open a SignInSheet in the matching mode. Skipping
 * dismisses the sheet and asks MainActivity to hide the intro.
 */
package app.intro

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.garviria.MainActivity
import app.garviria.R
import app.garviria.listeners.ActionClickListener
import app.garviria.listeners.PlayerPreparedListener
import app.ui.binding.VideoBinding
import com.google.firebase.auth.FirebaseAuth

/** The intro put into MainActivity's intro_view: its button opens the intro sheet, whose choices land here. */
class IntroController : Fragment(), IntroBottomSheet.Callbacks {
    @JvmField var sheet: IntroBottomSheet? = null
    @JvmField var binding: VideoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_intro, container, false) as FrameLayout
        val videoBinding = VideoBinding(root, root.findViewById(R.id.playButton), root.findViewById(R.id.videoView))
        videoBinding.playButton.setOnClickListener(ActionClickListener(4, this))
        videoBinding.videoView.setOnPreparedListener(PlayerPreparedListener(1, this))
        videoBinding.videoView.setVideoURI(Uri.parse("android.resource://${inflater.context.packageName}/${R.raw.paywall_video}"))
        binding = videoBinding
        return root
    }

    override fun onSignIn() = openSignIn(SignInSheet.SIGNIN)

    override fun onCreateAccount() = openSignIn(SignInSheet.SIGNUP)

    override fun onSkip() {
        sheet?.dismiss()
        (requireActivity() as MainActivity).hideIntro()
    }

    private fun openSignIn(mode: Int) {
        sheet?.dismiss()
        // The hosting activity must implement SignInSheet.SignInListener, and for onSkip it must
        // be a MainActivity, or these casts throw ClassCastException.
        SignInSheet(FirebaseAuth.getInstance(), mode, requireActivity() as SignInSheet.SignInListener)
            .show(parentFragmentManager, "ModalBottomSheet")
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
