/*
 * Shows the statuses in the saved folder as a grid of thumbnails, and an empty view when there are
 * none. onCreate first fills the statuses list through StatusHelper.loadStatuses. It then builds
 * the grid around that list and decides from the same list whether the empty view starts shown.
 * The adapter receives SAVED_TYPE as well as the list. Its delete listener is the only other code
 * here that touches the empty view.
 */
package com.quanevio.statusviewer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.quanevio.statusviewer.adapters.SavedStoriesAdapter;
import com.quanevio.statusviewer.model.SavedStatus;
import com.quanevio.statusviewer.utility.EdgeSpacingDecoration;
import com.quanevio.statusviewer.utility.GridUtils;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.delario.statusaver.R;

import java.util.ArrayList;

/**
 * Grid of the statuses saved to the View Status folder.
 */
public class SavedStoriesActivity extends AppCompatActivity {

    /**
     * Any type but 5 makes StatusHelper.loadStatuses list the saved statuses folder.
     */
    private static final int SAVED_TYPE = 6;
    /**
     * StatusHelper.loadStatuses fills this list in place. The same list object then goes to the
     * adapter and to the isEmpty check at the end of onCreate.
     */
    private ArrayList<SavedStatus> statuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_stories);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs before the adapter is made and before the emptiness check, because both of them
        // read statuses.
        StatusHelper.loadStatuses(SAVED_TYPE, statuses);
        View emptyView = findViewById(R.id.layoutEmptyView);
        RecyclerView recyclerView = findViewById(R.id.rvStatusImages);
        // GridUtils turns the width in pixels into dp by dividing by density, then divides by 110
        // dp per column, never going below one. For example, a 1080-pixel screen at density 3 is
        // 360 dp, which gives 3 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, GridUtils.getColumnCount(this)));
        // getDimensionPixelSize turns the spacing dimension into whole pixels for the decoration.
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing)));
        SavedStoriesAdapter adapter = new SavedStoriesAdapter(this, statuses, SAVED_TYPE);
        // Shows the empty view once the last saved status is deleted.
        adapter.setDeleteListener(() -> emptyView.setVisibility(View.VISIBLE));
        recyclerView.setAdapter(adapter);
        // Sets the starting state from the list as loaded: VISIBLE when nothing was found, GONE
        // otherwise.
        emptyView.setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button acts the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Menu items other than Up fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
