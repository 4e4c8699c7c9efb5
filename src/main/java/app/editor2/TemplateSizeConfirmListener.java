/*
 * Reacts to a dialog button click. It parses the height and width fields, saves them to
 * preferences, sets the chosen ImageSettings on the fragment's EditorViewModel, rebuilds the size
 * cards and marks one card checked. The constructor captures every value the click needs, so the
 * listener acts on the state from when the dialog was built. Input that is not a valid int stops
 * the whole step and shows a toast.
 */
package app.editor2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.garviria.App;
import app.editor.EditorViewModel;

import com.google.android.material.card.MaterialCardView;

import app.garviria.databinding.FragmentEditorSizeContentBinding;

import templates.ImageSettings;

public final class TemplateSizeConfirmListener
    implements DialogInterface.OnClickListener
{

    public TemplateSizeConfirmListener(EditText heightTv, EditText widthTv, SizeFragment fragment, ImageSettings templateSelected, int count, View selectedView)
    {
        this.heightEdit = heightTv;
        this.widthEdit = widthTv;
        this.fragment = fragment;
        this.template = templateSelected;
        this.count = count;
        this.selectedView = selectedView;
    }

    public final EditText heightEdit;
    public final EditText widthEdit;
    public final SizeFragment fragment;
    public final ImageSettings template;
    public final int count;
    public final View selectedView;


    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText heightTv = this.heightEdit;
        EditText widthTv = this.widthEdit;
        SizeFragment fragment = this.fragment;
        ImageSettings templateSelected = this.template;
        int count = this.count;
        View selectedView = this.selectedView;
        int intial = SizeFragment.INITIAL_VALUE;
        try {

            // Both values are parsed before anything is written. An empty field, plain text, or a
            // number beyond int range (for example 3000000000) throws NumberFormatException and
            // leaves the preferences and the view model untouched.
            int heightTvIntValue = Integer.parseInt(heightTv.getText().toString());
            int widthTvIntValue = Integer.parseInt(widthTv.getText().toString());
            App app = App.instance;
            // store the custom template size
            App.AppHolder.getInstance2()
                    .getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", 0)
                    .edit()
                    .putInt("HEIGHT", heightTvIntValue)
                    .putInt("WIDTH", widthTvIntValue)
                    .commit();
            ((EditorViewModel) fragment.viewModel.getValue()).imageSettings.setValue(templateSelected);
            // The preferences write above uses commit, which writes synchronously. The cards are
            // checked only after populateCards has returned.
            fragment.populateCards();
            // check only the card whose id matches its position
            for (int i = 0; i < count; i++) {
                FragmentEditorSizeContentBinding binding = fragment.viewBinding;
                MaterialCardView view = null;
                View childAt = binding.layouts.getChildAt(i);
                if (childAt instanceof MaterialCardView) {
                    view = (MaterialCardView) childAt;
                }
                if (view != null) {
                    // Example: with count 3 and a selectedView whose id is 1, only the child at
                    // index 1 is checked. A null selectedView unchecks every card, and children
                    // that are not a MaterialCardView are skipped.
                    view.setChecked(selectedView != null && i == selectedView.getId());
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.requireContext(), "Please Input a text", 0).show();
        }
    }
}
