/*
 * Shows Status items as thumbnails that Glide loads from each file path, and on a tap opens
 * StatusDetailsActivity with the full list and the tapped position. Unlike the other adapters, the
 * video badge depends on the adapter-wide mediaType field rather than on each item's type, so the
 * badge is shown either on every row or on none.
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

public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoriesViewHolder> {

    private Context context;
    private ArrayList<Object> items;
    /**
     * Never assigned here, so the intent carries 0.
     */
    private int statusType;
    /**
     * Package-private and not given a new value by the constructor, so it stays null until set
     * from elsewhere in the package. While it is null, every row hides the badge.
     */
    Status.MediaType mediaType;

    public StoriesAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
        this.mediaType=mediaType;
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
        return items == null ? 0 : items.size();
    }

    @Override
    public StoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StoriesViewHolder createHolder(ViewGroup parent, int viewType) {
        return new StoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stories, parent, false));
    }

    @Override
    public void onBindViewHolder(StoriesViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(StoriesViewHolder holder, int position) {

        // The cast requires every entry to be a Status. Any other type throws ClassCastException.
        final Status model = (Status) items.get(position);

        // The comparison uses the shared field, not model, so every row gets the same result.
        if (mediaType == Status.MediaType.VIDEOS) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }


        // Glide center-crops the image loaded from the item's file URI to fill the thumbnail view.
        Glide.with(context)
                .load(Uri.fromFile(new File(model.getFilePath())))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.thumbnail);

        // The listener is replaced on each bind, so a recycled holder opens its current position.
        holder.thumbnail.setOnClickListener(v -> openStatusDetails(position, v));
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter instance.
     */
    class StoriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbnail;
        final ImageView videoIcon;

        StoriesViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.imgStatusImageView);

            videoIcon = (ImageView) itemView.findViewById(R.id.imgVideoStatusAllUpdates);

        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
        }
    }
}
