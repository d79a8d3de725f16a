/*
 * Gives each RecyclerView item a 10-pixel inset on every side, so adjacent items end up 20 pixels
 * apart.
 */
package com.mibenia.posmachine.function.oilgun;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Replaces whatever offsets the superclass call set.
        outRect.set(10, 10, 10, 10);
    }

}
