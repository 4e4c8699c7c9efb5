/*
 * Handles the confirm click of a tool's tutorial dialog. It may record that the tutorial should be
 * skipped, then forwards the remembered menu item to the menu listener so the chosen action still
 * runs, then cancels the dialog.
 */
package app.tools;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import app.garviria.App;
import app.garviria.tools.remotetools.TOOLS_TYPE;

public final class ToolTutorialClickListener implements View.OnClickListener {
    /**
     * Both mode values lead to the same steps, so mode does not change what a click does.
     */
    public final int mode;
    public final CheckBox checkBox;
    public final TOOLS_TYPE toolsType;
    public final PopupMenu.OnMenuItemClickListener listener;
    public final MenuItem item;
    public final Dialog dialog;

    public ToolTutorialClickListener(CheckBox checkBox, TOOLS_TYPE toolsType, ToolMenuClickListener toolMenuClickListener, MenuItem menuItem, Dialog dialog, int i) {
        this.mode = i;
        this.checkBox = checkBox;
        this.toolsType = toolsType;
        this.listener = toolMenuClickListener;
        this.item = menuItem;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CheckBox checkBox = this.checkBox;
                TOOLS_TYPE toolsType = this.toolsType;
                PopupMenu.OnMenuItemClickListener onMenuItemClickListener = this.listener;
                MenuItem menuItem = this.item;
                Dialog dialog = this.dialog;
                // A checked box stops the tutorial for this tool from showing again.
                if (checkBox.isChecked()) {
                    // The flag is stored under the tool type's string form in the private
                    // TUTO_PREFERENCES file, and commit writes it synchronously before the action
                    // starts.
                    App.AppHolder.getInstance().getApplicationContext().getSharedPreferences("TUTO_PREFERENCES", 0).edit().putBoolean(toolsType.toString(), false).commit();
                }
                onMenuItemClickListener.onMenuItemClick(menuItem);
                // Cancelling comes after forwarding, so the menu action is dispatched while the
                // dialog is still showing.
                dialog.cancel();
                return;
            // Runs the same steps as mode 0, for every other mode value.
            default:
                CheckBox checkBox2 = this.checkBox;
                TOOLS_TYPE toolsType2 = this.toolsType;
                PopupMenu.OnMenuItemClickListener onMenuItemClickListener2 = this.listener;
                MenuItem menuItem2 = this.item;
                Dialog dialog2 = this.dialog;
                if (checkBox2.isChecked()) {
                    App.AppHolder.getInstance().getApplicationContext().getSharedPreferences("TUTO_PREFERENCES", 0).edit().putBoolean(toolsType2.toString(), false).commit();
                }
                onMenuItemClickListener2.onMenuItemClick(menuItem2);
                dialog2.cancel();
                return;
        }
    }
}
