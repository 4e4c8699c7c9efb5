/*
 * Handles a tap on one color item in a SelectableColorAdapter. The adapter, position and holder
 * are captured at construction, so each bound item needs its own instance. On a click it reports
 * the position to the adapter's listener, marks the tapped view as selected, then asks the adapter
 * to refresh every other item.
 */
package app.editor2;

import android.view.View;

import adapter.SelectableColorAdapter;

public final class ColorItemClickListener implements View.OnClickListener {
    public final SelectableColorAdapter adapter;
    public final int position;
    public final SelectableColorAdapter.ColorViewHolder holder;

    public ColorItemClickListener(SelectableColorAdapter adapter, int position, SelectableColorAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SelectableColorAdapter colorAdapter = this.adapter;
        int selectedPosition = this.position;
        SelectableColorAdapter.ColorViewHolder viewHolder = this.holder;
        vf.k_2.e("this$0", colorAdapter);
        vf.k_2.e("$holder", viewHolder);
        SelectableColorAdapter.OnColorSelectedListener listener = colorAdapter.listener;
        // The listener is optional; when it is null the tap still updates the selection visuals
        // below.
        if(listener != null) {
            listener.onColorSelected(selectedPosition);
        }

        viewHolder.itemView.setSelected(true);
        // Refresh every other item so it can drop its selected state.
        int count = colorAdapter.items.size();
        int index = 0;
        while(index < count) {
            int next = index + 1;
            // The tapped position is skipped, so only the other items are notified. For example,
            // with 4 items and position 2, positions 0, 1 and 3 get notifyItemChanged.
            if(index != selectedPosition) {
                colorAdapter.notifyItemChanged(index, jf.l_2.a);
            }

            index = next;
        }
    }
}
