package app.garviria

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.garviria.databinding.ActivityHelpBinding
import app.garviria.listeners.FcmTokenLongClickListener
import app.garviria.listeners.HelpMenuClickListener

/** The help screen: back, the help page, the support e-mail and the community; a long press on the title shows the push token. */
class HelpActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.back.setOnClickListener(HelpMenuClickListener(this, 0))
        viewBinding.helpPage.setOnClickListener(HelpMenuClickListener(this, 1))
        viewBinding.supportEmail.setOnClickListener(HelpMenuClickListener(this, 2))
        viewBinding.community.setOnClickListener(HelpMenuClickListener(this, 3))
        viewBinding.titleText.setOnLongClickListener(FcmTokenLongClickListener(this))
    }

    companion object {
        const val ID = 0
    }
}
