/*
 * Shows one Status full screen: images go into a zoomable ZoomageView through Glide, and videos go
 * into a VideoView. newInstance puts the Status in the arguments. onCreateView reads it, shows the
 * view that matches its MediaType and wires the left and right tap areas to the host activity's
 * page navigation. The host calls onPageShown and onPageHidden through VisibilityListener: showing
 * sets the video URI and starts playback once it is prepared, and hiding pauses it. onPause and
 * onResume use wasPlaying so that only a video this fragment paused itself is resumed.
 */
package com.quanevio.statusviewer.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quanevio.statusviewer.activities.StatusDetailsActivity;
import com.quanevio.statusviewer.model.Status;
import com.quanevio.statusviewer.utility.VisibilityListener;
import com.delario.statusaver.R;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;

public class StatusDetailsFragment extends Fragment implements VisibilityListener {

    /**
     * The key for the Status in the arguments Bundle.
     */
    public static String modelKey = "model";

    private Status model;
    private ZoomageView imageView;
    private VideoView videoView;
    /**
     * Set only by onPause when it pauses a running video, and cleared by onResume.
     */
    private boolean wasPlaying = false;

    public static StatusDetailsFragment newInstance(Status status){
        Bundle args = new Bundle();
        args.putSerializable(modelKey, status);
        StatusDetailsFragment fragment = new StatusDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_status_details, container, false);

        Bundle bundle = getArguments();
        // getFileType is called straight away with no null check, so the arguments must hold a
        // Status under modelKey.
        model = (Status) bundle.getSerializable(modelKey);
        imageView = view.findViewById(R.id.imgStatus);
        videoView = view.findViewById(R.id.video_view);

        View leftClickArea = view.findViewById(R.id.clickLeft);
        View rightClickArea = view.findViewById(R.id.clickRight);

        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);

        // MediaType has only IMAGES and VIDEOS, so every VIDEOS entry takes the video branch.
        if (model.getFileType() == Status.MediaType.IMAGES){
            imageView.setVisibility(View.VISIBLE);
            // Disk caching is off, so the image is decoded from the file each time the view is
            // built.
            Glide
                    .with(getContext())
                    .load(Uri.fromFile(new File(model.getFilePath())))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(imageView);


        }else {
            // The video source is not set here. onPageShown sets it.
            videoView.setVisibility(View.VISIBLE);
        }

        rightClickArea.setOnClickListener(new RightClickListener());
        leftClickArea.setOnClickListener(new LeftClickListener());
        return view;
    }

    @Override
    public void onPageHidden() {
        // Only pauses here. Playback is started from onPageShown through the prepared listener.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onPageShown() {
        if (videoView != null) {
            if (videoView.getVisibility() == View.VISIBLE) {
                // A visible video view means the model is a VIDEOS entry. Each call reloads the
                // URI and registers a new prepared listener.
                videoView.setVideoURI(Uri.fromFile(new File(model.getFilePath())));
                videoView.setOnPreparedListener(new VideoPreparedListener());
            }
        }
    }

    @Override
    public void onResume() {
        // Checking visibility first means image pages never touch the video view.
        if (videoView.getVisibility() == View.VISIBLE) {
            // wasPlaying is true only if onPause() paused a running video, so a video the user paused
            // stays paused.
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


    class VideoPreparedListener implements MediaPlayer.OnPreparedListener{

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Runs after each preparation that onPageShown triggers.
            videoView.start();
        }
    }

    /**
     * Both click listeners require getActivity() to return a StatusDetailsActivity. Any other host throws
     * ClassCastException.
     */
    class LeftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((StatusDetailsActivity) getActivity()).showPreviousPage();
        }
    }

    class RightClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((StatusDetailsActivity) getActivity()).showNextPage();
        }
    }

}
