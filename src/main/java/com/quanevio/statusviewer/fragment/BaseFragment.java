/*
 * Common Fragment superclass with only an empty public constructor.
 */
package com.quanevio.statusviewer.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment(){
    }

}
