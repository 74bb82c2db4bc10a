/*
 * Shows the fragment_period_res layout, inflated without a parent, and adds no behaviour of its
 * own beyond BaseFragment.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.su.zhaorui.R;

public class PeriodResFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_period_res, null);
    }
}
