package com.quanevio.statusviewer.fragment;

import android.support.v4.app.h;

public class BaseFragment extends h {

    public BaseFragment(){
    }

}
