/*
 * Supplies the page for the fourth tab: newInstance builds the fragment with an empty argument
 * Bundle, and onCreateView inflates fragment_fourth and hands the view back for the
 * FragmentManager to place.
 */
package com.fenrevik.fenrevik.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrevik.fenrevik.R;

/**
 * The fourth tab: a page that names its tab.
 */
public class FourthFragment extends Fragment {

    public static Fragment newInstance() {
        FourthFragment fragment = new FourthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself, so attaching here would add it twice.
        return inflater.inflate(R.layout.fragment_fourth, container, false);
    }
}
