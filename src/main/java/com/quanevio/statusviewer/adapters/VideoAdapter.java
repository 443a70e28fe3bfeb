/*
 * Shows Status items as center-cropped thumbnails that Glide loads from each item's file path,
 * with no video badge and no branch on type. A tap opens StatusDetailsActivity with the full list,
 * the tapped position and statusType. No code here assigns statusType, so it is always sent as 0.
 * Items are stored as Objects and cast to Status when bound.
 */
package com.quanevio.statusviewer.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanevio.statusviewer.activities.StatusDetailsActivity;
import com.quanevio.statusviewer.model.Status;
import com.delario.statusaver.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context context;
    private ArrayList<Object> items;
    private int statusType;

    public VideoAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes appear once the adapter is
        // told to refresh.
        this.items = items;
    }

    private void openStatusDetails(int position, View v) {
        Intent intent = new Intent(context, StatusDetailsActivity.class);
        intent.putExtra("model_status", items);
        intent.putExtra("position", position);
        intent.putExtra("status", statusType);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(VideoViewHolder holder, int position) {
        // Every entry must be a Status, or the cast throws.
        final Status model = (Status) items.get(position);

        Glide.with(context)
                .load(Uri.fromFile(new File(model.getFilePath())))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.thumbnail);

        // Reset on each bind so a recycled holder opens the item it currently shows.
        holder.thumbnail.setOnClickListener(v -> openStatusDetails(position, v));
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter that created it.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgVideoView);
        }
    }
}
