/*
 * Shows the tools tab's highlight as an Epoxy text view; Epoxy calls the setter with the highlight
 * and the hosting activity, and the click listener uses that activity to start a screen.
 */
package widgets;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.garviria.MainActivity;
import app.garviria.R;
import app.garviria.notif.LocalizedKt;
import app.garviria.relight.RelightActivity;
import app.garviria.tools.remotetools.Highlight;

import com.airbnb.epoxy.ModelProp;
import com.airbnb.epoxy.ModelView;

import kotlin.Pair;

/** The highlight card at the top of the tools tab: its text, and a click opens the highlighted tool. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class HighlightWidget extends TextView {
    public HighlightWidget(Context context) {
        super(context);
        setTextSize(18);
        setPadding(48, 64, 48, 64);
        setBackgroundResource(R.color.tools_card);
        setTextColor(getResources().getColor(R.color.tools_text, null));
    }

    /**
     * DoNotHash keeps this pair out of the model's hash, so a new pair alone does not count as a
     * change when Epoxy diffs.
     */
    @ModelProp(options = ModelProp.Option.DoNotHash)
    public void setHighlight(Pair<Highlight, MainActivity> pair) {
        Highlight highlight = pair.getFirst();
        MainActivity activity = pair.getSecond();
        setText(highlight.getText() == null ? null : LocalizedKt.localized(highlight.getText()));
        setOnClickListener(view -> {
            // Only a tool named Relight, in any letter case, opens a screen; other names leave the
            // click with no effect.
            if ("Relight".equalsIgnoreCase(highlight.getTool())) {
                activity.startActivity(new Intent(activity, RelightActivity.class));
            }
        });
    }
}
