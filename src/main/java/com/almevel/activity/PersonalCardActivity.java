/*
 * Shows one person's card. start passes the person's id, nickname and avatar URL as extras, and
 * onCreate binds the views and shows those values as placeholders. loadCard then fetches the full
 * card using the signed-in user's credentials, and onCardLoaded parses the reply into personCard.
 * It replaces the placeholders, sets which friend buttons are visible, and builds one pager page
 * per class entry, or a single page when there are none. Clicks go through onClick; the
 * friend-request and unfriend calls close the activity on success, the unfriend one with result
 * code 103.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.InfoFragmentAT;
import com.almevel.acfragment.InfoFragmentS;
import com.almevel.api.ApiRequests;
import com.almevel.entity.PersonCardBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.entity.UserCardBean;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.NickAndHeadCache;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.HeadView;
import com.almevel.views.InputDialog;
import com.tencent.imsdk.TIMConversationType;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息（名片）
 */
public class PersonalCardActivity extends BaseViewActivity implements View.OnClickListener {

    @Bind(R.id.btn_add_friends)
    Button btnAddFriends;
    @Bind(R.id.btn_sendMsg)
    Button btnSendMsg;
    @Bind(R.id.btn_del_friends)
    Button mBtnDelFriends;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.add)
    ImageButton add;
    @Bind(R.id.personal_header)
    HeadView personalHeader;
    @Bind(R.id.personal_name)
    TextView personalName;
    @Bind(R.id.person_tabs)
    PagerSlidingTabStrip mPersonTabs;
    @Bind(R.id.person_viewpager)
    ViewPager mPersonViewpager;
    @Bind(R.id.btn_wait)
    Button mBtnWaitAgree;
    @Bind(R.id.btn1)
    ImageButton mBtnQrCode;
    @Bind(R.id.bottom_btn)
    LinearLayout mBottomBtn;

    /**
     * Id of the person being shown, taken from the intent; it is sent as personNo when loading the
     * card and as friendNo in friend requests and unfriending.
     */
    private String userId;
    private String nickName;
    /**
     * The signed-in user, set in initViews; every request reads its uid, token and userNo, so it
     * must be set before loadCard runs.
     */
    private User user;
    private String headUrl;
    /**
     * personCards and userCards grow in step with fragments in setupFragments, so their sizes give
     * the adapter's page count while fragments supplies the pages themselves.
     */
    private List<PersonCardBean> personCards = new ArrayList<>();
    private List<UserCardBean> userCards = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Null until the card request succeeds and parses; onClick and showBigHead check for that
     * before reading it.
     */
    private PersonCardBean personCard;// 接口返回的名片实体

    /**
     * Shows the intent's nickname and avatar right away so the header is filled while the card
     * loads; onCardLoaded later overwrites them with the card's values.
     */
    private void initViews() {

        showBackButton(true);
        setTitleText(getResources().getString(R.string.personal_card));
        setupImageButton(R.id.btn1, R.drawable.icon_ewm, this);

        user = MyApplication.getUser(this);

        personalName.setText(nickName);
        personalHeader.setUserInfo(userId, nickName, headUrl);


    }

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, String userId, String nickName, String headUrl) {
        Intent intent = new Intent(context, PersonalCardActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }

    /**
     * When the card's userNo equals the signed-in user's, mBottomBtn is hidden and
     * updateFriendButtons is skipped. The adapter is only created after setupFragments, so
     * getCount and getItem see the filled lists.
     */
    private void onCardLoaded(ResponseResult result) {
        personCard = JsonUtils.fromJson(result.getResult(), PersonCardBean.class);
        if (personCard == null) return;
        if (personCard.getUserNo().equals(user.getUserNo())) {
            mBottomBtn.setVisibility(View.GONE);
        } else {
            updateFriendButtons();
        }

        personalName.setText(personCard.getRealName());
        String avatar = personCard.getHeadPath();
        personalHeader.setUserInfo(personCard.getUserNo(), personCard.getRealName(), avatar);

        // Caches name and avatar only for people other than the signed-in user, keyed by their
        // userNo.
        if(!MyApplication.getUser(this).getUserNo().equals(personCard.getUserNo())) {
            NickAndHeadCache.saveNickAndHead(this, personCard.getUserNo(), personCard.getRealName(), personCard.getHeadPath(), 1);
        }

        setupFragments();

        PersonalPagerAdapter adapter = new PersonalPagerAdapter(getSupportFragmentManager());
        mPersonViewpager.setAdapter(adapter);
        mPersonTabs.setViewPager(mPersonViewpager);
    }

    private void loadCard() {
        SortTreeMap param = new SortTreeMap();
        param.put("uid", user.getUid());
        param.put("token", user.getToken());
        param.put("userNo", user.getUserNo());
        param.put("personNo", userId);

        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);

                // A missing or empty result counts as failure: a toast is shown and the activity
                // closes instead of showing an empty card.
                if (response.getResult() == null || response.getResult().length() == 0) {
                    Toast.makeText(PersonalCardActivity.this, "获取个人名片失败", Toast.LENGTH_SHORT).show();
                    PersonalCardActivity.this.finish();
                } else {
                    onCardLoaded(response);
                }
            }

        };
        ApiRequests.getPersonCard(this, RequestSigner.signParams(param), handler);
    }

    private void sendFriendRequest(String txt) {
        SortTreeMap params = new SortTreeMap();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("userNo", user.getUserNo());
        // personName carries the sender's own real name, while msg carries the text confirmed in
        // the dialog from showAddFriendDialog.
        params.put("personName", user.getRealName());
        params.put("friendNo", userId);
        params.put("msg", txt);

        ResponseHandler responseHandler = new ResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);

                Toast.makeText(PersonalCardActivity.this, "发送好友申请成功", Toast.LENGTH_SHORT).show();

                PersonalCardActivity.this.finish();
            }
        };

        ApiRequests.sendAddFriendRequest(this, RequestSigner.signParams(params), responseHandler);
    }

    /**
     * 数据拿到之后填充相应的fragment
     * */
    private void setupFragments() {
        // A card whose class list has three entries yields three InfoFragmentS pages with indices
        // 0, 1 and 2 and three userCards. A null or empty list yields one InfoFragmentAT page and
        // one entry in personCards.
        if (ListUtils.isEmpty(personCard.getStuClass())) {
            personCards.add(personCard);
            fragments.add(new InfoFragmentAT(personCard));
        } else {
            for (int i = 0; i < personCard.getStuClass().size(); i++) {
                userCards.add(personCard.getStuClass().get(i));
                fragments.add(new InfoFragmentS(i, personCard));
            }
        }
        // Hides the bottom bar when the signed-in user's identity is anything other than 1 and the
        // shown card has classes, even if updateFriendButtons has just made buttons visible.
        if (user.getIdentity().getIdentity() != 1 && !ListUtils.isEmpty(personCard.getStuClass())) {
            mBottomBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the pages built by setupFragments; it must only be created after personCard is set,
     * since getCount and getPageTitle read it.
     */
    class PersonalPagerAdapter extends FragmentStatePagerAdapter {

        public PersonalPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // A null or empty class list counts pages from personCards, otherwise from userCards.
            if (ListUtils.isEmpty(personCard.getStuClass())) {
                if (personCards != null) {
                    return personCards.size();
                }
            } else {
                if (userCards != null) {
                    return userCards.size();
                }
            }

            return 0;
        }

        /**
         * Every tab shows the same organisation name from the card, whatever the position.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return personCard.getOrgName();
        }

        /**
         * position stays within fragments because getCount returns the size of a list filled
         * alongside it.
         */
        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }
    }


    @Override
    @OnClick({R.id.btn_add_friends, R.id.btn_sendMsg,
            R.id.btn_del_friends, R.id.btn1, R.id.personal_header})
    public void onClick(View v) {
        // Handles both the ButterKnife-bound clicks and clicks from the btn1 listener registered
        // in initViews.
        switch (v.getId()) {

            case R.id.personal_header:
                showBigHead();
                break;
            case R.id.btn_add_friends:
                showAddFriendDialog();
                break;
            case R.id.btn_del_friends:
                // deleteFriend runs only from the confirm button's listener; the cancel button is
                // given no listener.
                CountdownDialog.showChoiceDialog("删除好友", "确定要解除好友关系?",
                        "确定", "取消", this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFriend();
                            }
                        }, null);

                break;
            case R.id.btn_sendMsg:
                ChatActivity.start(this, userId, nickName, TIMConversationType.C2C);
                break;
            // Before the card arrives, this falls back to the intent's avatar and nickname;
            // afterwards it uses the card's avatar and real name.
            case R.id.btn1:
                if (personCard == null) {
                    TwoCodeActivity.start2(this, userId, headUrl, nickName, 1);
                } else {
                    TwoCodeActivity.start2(this, userId, personCard.getHeadPath(), personCard.getRealName(), 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * isFriend：0 陌生人，1 好友，2 待同意
     * */
    private void updateFriendButtons() {
        // A value other than "0", "1" or "2" changes none of the three friend buttons, while the
        // send-message button is shown in every case.
        if(personCard.getIsFriend().equals("1")) {
            mBtnDelFriends.setVisibility(View.VISIBLE);
        } else if(personCard.getIsFriend().equals("0")) {
            btnAddFriends.setVisibility(View.VISIBLE);
        } else if(personCard.getIsFriend().equals("2")) {
            mBtnWaitAgree.setVisibility(View.VISIBLE);
        }
        btnSendMsg.setVisibility(View.VISIBLE);
    }

    private void showAddFriendDialog() {
        InputDialog dialog = new InputDialog(this, "好友请求", "请输入好友姓名", InputType.TYPE_CLASS_TEXT) {

            @Override
            public void onConfirm(String content) {
                sendFriendRequest(content);
            }
        };
        // Input is capped at 30 characters. The text field is prefilled only after showDialog,
        // with a greeting built from the signed-in user's real name.
        dialog.setMaxLength(30);
        dialog.showDialog();

        dialog.editText.setText("我是" + MyApplication.getUser(this).getRealName());
    }


    private void deleteFriend() {
        SortTreeMap map = new SortTreeMap();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        map.put("userNo", user.getUserNo());
        map.put("friendNo", userId);

        ResponseHandler responseHandler = new ResponseHandler(this, Loading.show(null, this, "正在提交...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);

                Toast.makeText(PersonalCardActivity.this, "解除好友关系成功", Toast.LENGTH_SHORT).show();

                // The result code is set before finish so that the activity which started this one
                // receives 103.
                PersonalCardActivity.this.setResult(103);
                PersonalCardActivity.this.finish();
            }
        };

        ApiRequests.removeFriend(this, RequestSigner.signParams(map), responseHandler);
    }

    /**
     * Does nothing until the card has loaded. On Lollipop and later it animates the header into
     * BigHeadImgActivity as a shared element named "userIcon"; older versions start it without the
     * transition, using the same four values.
     */
    private void showBigHead() {
        if (null == personCard) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> userIcon = new Pair<>((View) personalHeader, "userIcon");
            Intent intent = new Intent(this, BigHeadImgActivity.class);
            intent.putExtra("userNo", personCard.getUserNo());
            intent.putExtra("url", personCard.getHeadPath());
            intent.putExtra("nickName", personCard.getRealName());
            intent.putExtra("type", 1);

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, userIcon);
            startActivity(intent, options.toBundle());
        } else {
            BigHeadImgActivity.start(this, personCard.getUserNo(), personCard.getHeadPath(), personCard.getRealName(), 1);
        }

    }

    /**
     * Order matters here: views must be bound before initViews writes to them, and the extras must
     * be read before initViews displays them. initViews must also set user before loadCard reads
     * its credentials.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        headUrl = getIntent().getStringExtra("headUrl");


        initViews();
        loadCard();

    }

    /**
     * Unbinding after the superclass call nulls the bound view fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }
}
