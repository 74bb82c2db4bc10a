package com.almevel.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.almevel.activity.MyApplication;
import com.almevel.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListUtilsTest {

    @Test
    public void onlyAnotherKnownStudyYearIsHistory() {
        Context context = RuntimeEnvironment.getApplication();
        MyApplication.setUser(JsonUtils.fromJson("{\"uid\":\"t001\"}", User.class));
        // the current study year is not known yet: nothing is history
        assertFalse(ListUtils.isHistoryYear("2025", context));

        PreferenceStore.getInstance(context).setStudyYear("2026");
        assertFalse(ListUtils.isHistoryYear("2026", context));
        assertFalse(ListUtils.isStudyYearLocked("", context));
        assertTrue(ListUtils.isHistoryYear("2025", context));
        assertTrue(ListUtils.shouldHideByStudyYear("2025", context));
    }
}
