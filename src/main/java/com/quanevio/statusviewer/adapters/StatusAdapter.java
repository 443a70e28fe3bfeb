/*
 * Binds Status items into circular thumbnails that Glide loads from each item's file path, and
 * shows a video badge for items whose type is VIDEOS. Tapping opens StatusDetailsActivity with the
 * full list, the tapped position and statusType. Items are stored as Objects and cast to Status
 * when bound, so the list may hold only Status instances.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    private boolean enabled = false;
    private Context context;
    private ArrayList<Object> items;
    /**
     * No code here assigns this field, so the intent always carries its default value of 0.
     */
    private int statusType;

    public StatusAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Passes the whole list along with the index, so the details screen can show the same sequence
     * starting at the tapped item.
     */
    private void openStatusDetails(int position, View v) {
        Intent intent = new Intent(context, StatusDetailsActivity.class);
        intent.putExtra("model_status", items);
        intent.putExtra("position", position);
        intent.putExtra("status", statusType);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StatusViewHolder createHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(StatusViewHolder holder, int position) {
        // A non-Status entry would throw ClassCastException here.
        final Status model = (Status) items.get(position);

        // Both branches set the visibility, so a recycled holder does not keep the badge of an
        // earlier item.
        if (model.getFileType() == Status.MediaType.VIDEOS) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(Uri.fromFile(new File(model.getFilePath())))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.circularImage);

        // Position is captured at bind time and refreshed whenever the holder is bound again.
        holder.circularImage.setOnClickListener(v -> openStatusDetails(position, v));
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        final ImageView videoIcon;
        CircleImageView circularImage;

        StatusViewHolder(View item) {
            super(item);
            circularImage = (CircleImageView) item.findViewById(R.id.imgCircularStatusMain);

            videoIcon = (ImageView) item.findViewById(R.id.imgVideoStatusMain);

        }
    }
}
