/*
 * Binds a list of News items to a RecyclerView, inflating one item_news row per position and
 * filling its title and url text views from the item at that position. The list is held by
 * reference and read on every bind and count, so changes to it only show once the adapter is
 * notified.
 */
package com.dalvaria.newjharkhandnews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvaria.newjharkhandnews.R;
import com.dalvaria.newjharkhandnews.models.News;

import java.util.List;

public class AdapterNews extends RecyclerView.Adapter<AdapterNews.MyViewHolder> {

    List<News> items;
    Context ctx;

    /**
     * Looks the two text views up once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvUrl;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvUrl = v.findViewById(R.id.tvUrl);
        }
    }

    public AdapterNews(List<News> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvUrl.setText(items.get(position).getUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
