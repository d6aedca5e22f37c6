/*
 * Adds nothing to LeyoFragment: both overrides only call the base method, so its view is whatever
 * the base onCreateView returns.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.base.LeyoFragment;

public class SystemMessageFragment extends LeyoFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
