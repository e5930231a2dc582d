/*
 * RecyclerView adapter that shows trending-app entries as grid cells with a name and an icon
 * loaded by Glide. Tapping a cell passes that entry's app id to VoicePrefUtils.rateApp. setData
 * replaces the whole list and redraws every row.
 */
package com.app.screenvoicelock.ads.morelistapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.VoicePrefUtils;
import com.app.screenvoicelock.ads.exitnew.Trending_Apps;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VoiceSplashTrandingAdapter extends RecyclerView.Adapter<VoiceSplashTrandingAdapter.ViewHolder> {
    private static final String TAG = "VoiceMoreAppAdapter";
    private android.view.LayoutInflater inflater;
    /**
     * Starts as an empty list, so the grid has no rows before setData is called.
     */
    private ArrayList<Trending_Apps> data = new ArrayList<>();
    private Activity activity;

    public VoiceSplashTrandingAdapter(Activity activity) {
        this.inflater = (android.view.LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    public void setData(ArrayList<Trending_Apps> arrayList) {
        // Keeps the caller's list reference. A later change to that list appears only after
        // another notify call, and a null list gives zero rows through getItemCount.
        this.data = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public VoiceSplashTrandingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from splash_trading_grid_row without attaching, so RecyclerView adds
        // them itself.
        return new VoiceSplashTrandingAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_trading_grid_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VoiceSplashTrandingAdapter.ViewHolder holder, final int position) {
        // If setting the text or starting the icon load throws, the error is logged and the row
        // still gets its click listener below.
        try {
            // Concatenating with "" turns the name into text even when it is not a String or is
            // null.
            holder.txtAppTitle.setText("" + data.get(position).getApp_name());
            holder.txtAppTitle.setSelected(true);
            // The icon URL is AppUtils.halfUrl followed by the entry's app_icon value.
            Glide.with(activity).load(AppUtils.halfUrl + data.get(position).getApp_icon()).into(holder.imgAppLogo);

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
        }
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound to pick the app id.
                VoicePrefUtils.rateApp(activity, data.get(position).getApp_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData.
        return data == null ? 0 : data.size();
    }


    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppLogo;
        TextView txtAppTitle;
        RelativeLayout main;
        LinearLayout rowbg;
        TextView txtadhint;

        ViewHolder(View itemView) {
            super(itemView);
            imgAppLogo = itemView.findViewById(R.id.imgAppLogo);
            txtAppTitle = itemView.findViewById(R.id.txtAppTitle);
            main = itemView.findViewById(R.id.main);
            rowbg = itemView.findViewById(R.id.rowbg);
            txtadhint = itemView.findViewById(R.id.txtadhint);

        }
    }

}
