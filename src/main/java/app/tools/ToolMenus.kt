/*
 * Opens a tool from its card. onToolClicked checks camera permission for each tool type, then
 * either asks for it, hands over to showToolMenu, or launches webToolNavCoroutine for web tools.
 * showToolMenu shows a full-screen tutorial dialog while the tool's tutorial flag is still set.
 * Otherwise it acts at once on the camera item, opens ClipDropActivity, or shows the camera /
 * photo roll popup, whose clicks go to the given ToolMenuClickListener. The popup's two menu items
 * are built first because the tutorial buttons and the no-anchor case reuse them.
 */
package app.tools

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import app.garviria.App
import app.garviria.ClipDropActivity
import app.garviria.MainActivity
import app.garviria.R
import app.garviria.tools.remotetools.TOOLS_TYPE
import app.garviria.tools.remotetools.Tool

import com.google.android.material.button.MaterialButton

import java.util.ArrayList

import analytics.Analytics
import androidx.browser.customtabs.CustomTabColorSchemeParams as ColorSchemeParams
import androidx.core.app.ActivityCompat as PermissionCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import app.garviria.listeners.ActionClickListener2
import java.util.Locale

object ToolMenus {

    /**
     * Shows the camera / photo roll menu for a tool, or its tutorial dialog while the tutorial is enabled.
     */
    @JvmStatic
    fun showToolMenu(
        viewToAnchorTo: View?,
        context: MainActivity,
        type: TOOLS_TYPE,
        listener: ToolMenuClickListener,
    ) {
        val popup = PopupMenu(context, viewToAnchorTo)
        // The flag is read from the TUTO_PREFERENCES file under the type's name and defaults to
        // true, so a type with no stored value shows its tutorial. REMOVEBG never does.
        val isTutorialShown = if (type == TOOLS_TYPE.REMOVEBG) {
            false
        } else {
            App.getInstance().applicationContext.getSharedPreferences("TUTO_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean(type.toString(), true)
        }
        popup.menuInflater.inflate(R.menu.popup_menu_auto_design, popup.menu)
        // Items are read by position, with item 0 used as camera and item 1 as photo roll, so the
        // menu resource must keep that order.
        popup.menu.getItem(1).isChecked = true
        val camera = popup.menu.getItem(0)
        camera.title = SpannableString(context.getString(R.string.home_camera_btn)).apply {
            // The span runs from 0 to length, covering the whole title so it is centered in the
            // popup row.
            setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, length, 0)
        }
        val photo = popup.menu.getItem(1)
        photo.title = SpannableString(context.getString(R.string.home_photoroll_btn)).apply {
            setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, length, 0)
        }
        // The tutorial check comes before the anchor check, so the tutorial shows even when
        // viewToAnchorTo is null.
        if (isTutorialShown) {
            val tutorialDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            tutorialDialog.window?.setWindowAnimations(R.style.DialogAnimation)
            tutorialDialog.setContentView(R.layout.layout_tuto)
            val cameraButton = tutorialDialog.findViewById<MaterialButton>(R.id.camera)
            val tunoImage = tutorialDialog.findViewById<ImageView>(R.id.image)
            val title = tutorialDialog.findViewById<TextView>(R.id.title)
            val subTitle = tutorialDialog.findViewById<TextView>(R.id.subtitle)
            val checkbox = tutorialDialog.findViewById<CheckBox>(R.id.checkbox)
            val close = tutorialDialog.findViewById<ImageButton>(R.id.close)
            close.setOnClickListener(
                ActionClickListener2(
                    5,
                    type,
                    tutorialDialog,
                ),
            )

            // Each tutorial button is paired with its popup menu item and the index 0 or 1, in the
            // same order as the popup, plus the checkbox and the dialog.
            tutorialDialog.findViewById<MaterialButton>(R.id.camera)
                .setOnClickListener(
                    ToolTutorialClickListener(
                        checkbox,
                        type,
                        listener,
                        camera,
                        tutorialDialog,
                        0,
                    ),
                )
            tutorialDialog.findViewById<MaterialButton>(R.id.photoroll)
                .setOnClickListener(
                    ToolTutorialClickListener(
                        checkbox,
                        type,
                        listener,
                        photo,
                        tutorialDialog,
                        1,
                    ),
                )
            // Types without a branch here keep the layout's default image and texts.
            when (type) {
                TOOLS_TYPE.CLEANUP -> {
                    tunoImage.setImageResource(R.drawable.cleanup_tuto)
                    title.setText(R.string.tool_tutorial_cleanup_title)
                    subTitle.setText(R.string.tool_tutorial_cleanup_description)
                }
                TOOLS_TYPE.CLIP_AND_DROP -> {
                    // Clip and drop offers only the camera, so the camera button is stretched to
                    // the right guideline and the photo roll button is hidden.
                    val constraintParams = cameraButton.layoutParams as ConstraintLayout.LayoutParams
                    constraintParams.apply {
                        endToEnd = R.id.guidelineRight
                    }
                    cameraButton.layoutParams = constraintParams
                    val photoroll = tutorialDialog.findViewById<View>(R.id.photoroll)
                    photoroll.visibility = View.GONE
                    tunoImage.setImageResource(R.drawable.clip_drop_tuto)
                    title.setText(R.string.tool_tutorial_clipAndDrop_title)
                    subTitle.setText(R.string.tool_tutorial_clipAndDrop_description)
                }
                TOOLS_TYPE.AUTODESIGN -> {
                    tunoImage.setImageResource(R.drawable.auto_design_tuto)
                    title.setText(R.string.tool_tutorial_autoDesign_title)
                    subTitle.setText(R.string.tool_tutorial_autoDesign_description)
                }
                else -> {}
            }
            tutorialDialog.show()
        } else {
            // With no anchor there is nothing to attach the popup to, so the camera item is passed
            // straight to the listener as if it had been tapped.
            if (viewToAnchorTo == null) {
                listener.onMenuItemClick(camera)
            } else {
                if (type == TOOLS_TYPE.CLIP_AND_DROP) {
                    // Clip and drop skips the popup and opens ClipDropActivity directly.
                    val intent = Intent(context, ClipDropActivity::class.java)
                    ContextCompat.startActivity(context, intent, null)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // setForceShowIcon exists only from API 29, so older devices show the
                        // popup without forced icons.
                        popup.setForceShowIcon(true)
                    }
                    popup.setOnMenuItemClickListener(listener)
                    popup.show()
                }
            }
        }
    }

    @JvmStatic
    fun onToolClicked(
        tool: Tool,
        context: MainActivity,
        anchorView: View?,
    ) {
        // Each branch opens the tool only when camera permission is already granted. Otherwise it
        // asks for MainActivity.REQUIRED_PERMISSIONS with request code 10, and this call ends
        // without opening anything.
        when (tool.toolsType) {
            TOOLS_TYPE.CLEANUP -> {
                val tType = tool.toolsType
                if (context.hasCameraPermissions()) {
                    // The second ToolMenuClickListener argument differs per tool type: 0 here,
                    // then 1, 2 and 3 in the branches below.
                    showToolMenu(anchorView, context, tType, ToolMenuClickListener(context, 0))
                } else {
                    PermissionCompat.requestPermissions(
                        context,
                        MainActivity.REQUIRED_PERMISSIONS,
                        10,
                    )
                    // The permission event is tracked for cleanup, auto design and web tools, but
                    // not for clip and drop or remove background.
                    Analytics.getInstance().track("mobile_camera_permissions_asked")
                }
            }

            TOOLS_TYPE.CLIP_AND_DROP -> {
                val tType = tool.toolsType
                if (context.hasCameraPermissions()) {
                    showToolMenu(anchorView, context, tType, ToolMenuClickListener(context, 1))
                } else {
                    PermissionCompat.requestPermissions(
                        context,
                        MainActivity.REQUIRED_PERMISSIONS,
                        10,
                    )
                }
            }
            TOOLS_TYPE.AUTODESIGN -> {
                val tType = tool.toolsType
                if (context.hasCameraPermissions()) {
                    showToolMenu(anchorView, context, tType, ToolMenuClickListener(context, 2))
                } else {
                    PermissionCompat.requestPermissions(
                        context,
                        MainActivity.REQUIRED_PERMISSIONS,
                        10,
                    )
                    Analytics.getInstance().track("mobile_camera_permissions_asked")
                }
            }

            TOOLS_TYPE.REMOVEBG -> {
                val tType = tool.toolsType
                if (context.hasCameraPermissions()) {
                    showToolMenu(anchorView, context, tType, ToolMenuClickListener(context, 3))
                } else {
                    PermissionCompat.requestPermissions(
                        context,
                        MainActivity.REQUIRED_PERMISSIONS,
                        10,
                    )
                }
            }
            TOOLS_TYPE.WEBTOOL -> {
                // A web tool entry with a null webTool does nothing.
                tool.webTool?.let { webTool ->
                    if (context.hasCameraPermissions()) {
                        val toolbarColor = ContextCompat
                            .getColor(context, R.color.black)
                            .or(0xff000000.toInt())
                        val colorSchemeParams = ColorSchemeParams.Builder().setToolbarColor(toolbarColor).build()
                        val localeList = LocaleList.getDefault()
                        val locales = ArrayList<Locale>()
                        for (i in 0 until localeList.size()) {
                            locales.add(localeList.get(i))
                        }
                        val platformLocale = locales[0]
                        // Language check whose result is not used
                        platformLocale.language == "fr"
                        // The launch runs in the activity's lifecycleScope, so the token fetch and
                        // tab launch are cancelled if the activity is destroyed first.
                        context.lifecycleScope.launch {
                            webToolNavCoroutine(
                                context,
                                webTool,
                                colorSchemeParams,
                            )
                        }
                    } else {
                        PermissionCompat.requestPermissions(
                            context,
                            MainActivity.REQUIRED_PERMISSIONS,
                            10,
                        )
                        Analytics.getInstance().track("mobile_camera_permissions_asked")
                    }
                }
            }
            else -> Unit
        }
    }
}
