/*
 * Stand-in for the DeckView library (com.appeaser.deckview), which no package registry serves.
 * A card: a header with icon, title and a dismiss button, above the item's thumbnail.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeckChildView<T> extends LinearLayout {

    private final LinearLayout header;
    private final ImageView icon;
    private final TextView title;
    private final ImageView thumbnail;

    DeckChildView(Context context, final DeckView<T> deck, final T item) {
        super(context);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        Button dismiss = new Button(context);
        dismiss.setText("Cerrar");
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deck.dismiss(DeckChildView.this, item);
            }
        });
        header.addView(icon, new LayoutParams(48, 48));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(dismiss);
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        addView(header);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deck.onCardClick(item);
            }
        });
    }

    public void onDataLoaded(T key, Bitmap thumbnail, Drawable headerIcon, String headerTitle, int headerColor) {
        this.thumbnail.setImageBitmap(thumbnail);
        icon.setImageDrawable(headerIcon);
        title.setText(headerTitle);
        header.setBackgroundColor(headerColor);
    }
}
