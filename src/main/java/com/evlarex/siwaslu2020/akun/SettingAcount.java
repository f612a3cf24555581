/*
 * Fragment that inflates the settings layout and makes its two text rows start other screens with
 * a slide-in animation; it keeps only view references, which are set again on each onCreateView.
 */
package com.evlarex.siwaslu2020.akun;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlarex.siwaslu2020.R;

/**
 * Settings tab: "Profil" opens ProfileActivity and "Buku Panduan" opens ManualActivity.
 */
public class SettingAcount extends Fragment {

    protected static final String TAG = SettingAcount.class.getSimpleName();

    View rootView;
    TextView mtvProfil, mtvBukuPanduan;

    /**
     * The platform recreates fragments through this empty public constructor, so it must stay.
     */
    public SettingAcount() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root its layout parameters while the
        // fragment manager does the attaching.
        rootView = inflater.inflate(R.layout.fragment_setting_acount, container, false);
        mtvProfil = (TextView) rootView.findViewById(R.id.tvProfil);
        mtvBukuPanduan = (TextView) rootView.findViewById(R.id.tvBukuPanduan);

        mtvProfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither screen gets extras.
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide replaces the default transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mtvBukuPanduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManualActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        return rootView;
    }
}
