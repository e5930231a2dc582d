/*
 * Gives a ViewPager one CardFragmentVoice per entry of VoiceSelectbgActivity.bgimage, all created
 * up front in the constructor. It also exposes each fragment's CardView and the shared base
 * elevation through CardAdapter, for the card transformer. The page count is fixed when the
 * adapter is built, so bgimage must be filled before then.
 */
package com.app.screenvoicelock.Activity;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One CardFragmentVoice page per entry of VoiceSelectbgActivity.bgimage.
 */
public class VoiceCardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private final List<CardFragmentVoice> fragments = new ArrayList<>();
    private final float baseElevation;

    public VoiceCardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        this.baseElevation = baseElevation;
        for (int i = 0; i < VoiceSelectbgActivity.bgimage.size(); i++) {
            // The index i becomes both the fragment's argument and its page position in the list.
            fragments.add((CardFragmentVoice) CardFragmentVoice.getInstance(i));
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // The card can be null if the fragment has no view yet; ShadowTransformer.raise skips null
        // cards.
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // a restored pager hands back its own fragment, so keep that one for getCardViewAt
        Object fragment = super.instantiateItem(container, position);
        // Replacing the entry by position keeps the list the same size, so getCount is not
        // changed.
        fragments.set(position, (CardFragmentVoice) fragment);
        return fragment;
    }
}
