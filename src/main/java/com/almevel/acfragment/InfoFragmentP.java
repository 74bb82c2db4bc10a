/*
 * Inflates a fixed profile layout with no bound fields, loaded data or other behaviour.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.su.zhaorui.R;

public class InfoFragmentP extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_info3, null);
    }
}
