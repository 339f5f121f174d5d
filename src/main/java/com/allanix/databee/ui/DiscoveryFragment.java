package com.allanix.databee.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;

public class DiscoveryFragment extends Fragment {
    AppManager appManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        appManager = (AppManager) getActivity().getApplication();
        view.findViewById(R.id.discovery_booklist).setOnClickListener(new DiscoveryBooklistClickListener(this));
        view.findViewById(R.id.discovery_joblist).setOnClickListener(new DiscoveryJoblistClickListener(this));
        view.findViewById(R.id.discovery_translate).setOnClickListener(new DiscoveryTranslateClickListener(this));
        return view;
    }
}
