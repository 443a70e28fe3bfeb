/*
 * Shows saved status files as thumbnails with a video badge, and lets the user flag an item with a
 * long press and then delete it by tapping the marker that appears. A tap opens
 * SavedStoriesDetailsActivity with the whole list, the position and savedType. Deletion runs in an
 * AsyncTask; on success the item is removed from items and the whole list is refreshed, and once
 * the list is empty the listener from setDeleteListener is called. allItems refers to the same
 * list object as items.
 */
package com.quanevio.statusviewer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanevio.statusviewer.activities.SavedStoriesDetailsActivity;
import com.quanevio.statusviewer.model.SavedStatus;
import com.quanevio.statusviewer.utility.ResultCallback;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.delario.statusaver.R;

import java.io.File;
import java.util.ArrayList;

public class SavedStoriesAdapter extends RecyclerView.Adapter<SavedStoriesAdapter.SavedStoryViewHolder> {

    private Context context;
    private ArrayList<SavedStatus> items;
    private int savedType;
    private boolean selectionMode = false;
    private ResultCallback deleteListener;
    ArrayList allItems;

    /**
     * The list is kept by reference, so removals made in deleteStatus also change the caller's
     * list.
     */
    public SavedStoriesAdapter(Context context, ArrayList<SavedStatus> items, int savedType) {
        this.context = context;
        this.items = items;
        this.savedType = savedType;
        this.allItems = this.items;
    }

    /**
     * Sends the whole list with the index, so the details screen gets the same order as the grid.
     */
    private void openSavedDetails(int position, View v) {
        Intent intent = new Intent(context, SavedStoriesDetailsActivity.class);
        intent.putExtra("model_saved", items);
        intent.putExtra("position", position);
        intent.putExtra("saved", savedType);
        context.startActivity(intent);
    }

    /**
     * The anonymous AsyncTask keeps references to the adapter and its context, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteStatus(final SavedStatus savedStatus) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Deletes the file off the main thread. The returned flag decides which toast
                // onPostExecute shows.
                return StatusHelper.deleteFile(savedStatus.getFilePath());
            }


            @Override
            protected void onPostExecute(Boolean deleted) {
                super.onPostExecute(deleted);
                if (deleted) {
                    Toast.makeText(context, "Status deleted", Toast.LENGTH_SHORT).show();
                    // Removes by object rather than by index, so it still finds the right item if
                    // positions shifted while the task ran.
                    items.remove(savedStatus);

                    // A full refresh rebinds every holder, which also renews the positions
                    // captured by the click lambdas in bindHolder.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "Failed to delete", Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the listener is called whenever the list
                // is empty at this point.
                if (items.isEmpty() && deleteListener != null) deleteListener.onResult();
            }
        }.execute();
    }


    /**
     * The flag is cleared at once, before the background delete finishes. If the delete fails, the
     * item stays but loses its marker on the next rebind.
     */
    private void onDeleteClicked(final SavedStatus item, View v) {
        deleteStatus(item);
        item.setFlagged(false);
    }


    public void setDeleteListener(ResultCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Flips the flag of the bound item, read through items.get(pos), which is the same object
     * while positions are current. Returning true consumes the long press so no ordinary click
     * follows.
     */
    private boolean toggleSelection(final SavedStatus savedStatus, int pos, View v) {
        savedStatus.setFlagged(!items.get(pos).isFlagged());
        notifyItemChanged(pos);
        return true;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SavedStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SavedStoryViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SavedStoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_saved_story, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedStoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    public void bindHolder(SavedStoryViewHolder holder, int position) {
        final SavedStatus model = items.get(position);

        // Only a file type equal to 2 shows the badge. Setting both branches resets a recycled
        // holder.
        if (model.getFileType() == 2) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // The marker follows the selection, so a recycled holder does not keep it.
        if (model.isFlagged()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // Glide loads the thumbnail from a file URI and center-crops it to fill the view.
        Glide.with(context).load(Uri.fromFile(new File(model.getFilePath())))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.thumbnail);


        holder.thumbnail.setBackgroundResource(StatusHelper.getSelectableItemBackground(context));
        // Listeners are set again on each bind so a recycled holder acts on its current item and
        // position.
        holder.thumbnail.setOnClickListener(v -> openSavedDetails(position, v));
        holder.selectedIcon.setOnClickListener(v -> onDeleteClicked(model, v));

        holder.thumbnail.setOnLongClickListener(v -> toggleSelection(model, position, v));

    }

    static class SavedStoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView videoIcon;
        final ImageView selectedIcon;

        SavedStoryViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imgStatusImageView);

            videoIcon = itemView.findViewById(R.id.imgVideoStatus);

            selectedIcon = itemView.findViewById(R.id.imgSelected);


        }
    }

}
