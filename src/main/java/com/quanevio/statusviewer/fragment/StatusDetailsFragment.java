package com.quanevio.statusviewer.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.a.a.d.b.b_2;
import com.a.a.e_2;
import com.quanevio.statusviewer.activities.StatusDetailsActivity;
import com.quanevio.statusviewer.models.Status;
import com.quanevio.statusviewer.utility.VisibilityListener;
import com.delario.statusaver.R;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;

/**
 * Detail page for one Status. It follows the same flow as SavedStatusFragment but branches on
 * Status.MediaType and is hosted by StatusDetailsActivity.
 */
public class StatusDetailsFragment extends h implements VisibilityListener {

    /**
     * Not the same key as SavedStatusFragment.modelKey, so arguments from one fragment cannot be
     * read by the other.
     */
    public static String modelKey = "model";

    private Status model;
    private ZoomageView imageView;
    private VideoView videoView;
    private boolean wasPlaying = false;

    public static StatusDetailsFragment newInstance(Status status){
        Bundle args = new Bundle();
        args.putSerializable(modelKey, status);
        StatusDetailsFragment fragment = new StatusDetailsFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void A() {
        super.A();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_status_details, container, false);

        Bundle bundle = k();
        // The model must be present, because getFileType is called on it below without a check.
        model = (Status) bundle.getSerializable(modelKey);
        imageView = view.findViewById(R.id.imgStatus);
        videoView = view.findViewById(R.id.video_view);

        View leftClickArea = view.findViewById(R.id.clickLeft);
        View rightClickArea = view.findViewById(R.id.clickRight);

        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);

        // Only IMAGES uses the zoomable image view. Every other type, including VIDEOS, takes the
        // video branch.
        if (model.getFileType() == Status.MediaType.IMAGES){
            imageView.setVisibility(View.VISIBLE);
            e_2
                    .a(o())
                    .a(Uri.fromFile(new File(model.getFilePath())))
                    .a(b_2.NONE)
                    .a(imageView);


        }else {
            videoView.setVisibility(View.VISIBLE);
        }

        rightClickArea.setOnClickListener(new RightClickListener());
        leftClickArea.setOnClickListener(new LeftClickListener());
        return view;
    }

    @Override
    public void onShow() {
        // Only pauses here. Playback is started from onHide through the prepared listener.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onHide() {
        if (videoView != null) {
            // Each call reassigns the URI, so the file is prepared again and restarts from the
            // beginning.
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVideoURI(Uri.fromFile(new File(model.getFilePath())));
                videoView.setOnPreparedListener(new VideoPreparedListener());
            }
        }
    }

    @Override
    public void y() {
        if (videoView.getVisibility() == View.VISIBLE) {
            // wasPlaying is true only if z() paused a running video, so a video the user paused
            // stays paused.
            if (wasPlaying) {
                videoView.start();
                wasPlaying = false;
            }
        }
        super.y();
    }

    @Override
    public void z() {
        if (videoView.getVisibility() == View.VISIBLE) {
            // The flag is recorded only when something was actually playing.
            if (videoView.isPlaying()) {
                videoView.pause();
                wasPlaying = true;
            }
        }
        super.z();
    }


    class VideoPreparedListener implements MediaPlayer.OnPreparedListener{

        @Override
        public void onPrepared(MediaPlayer mp) {
            videoView.start();
        }
    }

    /**
     * Both click listeners require m() to return a StatusDetailsActivity. Any other host throws
     * ClassCastException.
     */
    class LeftClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((StatusDetailsActivity) m()).showPreviousPage();
        }
    }

    class RightClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((StatusDetailsActivity) m()).showNextPage();
        }
    }

}
