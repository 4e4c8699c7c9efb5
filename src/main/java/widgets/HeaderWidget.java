/*
 * Shows a section title in the tools tab as an Epoxy view whose text Epoxy sets through the
 * annotated setter.
 */
package widgets;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.ModelProp;
import com.airbnb.epoxy.ModelView;

/** The title of a section of the tools tab. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class HeaderWidget extends TextView {
    public HeaderWidget(Context context) {
        super(context);
        // The size is in sp and the padding in raw pixels.
        setTextSize(20);
        setPadding(32, 32, 32, 8);
    }

    @ModelProp
    public void setHeaderText(@Nullable String text) {
        setText(text);
    }
}
