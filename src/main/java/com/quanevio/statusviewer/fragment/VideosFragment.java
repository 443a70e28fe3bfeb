/*
 * Shows video statuses in a grid, with a banner ad and an empty-state view. The static loadVideos
 * merges files from up to three status directories, sorts them newest first and keeps only the
 * videos as Status entries. Unlike ImagesFragment, the setup happens in onCreateView: it reads the
 * context and column count, requests the banner, and scans into items through loadVideos before
 * binding the list to a VideoAdapter. As a result, every view creation rescans. newInstance and
 * setItems can swap the items list, but onCreateView clears and refills whichever list is held.
 */
package com.quanevio.statusviewer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanevio.statusviewer.adapters.VideoAdapter;
import com.quanevio.statusviewer.model.Status;
import com.quanevio.statusviewer.utility.EdgeSpacingDecoration;
import com.quanevio.statusviewer.utility.GridUtils;
import com.quanevio.statusviewer.utility.StatusCollector;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.delario.statusaver.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideosFragment extends Fragment {

    /**
     * Static and shared by all instances, and rewritten on every loadVideos call.
     */
    static File businessDir;
    Context context;
    ArrayList<Object> items = new ArrayList<>();
    private ArrayList<Object> pendingItems = new ArrayList<>();
    private int columnCount = 1;

    public static ArrayList<Object> loadVideos(ArrayList<Object>videos) {

        // Cleared in place, so the list passed in is the one that is refilled and returned.
        videos.clear();

        ArrayList<File> newItems = new ArrayList<>();
        File whatsAppVideosDir = StatusHelper.getWhatsAppStatusDir();
        businessDir = StatusHelper.getWhatsAppBusinessStatusDir();
        File gbWhatsAppDir = StatusHelper.getGbWhatsAppStatusDir();

        if (whatsAppVideosDir.exists() && whatsAppVideosDir.isDirectory()) {
            // Only this directory goes through FragmentStatus.RecentFileFilter and is limited to
            // files changed within one day of now.
            newItems.addAll(StatusHelper.listFiles(whatsAppVideosDir, new FragmentStatus.RecentFileFilter(System.currentTimeMillis())));
        }

        if (gbWhatsAppDir.exists() && gbWhatsAppDir.isDirectory()) {
            newItems.addAll(StatusHelper.listFiles(gbWhatsAppDir, null));
        }

        if (businessDir.exists() && businessDir.isDirectory()) {
            newItems.addAll(StatusHelper.listFiles(businessDir, null));
        }

        // Sorting happens before filtering, so the videos that are kept stay newest first across
        // all directories.
        Collections.sort(newItems, LastModifiedFileComparator.LASTMODIFIED_REVERSE);


        for (File file : newItems) {

            // Only videos are kept, and images are dropped.
            if (StatusHelper.isVideo(file.getAbsolutePath())) {
                videos.add(new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName()));
            }
        }
        return videos;
    }

    public static VideosFragment newInstance() {

        Bundle args = new Bundle();

        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(args);

        // Passes pendingItems to StatusCollector.collectStatuses and stores the returned list as
        // items.
        fragment.setItems(StatusCollector.collectStatuses(fragment.pendingItems));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images, container, false);
        // The context is taken here rather than in onCreate. It is then used for the column count,
        // the adapter and the toast.
        context = getActivity();
        int columns = GridUtils.getColumnCount(context);

        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);

        ConstraintLayout emptyView = view.findViewById(R.id.layoutEmptyView);
        RecyclerView recyclerView = view.findViewById(R.id.rvStatusImages);

        final AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.a().a();

        adView.a(adRequest);

        // Load Banner
        adView.setAdListener(new AdListener() {
            // This is the only callback with a body, and it makes the banner visible. The other
            // overrides do nothing.
            @Override
            public void a() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void a(int i) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });

        // loadVideos clears and refills items on the calling thread before the adapter receives
        // it. The empty check below reads the same list.
        VideoAdapter adapter = new VideoAdapter(context, loadVideos(items));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(spacing));
        recyclerView.setAdapter(adapter);

        // The empty state is decided once per view creation, from the fresh scan.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Nothing to show", Toast.LENGTH_SHORT).show();
        } else {
            emptyView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Only the reference is replaced. The next onCreateView clears and refills the new list.
     */
    public void setItems(ArrayList<Object> itemsList) {
        this.items = itemsList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
