/*
 * Opens the sign-in bottom sheet from the sign-in fragment. Choice 0 shows SignInSheet in mode 1
 * and every other choice shows it in mode 2, both under the tag ModalBottomSheet.
 */
package app.garviria.listeners

import android.view.View
import app.garviria.MainActivity
import app.intro.SignInSheet

class MainSheetClickListener(val window: MainActivity.SignInFragment, val choice: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (choice) {
            0 -> {
                SignInSheet(window.auth, 1, (window.activity as MainActivity)).show(
                    window.parentFragmentManager, "ModalBottomSheet"
                )
            }

            else -> {
                SignInSheet(window.auth, 2, (window.activity as MainActivity)).show(
                    window.parentFragmentManager, "ModalBottomSheet"
                )
            }
        }
    }
}
