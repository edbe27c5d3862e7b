/*
 * Shows each NewsPaper as an image tile in a RecyclerView, with an optional badge. At bind time
 * the item's image string is resolved by name to a drawable in this app's package, and the badge
 * is shown only when the item's new flag reads Y. The Context given to the constructor supplies
 * the resources and package name for that lookup.
 */
package com.dalvaria.newjharkhandnews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvaria.newjharkhandnews.R;
import com.dalvaria.newjharkhandnews.models.NewsPaper;

import java.util.List;

public class AdapterNewsPaper extends RecyclerView.Adapter<AdapterNewsPaper.MyViewHolder> {

    List<NewsPaper> items;
    Context ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgNewsPaper, imgIsNew;

        public MyViewHolder(View v) {
            super(v);
            imgNewsPaper = v.findViewById(R.id.imgNewsPaper);
            imgIsNew = v.findViewById(R.id.imgIsNew);
        }
    }

    public AdapterNewsPaper(List<NewsPaper> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newspaper, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String imageName = items.get(position).getImage();
        Log.d("image", imageName + "");
        // getIdentifier returns 0 when no drawable has this name, so an unknown image name gives
        // resource id 0 here.
        int imageResource = ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        holder.imgNewsPaper.setImageResource(imageResource);
        // Every path sets the badge visibility, because a recycled holder would otherwise keep the
        // badge state of an earlier row. "Y" and "y" both show it, while null or any other value
        // hides it.
        if (items.get(position).getIs_new() != null)
            if (items.get(position).getIs_new().equalsIgnoreCase("Y")) {
                holder.imgIsNew.setVisibility(View.VISIBLE);
            } else {
                holder.imgIsNew.setVisibility(View.GONE);
            }
        else {
            holder.imgIsNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
