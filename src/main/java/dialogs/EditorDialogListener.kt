package dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.garviria.EditorActivity

/** "Yes" of the editor's rating prompt: opens the app's store page. */
class EditorDialogListener(private val kind: Int, private val activity: EditorActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
