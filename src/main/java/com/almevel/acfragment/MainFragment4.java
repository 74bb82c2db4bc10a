/*
 * Shows the signed-in user's profile tab: name, school, avatar with a blurred copy of it as header
 * background, and, for identity 1, a points balance fetched from the server. onCreateView binds
 * the views through ButterKnife, sets visibility by identity and installs a tap counter on the
 * location label. onStart refills the profile, and setUserVisibleHint refreshes the points
 * whenever the tab becomes visible. Clicks on the bound rows go through one onClick switch that
 * opens other activities, while the score rows get listeners attached in code. Ten quick taps on
 * the location label, on a device reporting Knox support, open a password dialog that leads to
 * KnoxActivity.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.AppListActivity;
import com.almevel.activity.BigHeadImgActivity;
import com.almevel.activity.ConfigMainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.MyDownLoadingActivity;
import com.almevel.activity.PersonalDetailsActivity;
import com.almevel.activity.TeacherSetSubjectActivity;
import com.almevel.activity.TwoCodeActivity;
import com.almevel.activity.score.ScoreBoardActivity;
import com.almevel.activity.score.ScoreDetailActivity;
import com.almevel.activity.score.ScoreExchangActivity;
import com.almevel.android.samsung.mdm.DeviceManagerPolicy;
import com.almevel.android.samsung.setting.KnoxActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.ScoreBean;
import com.almevel.entity.User;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.HeadView;

import java.util.HashMap;
import java.util.Map;

public class MainFragment4 extends BaseFragment {
    private User user;
    private Context context;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_location)
    TextView userLocation;
    @Bind(R.id.info_tv)
    TextView infoTv;
    @Bind(R.id.user_icon)
    HeadView userIcon;
    @Bind(R.id.setting)
    LinearLayout setting;

    /**
     * 模糊背景
     */
    @Bind(R.id.headbg)
    ImageView headbg;

    @Bind(R.id.info)
    LinearLayout info;//个人信息

    @Bind(R.id.teaching_setting)
    LinearLayout teachingSetting;//教学设置

    @Bind(R.id.student_down_load)
    LinearLayout down_load_ll;//下载

    @Bind(R.id.apps_layout)
    LinearLayout apps_layout;//我的应用

    @Bind(R.id.user_score)
    TextView user_score;//用户积分

    /**
     * Last point value received from the server, as text. It is passed to ScoreDetailActivity as
     * the "score" extra and is null until the first successful load.
     */
    private String scoreText;

    @Bind(R.id.user_score_layout)
    LinearLayout user_score_layout;//积分布局
    @Bind(R.id.user_score_board_layout)
    LinearLayout user_score_board_layout;//积分排行布局
    @Bind(R.id.user_score_exchange_layout)
    LinearLayout user_score_exchange_layout;//积分兑换布局

    /**
     * Static, so every instance of this fragment shares one counter. It counts taps that each
     * follow the previous tap within 2000 ms.
     */
    private static int tapCount = 0;
    private long lastTapTime;
    private long currentTapTime;


    /**
     * Identity 1 shows the score label and its layout, and any other value hides them. The score
     * listeners are attached in both cases.
     */
    private void setScoreVisible(int identity) {
        if (identity == 1) {
            user_score.setVisibility(View.VISIBLE);
            user_score_layout.setVisibility(View.VISIBLE);
        } else {
            user_score.setVisibility(View.GONE);
            user_score_layout.setVisibility(View.GONE);
        }
        bindScoreListeners();
    }

    private void bindTapListener() {
        userLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap more than 2000 ms after the previous one resets the count to 0, and a
                // quicker tap adds 1. After a pause, the first tap sets 0 and taps 2 through 11
                // reach 10. Because the check uses equality, a twelfth quick tap (count 11) does
                // not reopen the dialog.
                currentTapTime = System.currentTimeMillis();
                if (currentTapTime - lastTapTime > 2000)
                    tapCount = 0;
                else
                    tapCount++;
                lastTapTime = currentTapTime;
                if (10 == tapCount && DeviceManagerPolicy.isSystemSupportKnox()) {
                    showAdminDialog();
                }
            }
        });
    }

    /**
     * 管理员密码验证弹出窗口
     */
    private Dialog adminDialog;

    private void showAdminDialog() {
        // A new dialog is built on every call. The field keeps the latest one so that
        // onDestroyView can dismiss it.
        adminDialog = new Dialog(context, R.style.myDialogTheme);
        adminDialog.setCanceledOnTouchOutside(false);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_layout_admin_pwd, null);
        adminDialog.setContentView(root);

        Button btnLogin = root.findViewById(R.id.login_ok);
        Button btnCancel = root.findViewById(R.id.login_cancel);

        final EditText passwordEdit = root.findViewById(R.id.login_pwd_et);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener only shows a warning when the text exceeds 6 characters; it does
                // not change the text.
                if (s.length()>6){
                    Toast.makeText(context, "密码为6位的字符", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed input is compared with a fixed string. On a mismatch nothing happens
                // and the dialog stays open.
                String passwd = passwordEdit.getText().toString().trim();


                if ("ADMIN_PASSWORD_PLACEHOLDER".equals(passwd)) {
                    Intent intent = new Intent(getActivity(), KnoxActivity.class);
                    startActivity(intent);
                    adminDialog.dismiss();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adminDialog.dismiss();
            }
        });

        try {
            // The width is set after show(), so it overrides the theme's size. For example, a
            // display 1280 px wide gives 1280 * 2 / 5 = 512 px. Any exception while showing is
            // only printed.
            if (context != null && !adminDialog.isShowing()) {
                adminDialog.show();
                WindowManager.LayoutParams params = adminDialog.getWindow().getAttributes();
                if (params != null) {
                    params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5;
                    adminDialog.getWindow().setAttributes(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据用户身份显示或隐藏教学设置
    private void initIdentityViews() {
        // Identity 1 shows teaching settings and downloads, identity 2 hides teaching settings and
        // shows downloads, and any other value leaves the layout's defaults. setScoreVisible still
        // runs for every identity.
        if (MyApplication.getUser(getActivity()) != null) {
            int identity = MyApplication.getUser(getActivity()).getIdentity().getIdentity();

            switch (identity) {
                case 1://教师
                    teachingSetting.setVisibility(View.VISIBLE);
                    down_load_ll.setVisibility(View.VISIBLE);
                    break;
                case 2://学生
                    teachingSetting.setVisibility(View.GONE);
                    down_load_ll.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            setScoreVisible(identity);
        }
    }

    private void bindScoreListeners() {
        //用户积分点击事件
        user_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
                intent.putExtra("score", scoreText);
                startActivity(intent);
            }
        });
        //积分排行布局
        user_score_board_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScoreBoardActivity.class));
            }
        });
        //积分兑换布局
        user_score_exchange_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScoreExchangActivity.class));
            }
        });
    }

    /**
     * The school name is written only when it is non-empty; otherwise the location label keeps its
     * previous text. Identity 1 also triggers a points request here, so the points are fetched on
     * every onStart for teachers.
     */
    private void loadUser() {
        user = MyApplication.getUser(context);
        if (user != null) {
            userName.setText(user.getRealName());
            switch (user.getIdentity().getIdentity()) {
                case 1:
                    if (user.getTeacherInfo() != null && !TextUtils.isEmpty(user.getTeacherInfo().getSchoolName()))
                        userLocation.setText(user.getTeacherInfo().getSchoolName());
                    loadPersonalScore();
                    break;
                case 2:
                    if (user.getStudentInfo() != null && !TextUtils.isEmpty(user.getStudentInfo().getSchoolName()))
                        userLocation.setText(user.getStudentInfo().getSchoolName());
                    break;
            }

            userIcon.setGlideListener(new HeadView.LoadListener() {
                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    try {
                        // The blur is applied to a mutable ARGB_8888 copy, not to the loaded
                        // bitmap itself. The name label becomes visible only after a successful
                        // load; a failed load leaves both views unchanged.
                        headbg.setImageBitmap(ImageUtils2.blurBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), getActivity()));
                        userName.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            userIcon.setUserInfo(user.getUserNo(), user.getRealName(), user.getHead());
        }
    }

    private void openBigHeadImg() {
        // On API 21 and above, the avatar view is shared with the next screen under the name
        // "userIcon" for a scene transition. Older versions use BigHeadImgActivity.start with the
        // same user values and type 1.
        if (Build.VERSION.SDK_INT >= 21) {
            Pair p1 = new Pair<View, String>(userIcon, "userIcon");

            Intent intent = new Intent(getActivity(), BigHeadImgActivity.class);
            intent.putExtra("userNo", user.getUserNo());
            intent.putExtra("url", user.getHead());
            intent.putExtra("nickName", user.getRealName());
            intent.putExtra("type", 1);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), p1).toBundle());
        } else {
            BigHeadImgActivity.start(getActivity(), user.getUserNo(), user.getHead(), user.getRealName(), 1);
        }
    }

    private void openPersonalDetails() {
        // Same split by version as openBigHeadImg: a shared-element transition on the avatar on
        // API 21 and above, and a plain start with a null second argument below.
        if (Build.VERSION.SDK_INT >= 21) {
            Pair p1 = new Pair<View, String>(userIcon, "userIcon");
            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class),
                    ActivityOptions.makeSceneTransitionAnimation(getActivity(), p1).toBundle());
        } else {
            PersonalDetailsActivity.start(context, null);
        }
    }

    /**
     * 获取个人积分
     */
    private void loadPersonalScore() {
        // A null user sends an empty userId. The onBusinessSuccess override parses the result as ScoreBean, keeps
        // the point for the detail screen and shows it, e.g. point 120 gives 积分120. The onBusinessError override
        // clears the label.
        Map<String, String> httpParams = new HashMap<>();

        httpParams.put("userId", user == null ? "" : user.getUid());

        // The parameters are signed by RequestSigner before the request is sent, and the handler
        // is built with the current activity.
        ApiRequests.getUserPoint(RequestSigner.signParams(httpParams), new ResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                String str = result.getResult().toString();
                ScoreBean scoreBean = JsonUtils.fromJson(str, ScoreBean.class);
                LogUtil.logDebugWithTag("score", "getPersonalScore   " + str);
                scoreText = String.valueOf(scoreBean.getPoint());
                // The response can arrive after onDestroyView has unbound the views. That leaves
                // user_score null, and both callbacks skip the update in that case.
                if (user_score != null)
                    user_score.setText(String.format("积分%s", scoreText));
            }

            @Override
            protected void onBusinessError(ResponseResult result) {
                super.onBusinessError(result);
                if (user_score != null)
                    user_score.setText("");
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

    }

    /**
     * Receives every click forwarded by the view binder and dispatches on the view id. The
     * two-code case reads the fields of the currently loaded user.
     */
    @OnClick({R.id.user_icon, R.id.setting, R.id.info, R.id.apps_layout, R.id.two_code_ll, R.id.teaching_setting, R.id.student_down_load})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_icon:
                openBigHeadImg();
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), ConfigMainActivity.class));
                break;
            case R.id.info:
                openPersonalDetails();
                break;
            case R.id.two_code_ll:
                TwoCodeActivity.start2(getActivity(), user.getUserNo(), user.getHead(), user.getRealName(), 1);
                break;
            case R.id.teaching_setting://教学设置
                TeacherSetSubjectActivity.start(getActivity(), null);
                break;
            case R.id.student_down_load://下载
                MyDownLoadingActivity.start((Context) getActivity());
                break;
            case R.id.apps_layout:
                startActivity(new Intent(getActivity(),AppListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. ButterKnife.bind has to come before
        // initIdentityViews and bindTapListener because both use the bound fields, and context is
        // set before the tap listener can open the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main4, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        initIdentityViews();
        bindTapListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed before the views are unbound, so no dialog window outlives the
        // fragment's view. ButterKnife.unbind then nulls every bound field.
        if (adminDialog != null && adminDialog.isShowing()) {
            adminDialog.dismiss();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the tap sequence each time the fragment resumes, so taps made before leaving the
        // tab never count toward the ten.
        lastTapTime = System.currentTimeMillis();
        tapCount = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the profile on every start, so changes made in other screens appear on return.
        loadUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads the user each time the tab becomes visible and re-requests points only for
            // identity 1.
            user = MyApplication.getUser(context);
            if (user != null && 1 == user.getIdentity().getIdentity())
                loadPersonalScore();
        }
    }
}
