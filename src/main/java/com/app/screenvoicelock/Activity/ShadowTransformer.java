/*
 * Scales and raises the CardViews of a ViewPager to follow the scroll. The constructor registers
 * the object as the pager's page-change listener, so each onPageScrolled call sets the card before
 * the current one back to base, and splits a weight between the current card and the next one. A
 * weight of 1 gives full elevation and, when scaling is on, the larger size; a weight of 0 gives
 * the base. enableScaling changes the shared scalingEnabled flag. transformPage and the other
 * callbacks are empty.
 */
package com.app.screenvoicelock.Activity;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Raises the card nearest the centre of the pager up to MAX_ELEVATION_FACTOR times its base
 * elevation and, when scaling is on, enlarges it; its neighbour gets the rest of the weight while
 * the pager scrolls.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE = 0.1f;
    private final ViewPager viewPager;
    private final CardAdapter cardAdapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter cardAdapter) {
        this.viewPager = viewPager;
        this.cardAdapter = cardAdapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        // Reapplies the current card at full weight, so the new setting shows at once rather than
        // at the next scroll.
        raise(viewPager.getCurrentItem(), 1f);
    }

    private void raise(int position, float weight) {
        // onPageScrolled passes position - 1 and position + 1, which fall outside the adapter at
        // the first and last pages; those calls are ignored here.
        if (position < 0 || position >= cardAdapter.getCount()) {
            return;
        }
        CardView card = cardAdapter.getCardViewAt(position);
        if (card == null) {
            return;
        }
        // With SCALE 0.1, weight 1 gives 1.1 and weight 0.5 gives 1.05; with scaling off, every
        // card stays at 1 whatever its weight.
        float scale = scalingEnabled ? 1 + SCALE * weight : 1;
        card.setScaleX(scale);
        card.setScaleY(scale);
        float base = cardAdapter.getBaseElevation();
        // Elevation rises in a straight line from base at weight 0 to base * MAX_ELEVATION_FACTOR
        // at weight 1; for example, base 2 with a factor of 8 gives 2 + 2 * 7 * 0.5 = 9 at weight
        // 0.5.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * weight);
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moving from page 2 to page 3 with offset 0.3: card 1 goes back to base, card 2 gets
        // weight 0.7 and card 3 gets weight 0.3.
        raise(position - 1, 0f);
        raise(position, 1 - positionOffset);
        raise(position + 1, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
