/*
 * Contract a pager adapter meets so that its cards and their elevation can be read by page
 * position.
 */
package com.app.screenvoicelock.Activity;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR=8;
    int getCount();
    float getBaseElevation();
    CardView getCardViewAt(int position);
}
