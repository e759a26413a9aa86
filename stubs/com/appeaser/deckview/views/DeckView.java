/*
 * Stand-in for the DeckView library (com.appeaser.deckview), which no package registry serves.
 * It shows one card per item of the callback's data in a vertical, scrollable list.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeckView<T> extends ScrollView {

    public interface Callback<T> {
        List<T> getData();

        void loadViewData(WeakReference<DeckChildView<T>> dcv, T item);

        void unloadViewData(T item);

        void onViewDismissed(T item);

        void onItemClick(T item);

        void onNoViewsToDeck();
    }

    private Callback<T> callback;
    private LinearLayout cards;

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Callback<T> callback) {
        this.callback = callback;
    }

    /** Builds a card for each item of the callback's data, in order. */
    public void notifyDataSetChanged() {
        removeAllViews();
        cards = new LinearLayout(getContext());
        cards.setOrientation(LinearLayout.VERTICAL);
        addView(cards);
        for (T item : callback.getData()) {
            DeckChildView<T> card = new DeckChildView<>(getContext(), this, item);
            cards.addView(card);
            callback.loadViewData(new WeakReference<>(card), item);
        }
    }

    public void scrollToChild(int index) {
        if (cards != null && index < cards.getChildCount()) {
            scrollTo(0, cards.getChildAt(index).getTop());
        }
    }

    void onCardClick(T item) {
        callback.onItemClick(item);
    }

    void dismiss(DeckChildView<T> card, T item) {
        cards.removeView(card);
        callback.unloadViewData(item);
        callback.onViewDismissed(item);
        if (cards.getChildCount() == 0) {
            callback.onNoViewsToDeck();
        }
    }
}
