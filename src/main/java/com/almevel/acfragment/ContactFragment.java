/*
 * Shows a contacts hub whose four buttons each open another activity: contacts, friends, groups or
 * attentions. ButterKnife binds only the shared click handler, and onClick maps the clicked view's
 * id to the activity to start.
 */
package com.almevel.acfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.MyAttentionActivity;
import com.almevel.activity.MyFriendsActivity;
import com.almevel.activity.MyGroupsActivity;
import com.yhxu.contact.ContactsActivity;

public class ContactFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the XML root are not resolved against a
        // container.
        View view=inflater.inflate(R.layout.fragment_contacts,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(value={R.id.rb_contacts,R.id.rb_friends,R.id.rb_groups,R.id.rb_attentions})
    @Override
    public void onClick(View view) {
        // An id other than the four bound ones matches no case and does nothing. Each case starts
        // a new activity with an explicit Intent and leaves this screen open.
        switch (view.getId()) {
            case R.id.rb_contacts:
                startActivity(new Intent(getActivity(), ContactsActivity.class));
                break;
            case R.id.rb_groups:
                startActivity(new Intent(getActivity(), MyGroupsActivity.class));
                break;
            case R.id.rb_friends:
                startActivity(new Intent(getActivity(), MyFriendsActivity.class));
                break;
            case R.id.rb_attentions:
                startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
