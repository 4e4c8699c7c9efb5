package app.garviria

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.garviria.databinding.ActivityHelpBinding

/** The help screen; its menu and the push-token long press come with the help job. */
class HelpActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }

    companion object {
        const val ID = 0
    }
}
