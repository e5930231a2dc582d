/*
 * Fragment for one pager page: it inflates a card and shows the background image picked by the
 * position it was created with.
 */
package com.app.screenvoicelock.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.screenvoicelock.R;

public class CardFragmentVoice extends Fragment {

    private CardView cardView;

    /**
     * The position goes into the arguments bundle rather than a field, so it survives when the
     * system recreates the fragment.
     */
    public static Fragment getInstance(int position) {
        CardFragmentVoice frag = new CardFragmentVoice();
        Bundle args=new Bundle();
        args.putInt("position",position);
        frag.setArguments(args);
        return frag;

    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.item_viewpager,container,false);
        cardView=view.findViewById(R.id.cardView);
        // Lets the card's shadow grow to eight times its resting elevation; an elevation of 4px
        // allows up to 32px.
        cardView.setMaxCardElevation(cardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);
        ImageView imageView = view.findViewById(R.id.image);
        // Reads the static list VoiceSelectbgActivity.bgimage, so that list has to hold an entry
        // at this position before the view is built.
        imageView.setImageResource(VoiceSelectbgActivity.bgimage.get(getArguments().getInt("position")));
        return view;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public CardView getCardView(){
        return cardView;
    }
}
