package listeners;

import com.google.android.material.card.MaterialCardView;

/**
 * Marks the paywall's plan cards: the checked card gets a thick outline. kind 9 is the monthly
 * card, kind 10 the yearly one; both look alike.
 */
public final class CardCheckListener implements MaterialCardView.OnCheckedChangeListener {
    public final int kind;

    public CardCheckListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(MaterialCardView card, boolean isChecked) {
        card.setStrokeWidth(isChecked ? (int) (3 * card.getResources().getDisplayMetrics().density) : 0);
    }
}
