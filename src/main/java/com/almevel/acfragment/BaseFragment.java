/*
 * Fragment base whose showMessage, loadData, reload and setResource hooks do nothing unless
 * overridden.
 */
package com.almevel.acfragment;

import android.support.v4.app.Fragment;

import com.almevel.entity.ResourceId;

public class BaseFragment extends Fragment {

    public void showMessage(String msg) {

    }

    public void loadData() {

    }

    public void reload() {

    }

    public void setResource(ResourceId resourceId) {

    }
}
