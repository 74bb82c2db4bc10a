package com.almevel.acfragment;

import android.network.StringResponseHandler;

import com.almevel.api.ApiRequests;

import java.util.Map;

/**
 * 地区资源：与学校资源页相同的列表、筛选和分页，数据取自地区分享
 */
public class ResRegionFragment extends ResSchoolBookFragment {

    public ResRegionFragment() {
    }

    public ResRegionFragment(String dirId) {
        super(dirId);
    }

    @Override
    protected void requestPage(Map<String, String> params, StringResponseHandler handler) {
        ApiRequests.findAreaFilePage(getContext(), params, handler);
    }
}
