/*
 * Shows one tool in a carousel as an Epoxy text view with its icon above the label, and forwards
 * taps to the ToolsFragment hosting it.
 */
package widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.garviria.MainActivity;
import app.garviria.tools.remotetools.Tool;
import app.tools.ToolsFragment;

import androidx.fragment.app.FragmentManager;

import com.airbnb.epoxy.ModelProp;
import com.airbnb.epoxy.ModelView;

import kotlin.Pair;

/** A tool card in a section's carousel: icon and title; a click starts the tool. */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
public class ToolsWidget extends TextView {
    public ToolsWidget(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
    }

    @ModelProp(options = ModelProp.Option.DoNotHash)
    public void setToolPair(Pair<Tool, MainActivity> pair) {
        Tool tool = pair.getFirst();
        setCompoundDrawablesWithIntrinsicBounds(0, tool.getImageRes(), 0, 0);
        // A web tool is labelled by its name with any badge in brackets, so name Upscale with
        // badge New reads "Upscale (New)"; an app tool uses its string resource.
        if (tool.getWebTool() != null) {
            String badge = tool.getWebTool().getBadge();
            setText(badge == null ? tool.getWebTool().getName() : tool.getWebTool().getName() + " (" + badge + ")");
        } else {
            setText(tool.getTitleRes());
        }
        // findFragment walks up from the tapped view, so the carousel must sit inside a
        // ToolsFragment or the cast fails.
        setOnClickListener(view -> ((ToolsFragment) FragmentManager.findFragment(view)).onToolTapped(tool, view));
    }
}
