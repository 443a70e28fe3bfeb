/*
 * Shows image statuses in a grid, with a banner ad and an empty-state view. The static loadImages
 * merges files from up to three status directories, sorts them newest first and keeps only the
 * images as Status entries. onCreate must run before onCreateView: it captures the context, the
 * spacing and the column count, and refills items through loadImages. onCreateView then binds that
 * list to a StoriesAdapter. newInstance and setItems can swap the items list beforehand, but
 * onCreate refills whichever list is held at that point.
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

import com.quanevio.statusviewer.adapters.StoriesAdapter;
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

public class ImagesFragment extends Fragment {

    /**
     * Static and shared by all instances, and rewritten on every loadImages call.
     */
    static File businessDir;
    Context context;
    /**
     * setItems swaps this reference. The list held when onCreate runs is the one that gets cleared
     * and refilled.
     */
    ArrayList<Object> items = new ArrayList<>();
    private int spacing, columnCount;
    /**
     * Passed to StatusCollector.collectStatuses in newInstance, and the list it returns becomes
     * items.
     */
    private ArrayList<Object> pendingItems = new ArrayList<>();

    int layoutAnimation = R.anim.layout_animation_from_bottom;

    public static ArrayList<Object> loadImages(ArrayList<Object> items) {

        // Cleared in place, as in FragmentStatus.loadStatuses, so a list already bound to an
        // adapter shows the new scan.
        items.clear();

        ArrayList<File> newItems = new ArrayList<>();

        File whatsAppDir = StatusHelper.getWhatsAppStatusDir();
        businessDir = StatusHelper.getWhatsAppBusinessStatusDir();
        File gbWhatsAppDir = StatusHelper.getGbWhatsAppStatusDir();

        if (whatsAppDir.exists() && whatsAppDir.isDirectory()) {
            // Reuses FragmentStatus.RecentFileFilter, so only this directory is limited to files
            // changed within one day of now.
            newItems.addAll(StatusHelper.listFiles(whatsAppDir, new FragmentStatus.RecentFileFilter(System.currentTimeMillis())));
        }

        if (gbWhatsAppDir.exists() && gbWhatsAppDir.isDirectory()) {
            newItems.addAll(StatusHelper.listFiles(gbWhatsAppDir, null));
        }

        if (businessDir.exists() && businessDir.isDirectory()) {
            newItems.addAll(StatusHelper.listFiles(businessDir, null));
        }

        // Sorting happens before filtering, so the images that are kept stay newest first across
        // all directories.
        Collections.sort(newItems, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

        for (File file : newItems) {

            // Only images are kept. Videos and any other files are dropped, unlike FragmentStatus,
            // which keeps both.
            if (StatusHelper.isImage(file.getAbsolutePath())) {

                items.add(new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName()));
            }
        }
        return items;
    }

    public static ImagesFragment newInstance() {

        Bundle args = new Bundle();

        ImagesFragment fragment = new ImagesFragment();
        // The arguments Bundle is empty, and nothing in this class reads it back.
        fragment.setArguments(args);

        // items is replaced by the StatusCollector list here, but onCreate(Bundle) later clears and
        // refills that same list through loadImages.
        fragment.setItems(StatusCollector.collectStatuses(fragment.pendingItems));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images, container, false);
        ConstraintLayout emptyView = view.findViewById(R.id.layoutEmptyView);
        RecyclerView recyclerView = view.findViewById(R.id.rvStatusImages);

        final AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.a().a();

        // The banner is requested each time the view is built. It is shown only through the
        // listener below.
        adView.a(adRequest);

        // Load Banner
        adView.setAdListener(new AdListener() {
            // This is the only callback with a body, and it makes the banner visible. The other
            // four overrides do nothing.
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

        // The adapter gets the items list as it was filled in onCreate.
        StoriesAdapter adapter = new StoriesAdapter(getActivity(), items);
        // columnCount is set in onCreate(Bundle), which must run first. Left at 0, GridLayoutManager
        // rejects the span count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(spacing));
        recyclerView.setAdapter(adapter);

        // The empty state is decided once, from the size of the list at view creation.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // context is assigned in onCreate(Bundle). The toast depends on it being set.
            Toast.makeText(context, "Nothing to show", Toast.LENGTH_SHORT).show();
        } else {
            emptyView.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toast in onCreateView and for the GridUtils call below.
        context = getActivity();

        spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        // Passed unchanged to GridLayoutManager in onCreateView.
        columnCount = GridUtils.getColumnCount(context);

        // The scan runs on the calling thread during onCreate, before any view exists.
        loadImages(items);
    }

    /**
     * Only the reference is replaced. A call made after onCreateView does not reach the adapter,
     * which keeps the earlier list.
     */
    public void setItems(ArrayList<Object> itemsList) {
        this.items = itemsList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
