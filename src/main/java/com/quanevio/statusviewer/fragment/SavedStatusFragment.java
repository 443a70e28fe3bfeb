/*
 * Shows one SavedStatus full screen, as either an image or a video, inside a host activity that
 * reports page visibility through VisibilityListener. newInstance stores the model in the
 * arguments. onCreateView reads it back, shows only the matching view and wires the left and right
 * tap areas to the host's page navigation. A video starts only after onPageShown sets its URI and
 * the player reports that it is prepared. onPageHidden, onPause and onResume pause and resume
 * playback around that, and wasPlaying records a pause made by onPause.
 */
package com.quanevio.statusviewer.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quanevio.statusviewer.activities.SavedStoriesDetailsActivity;
import com.quanevio.statusviewer.model.SavedStatus;
import com.quanevio.statusviewer.utility.VisibilityListener;
import com.delario.statusaver.R;

import java.io.File;

public class SavedStatusFragment extends BaseFragment implements VisibilityListener {

    /**
     * The key under which the model is stored, both in the arguments and in the saved state.
     */
    public static String modelKey = "model_saved";
    private SavedStatus model;
    private ImageView imageView;
    private View leftClickArea;
    private View rightClickArea;
    private VideoView videoView;
    /**
     * Set only by onPause and cleared by onResume.
     */
    private boolean wasPlaying = false;

    public static SavedStatusFragment newInstance(SavedStatus savedStatus) {
        Bundle args = new Bundle();
        // putSerializable works here because SavedStatus implements Serializable.
        args.putSerializable(modelKey, savedStatus);
        SavedStatusFragment fragment = new SavedStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_status_fragment_status_details, container, false);

        Bundle bundle = getArguments();
        // The model is read from the arguments on every view creation. If the stored value is
        // null, both views stay hidden but the tap areas are still wired.
        model =  (SavedStatus) bundle.getSerializable(modelKey);
        imageView = view.findViewById(R.id.imgStatus);
        videoView = view.findViewById(R.id.video_view);

        leftClickArea = view.findViewById(R.id.clickLeft);
        rightClickArea = view.findViewById(R.id.clickRight);

        // Both views start hidden so that only the matching one is shown. The video view's
        // visibility is also what onPageShown, onPause and onResume check to decide whether this
        // page holds a video.
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);

        if (model != null) {
            // file type 1 is an image, anything else is played as video
            if (model.getFileType() == 1) {
                imageView.setVisibility(View.VISIBLE);
                // Disk caching is switched off, so each load reads the image from the file again.
                Glide
                        .with(getContext())
                        .load(Uri.fromFile(new File(model.getFilePath())))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(imageView);

            } else {
                // No source is set here. onPageShown assigns the URI and playback starts once the file
                // is prepared.
                videoView.setVisibility(View.VISIBLE);
            }
        }

        rightClickArea.setOnClickListener(new RightClickListener());
        leftClickArea.setOnClickListener(new LeftClickListener());

        return view;
    }

    @Override
    public void onPageHidden() {
        // onPageHidden only pauses a running video. It never starts one.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPageShown() {
        if (videoView != null) {
            if (videoView.getVisibility() == View.VISIBLE) {
                // model is non-null here, because a null model leaves the video view hidden. Each
                // call sets the URI again, so a page shown twice reloads the file and plays once
                // it is prepared.
                videoView.setVideoURI(Uri.fromFile(new File(model.getFilePath())));
                videoView.setOnPreparedListener(new VideoPreparedListener());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The model is saved under the same key, but onCreateView reads it from the arguments, not
        // from this bundle.
        bundle.putSerializable(modelKey, model);
    }

    @Override
    public void onResume() {
        // wasPlaying is set only by onPause() when it pauses a running video, so playback resumes only
        // after that kind of interruption.
        if (videoView.getVisibility() == View.VISIBLE) {
            if (wasPlaying) {
                videoView.start();
                wasPlaying = false;
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                videoView.pause();
                wasPlaying = true;
            }
        }
        super.onPause();
    }

    /**
     * The cast requires getActivity() to return a SavedStoriesDetailsActivity. Any other host throws
     * ClassCastException.
     */
    class RightClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((SavedStoriesDetailsActivity) getActivity()).showNextPage();
        }
    }

    /**
     * A new instance is registered on each onPageShown call.
     */
    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts playback only after the URI set in onPageShown has been prepared.
            videoView.start();
        }
    }

    class LeftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((SavedStoriesDetailsActivity) getActivity()).showPreviousPage();
        }
    }
}
