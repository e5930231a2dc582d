/*
 * Fills a RecyclerView grid with Trending_Apps entries. setData swaps in a list and forces a full
 * rebind, onCreateViewHolder inflates one trading_grid_row per cell, and onBindViewHolder sets
 * each cell's title and icon. The icon URL is AppUtils.halfUrl followed by the entry's icon path,
 * loaded with Glide, after which a blink animation starts on the icon. Tapping a cell passes the
 * hosting Activity and that entry's app id to VoicePrefUtils.rateApp.
 */
package com.app.screenvoicelock.ads.exitnew;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.VoicePrefUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VoiceMoreAppAdapter extends RecyclerView.Adapter<VoiceMoreAppAdapter.ViewHolder> {
    private static final String TAG = "VoiceMoreAppAdapter";
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is first called.
     */
    private ArrayList<Trending_Apps> data = new ArrayList<Trending_Apps>();
    private Activity activity;

    public VoiceMoreAppAdapter(Activity activity) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and rebinds every visible cell; later edits to that
     * list appear only after another notify.
     */
    public void setData(ArrayList<Trending_Apps> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trading_grid_row, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An exception from the title, Glide or the animation is only logged, so one bad entry
        // leaves its cell partly filled without crashing the list.
        try {
            // Appending "" turns a null app name into the text "null" instead of passing null.
            holder.txtAppTitle.setText(data.get(position).getApp_name() + "");
            // A TextView's marquee scrolling runs only while the view is selected.
            holder.txtAppTitle.setSelected(true);

            Glide.with(activity).load(AppUtils.halfUrl + data.get(position).getApp_icon()).into(holder.imgAppLogo);

            setFadeAnimation(holder.imgAppLogo);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
        }
        // The listener is attached outside the try, so a cell stays clickable even when binding
        // failed.
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicePrefUtils.rateApp(activity, data.get(position).getApp_id());
            }
        });
    }

    /**
     * Loads the animation again on each bind, so the icon replays the blink whenever a cell is
     * rebound.
     */
    private void setFadeAnimation(View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.blink);
        view.startAnimation(anim);
    }


    @Override
    public int getItemCount() {
        // Treats a null list from setData as zero items.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppTitle, txtadhint;
        RelativeLayout main;
        LinearLayout rowbg;
        ImageView imgAppLogo;


        ViewHolder(View view) {
            super(view);
            imgAppLogo = view.findViewById(R.id.imgAppLogo);
            txtAppTitle = view.findViewById(R.id.txtAppTitle);
            main = view.findViewById(R.id.main);
            rowbg = view.findViewById(R.id.rowbg);
            txtadhint = view.findViewById(R.id.txtadhint);
        }
    }
}
