/*
 * Shows two forms, one for binding by phone and one for binding an existing user, and a radio
 * group switches between them in the content frame. initFragments fills the fragment list in
 * radio-button order, registers the checked-change listener and then checks the first button,
 * which makes onCheckedChanged show the phone fragment. Each fragment subclass closes the activity
 * once its submit completes.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BandPhoneFragment;
import com.almevel.acfragment.BandUserFragment;

import java.util.ArrayList;
import java.util.List;

public class AllyLoginActivity extends BaseViewActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.banded_phone)
    RadioButton bandedPhone;
    @Bind(R.id.banded_user)
    RadioButton bandedUser;
    @Bind(R.id.radio_group)
    RadioGroup radio_group;
    @Bind(R.id.content)
    FrameLayout content;
    /**
     * Indexed by each radio button's position in the group, so the list order must match the
     * button order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ally_login);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.ally_title_text));
        showBackButton(true);
        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initFragments() {
        phoneFragment = new PhoneFragment();
        userFragment = new UserFragment();
        fragments.add(phoneFragment);
        fragments.add(userFragment);

        // The listener is registered before the first button is checked; in the other order the
        // first check would fire no callback and the frame would stay empty.
        radio_group.setOnCheckedChangeListener(this);
        RadioButton rb = (RadioButton) radio_group.getChildAt(0);
        rb.setChecked(true);

    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, AllyLoginActivity.class));
    }

    private BandPhoneFragment phoneFragment;
    private BandUserFragment userFragment;

    /** Named, as the support library adds no anonymous fragment: a finished binding closes this screen. */
    public static class PhoneFragment extends BandPhoneFragment {
        @Override
        public void onSubmitDone() {
            super.onSubmitDone();
            getActivity().finish();
        }
    }

    /**
     * Mirrors PhoneFragment for the user-binding form.
     */
    public static class UserFragment extends BandUserFragment {
        @Override
        public void onSubmitDone() {
            super.onSubmitDone();
            getActivity().finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        // The checked button's child index picks the fragment, so the second button shows
        // userFragment; replace removes whichever fragment was shown before.
        int index = group.indexOfChild(radioButton);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragments.get(index));
        fragmentTransaction.commit();
    }
}
