/*
 * RecyclerView adapter that shows one image per entry of a list of drawable resource ids, with
 * each row inflated from listitem_bg.
 */
package com.app.screenvoicelock.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.R;

import java.util.ArrayList;

public class Backgroundadapter extends RecyclerView.Adapter<Backgroundadapter.viewholder> {
    Context context;
    /**
     * Drawable resource ids; the caller's list is held, not copied, so its changes show on the
     * next bind.
     */
    ArrayList<Integer> bgimage;

    public Backgroundadapter(Context context, ArrayList<Integer> bgimage) {
        this.context = context;
        this.bgimage = bgimage;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bg, parent, false);

        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        // The position indexes the list directly, so it has to stay in step with getItemCount.
        holder.bgimage.setImageResource(bgimage.get(position));
    }

    @Override
    public int getItemCount() {
        return bgimage.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        ImageView bgimage;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding only swaps the resource.
            bgimage = itemView.findViewById(R.id.bgimage);
        }
    }
}
