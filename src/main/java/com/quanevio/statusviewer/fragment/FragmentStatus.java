/*
 * Shows statuses from up to three status directories as a horizontal list with swipe-to-refresh.
 * loadStatuses merges the files, sorts them newest first and turns the images and videos into
 * Status entries in the statuses list, which onCreateView hands to a StatusAdapter. A swipe calls
 * refresh, which binds a new adapter to that same list and then starts LoadStatusTask. The task
 * rescans in the background and notifies the adapter when it finishes. RecentFileFilter limits one
 * of the directories to files modified within the last day.
 */
package com.quanevio.statusviewer.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevio.statusviewer.adapters.StatusAdapter;
import com.quanevio.statusviewer.model.Status;
import com.quanevio.statusviewer.utility.DualSpacingDecoration;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.delario.statusaver.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentStatus extends BaseFragment {

    public static String statusKey = "status_a";

    /**
     * Static, so all instances share this field, and every loadStatuses call rewrites it.
     */
    static File businessDir;
    /**
     * The one list shared by the adapter and LoadStatusTask. loadStatuses refills it in place, so
     * the adapter keeps seeing the same object.
     */
    ArrayList<Object> statuses = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;


    public FragmentStatus(){
    }


    public static ArrayList<Object> loadStatuses(ArrayList<Object> statuses){

        // Clearing in place, rather than creating a new list, keeps any adapter bound to this list
        // pointing at the current data.
        statuses.clear();

        File whatsAppStatusDir = StatusHelper.getWhatsAppStatusDir();
        businessDir = StatusHelper.getWhatsAppBusinessStatusDir();
        File gbWhatsAppStatusDir = StatusHelper.getGbWhatsAppStatusDir();

        ArrayList<File> files = new ArrayList<>();

        if (whatsAppStatusDir.exists() && whatsAppStatusDir.isDirectory()){
            // Only this directory is filtered by age, and the other two pass null instead of a
            // filter. With the reference time set to now, a file last modified 25 hours ago is
            // more than DAY_IN_MILLIS old and is skipped, while a file from 23 hours ago is kept.
            files.addAll(StatusHelper.listFiles(whatsAppStatusDir, new RecentFileFilter(System.currentTimeMillis())));
        }

        if (gbWhatsAppStatusDir.exists() && gbWhatsAppStatusDir.isDirectory()){
            files.addAll(StatusHelper.listFiles(gbWhatsAppStatusDir, null));
        }

        if (businessDir.exists() && businessDir.isDirectory()){
            files.addAll(StatusHelper.listFiles(businessDir, null));
        }

        // Sorting after all three listings are merged interleaves the directories by modification
        // time, newest first.
        Collections.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

        for (File file : files){
            // A file is checked as an image before it is checked as a video, and a file that
            // matches neither is skipped.
            if (StatusHelper.isImage(file.getAbsolutePath())){
                statuses.add(new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName()));
            }else {

                if (StatusHelper.isVideo(file.getAbsolutePath()))
                    statuses.add(new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName()));
            }

        }

        return statuses;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_start, container, false);

        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        int leftSpacing = getResources().getDimensionPixelSize(R.dimen.leftSpacing);

        recyclerView = view.findViewById(R.id.recyclerViewStatus);
        refreshLayout = view.findViewById(R.id.swipeToRefresh);
        ConstraintLayout emptyView = view.findViewById(R.id.layoutEmptyView);

        // The first scan runs on the calling thread while the view is built. Only refreshes move
        // the scan to LoadStatusTask.
        adapter = new StatusAdapter(getActivity(), loadStatuses(statuses));
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DualSpacingDecoration(spacing, leftSpacing));

        // The empty view is chosen only here, from the first scan. refresh and LoadStatusTask do
        // not change its visibility.
        if (statuses.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(new RefreshListener());
        return view;
    }


    /**
     * Rebinds the current statuses list to a new adapter and layout manager, then rescans the
     * directories in the background.
     */
    private void refresh(){
        // The indicator is cleared again before the rescan starts. LoadStatusTask.onPostExecute
        // also sets it to false once the scan has finished.
        refreshLayout.setRefreshing(true);
        adapter = new StatusAdapter(getActivity(), statuses);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);

        // The task refills the same statuses list that the new adapter holds, which is why
        // notifyDataSetChanged in onPostExecute is enough to show the result. Each refresh starts
        // a new task.
        new LoadStatusTask().execute();
    }

    /**
     * Every file in one listing is measured against the single reference time captured at
     * construction.
     */
    static class RecentFileFilter implements FileFilter{

        private final long referenceTime;

        RecentFileFilter(long referenceTime){
            this.referenceTime = referenceTime;
        }

        @Override
        public boolean accept(File file) {
            // A file with a modification time in the future gives a negative difference and is
            // accepted. When lastModified returns 0, the difference is the whole reference time,
            // far above one day, so the file is rejected.
            return ((referenceTime - file.lastModified()) <= DateUtils.DAY_IN_MILLIS);
        }
    }

    /**
     * An inner class, so onRefresh can call the fragment's private refresh method.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            refresh();
        }

    }

    /**
     * An inner class, so it can reach the fragment's statuses, adapter and refreshLayout. The
     * matching lint check is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadStatusTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            // Refills the fragment's list in place. No result is returned because the adapter
            // already holds that list.
            loadStatuses(statuses);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground has finished, so notifying the adapter
            // and clearing the indicator happen on the UI thread.
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }
}
