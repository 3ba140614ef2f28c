/*
 * Shows a single image whose drawable resource id arrives in the fragment arguments under the key
 * "data". onCreate reads the id, and onCreateView inflates the guide layout without attaching it,
 * because the fragment manager attaches the view. onViewCreated then applies the id as the image's
 * background.
 */
package com.cylario.qdxhy.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylario.qdxhy.R;

/**
 * @path: com.cylario.qdxhy.login.fragment.GuideFragment
 */

public class GuideFragment extends Fragment
{
    private int bgRes;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to have been set before the fragment is created; getInt returns 0
        // when the key is absent.
        bgRes = getArguments().getInt("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_guide, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) getView().findViewById(R.id.image);
        imageView.setBackgroundResource(bgRes);
    }

}
