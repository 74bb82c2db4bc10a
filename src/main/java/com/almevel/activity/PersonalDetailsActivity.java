/*
 * Shows the signed-in user's profile and lets them change their avatar, login name, real name,
 * gender and birthday. On creation it fills the screen from the cached User, then requests the
 * server's UserDetails and overwrites the fields when that arrives. Each edit opens a picker or
 * dialog and sends a signed request with uid and token. On success it updates the label and, for
 * name and avatar changes, rewrites the cached user in PreferenceStore. Teachers see their school
 * with its classes in an expanded list; students see a single school row and cannot open the real
 * name editor.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.su.zhaorui.R;
import com.almevel.adapter.SchoolDetailsAdapter;
import com.almevel.adapter.TeacherExpandAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.entity.UserDetails;
import com.almevel.entity.UserInfoBean;
import com.almevel.im.ImManager;
import com.almevel.utils.DateUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.views.BirthdayPicker;
import com.almevel.views.HeadView;
import com.almevel.views.HeaderPicker;
import com.almevel.views.InputDialog;
import com.almevel.views.ListViewForExpand;
import com.almevel.views.NoScrollListView;
import com.almevel.views.SexDialog;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseViewActivity {
    @Bind(R.id.person_iv)
    HeadView person_iv;
    @Bind(R.id.person_account_tv)
    TextView person_account_tv;
    @Bind(R.id.person_login_name_tv)
    TextView person_login_name_tv;
    @Bind(R.id.person_phone_tv)
    TextView person_phone_tv;
    @Bind(R.id.person_user_name_tv)
    TextView person_user_name_tv;
    @Bind(R.id.person_sex_tv)
    TextView person_sex_tv;
    @Bind(R.id.person_birthday_tv)
    TextView person_birthday_tv;
    @Bind(R.id.person_no_lv)
    NoScrollListView listView;
    @Bind(R.id.sl)
    ScrollView sl;
    @Bind(R.id.exp_listview)
    ListViewForExpand exp_listview;

    /**
     * Stays null until requestUserDetails succeeds. The birthday editor does nothing while it is
     * null, and the gender editor falls back to defaults.
     */
    private UserDetails userDetails;

    /**
     * Created only when the avatar row is tapped. onActivityResult forwards results only once it
     * exists.
     */
    private HeaderPicker headPicker;

    /**
     * The cached login user, set in loadUserInfo. Every request reads uid and token from it, so it
     * must be loaded before any edit.
     */
    private User user;

    @Bind(R.id.person_user_name_ll)
    View nameLayout;
    @Bind(R.id.person_sex_ll)
    View sexLayout;

    private SchoolDetailsAdapter schoolAdapter;

    /**
     * Fills the screen from the locally cached user alone, before any network call. The server
     * data later replaces most of these fields.
     */
    private void loadUserInfo() {
        user = MyApplication.getUser(this);
        person_account_tv.setText(user.getUserNo());
        person_login_name_tv.setText(user.getUserName());

        // 设置手机号，设置了显示手机号，没有设置显示“未绑定”
        person_phone_tv.setText(TextUtils.isEmpty(user.getMobile()) ? "未绑定" : user.getMobile());
        person_user_name_tv.setText(user.getRealName());

        person_iv.setUserInfo(user.getUserNo(), user.getRealName(), user.getHead());
        // Placeholder until showGender runs with the server value.
        person_sex_tv.setText("男");

        // 1 为老师，2 为学生
        if (user.getIdentity().getIdentity() == 1) {
            exp_listview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            loadTeacherInfo();

        } else if (user.getIdentity().getIdentity() == 2) {
            exp_listview.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter takes a list, so the student's one school is wrapped in a single-element
            // list.
            List<UserInfoBean> list = new ArrayList<>();
            list.add(user.getStudentInfo());

            schoolAdapter = new SchoolDetailsAdapter(this, list);

            listView.setAdapter(schoolAdapter);

            // 去掉图标，屏蔽姓名的点击
            person_user_name_tv.setCompoundDrawables(null, null, null, null);
            person_sex_tv.setCompoundDrawables(null, null, null, null);
            // Disabling nameLayout makes taps on the real name row do nothing for students, while
            // the gender row stays tappable.
            sexLayout.setEnabled(true);
            nameLayout.setEnabled(false);

            // Hides the school list when the student has no classes, after the adapter has already
            // been set.
            if (ListUtils.isEmpty(user.getStudentInfo().getClasses())) {
                listView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Copies any extras into the launch intent; a null extras opens the screen with none.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);

    }

    /**
     * Applies the server copy of the profile. The avatar still comes from the cached user, because
     * the avatar upload updates that object rather than userDetails.
     */
    private void showUserDetails(UserDetails userDetails) {

        person_account_tv.setText(userDetails.getUserNo());
        person_login_name_tv.setText(userDetails.getUserName());

        // 设置手机号，优先显示接口的，否则显示登录缓存里的，缓存里没有显示“未绑定”
        person_phone_tv.setText(TextUtils.isEmpty(userDetails.getMobile()) ? (TextUtils.isEmpty(user.getMobile()) ? "未绑定" : user.getMobile()) : userDetails.getMobile());
        person_user_name_tv.setText(userDetails.getRealName());
        // A missing birthday shows a placeholder text; otherwise formatBirthday normalises it.
        person_birthday_tv.setText(TextUtils.isEmpty(userDetails.getBirthday()) ? "未设置" : formatBirthday(userDetails.getBirthday()));

        person_iv.setUserInfo(user.getUserNo(), user.getRealName(), user.getHead());
        showGender(userDetails.getGender());
    }

    /**
     * Strings that already contain a hyphen, such as 1990-05-03, are returned unchanged. Any other
     * form is handed to DateUtils.toDisplayDate, so both storage shapes display the same way.
     */
    private String formatBirthday(String birthday) {
        if (!birthday.contains("-")) {
            return DateUtils.toDisplayDate(birthday);
        } else {
            return birthday;
        }
    }

    /**
     * 加载老师信息
     */
    private void loadTeacherInfo() {
        // Builds parallel lists for the expandable adapter: group i is schoolNames.get(i) and its
        // children are classExpandList.get(i). Only the teacher's one school is added, so there is
        // exactly one group.
        List<UserInfoBean> schoolList = new ArrayList<>();
        schoolList.add(user.getTeacherInfo());

        List<String> schoolNames = new ArrayList<>();
        List<List<String>> classExpandList = new ArrayList<>();

        for (int i = 0; i < ListUtils.size(schoolList); i++) {
            UserInfoBean userInfo = schoolList.get(i);
            schoolNames.add(userInfo.getSchoolName());

            List<ClassesBean> classes = userInfo.getClasses();
            List<String> classesName = new ArrayList<>();
            for (int j = 0; j < ListUtils.size(classes); j++) {
                classesName.add(classes.get(j).getClassName());
            }
            classExpandList.add(classesName);
        }

        TeacherExpandAdapter adapter = new TeacherExpandAdapter(
                this, classExpandList, schoolNames);

        exp_listview.setAdapter(adapter);

        // Expands every group at once so the classes show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exp_listview.expandGroup(i);
        }

    }

    /**
     * Fetches the full profile with a signed uid/token request. It runs right after loadUserInfo,
     * so user is already set.
     */
    private void requestUserDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());

        // Passes null where the edit requests pass a Loading dialog, so this background refresh
        // shows no progress indicator.
        ResponseHandler handler = new ResponseHandler(this, null) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // If the result cannot be parsed into UserDetails, the screen keeps the values
                // from the cache.
                userDetails = JsonUtils.fromJson(result.getResult(), UserDetails.class);
                if (userDetails != null) {
                    showUserDetails(userDetails);
                }
            }
        };
        ApiRequests.getUserInfo(this, RequestSigner.signParams(params), handler);

    }


    /**
     * Gender "2" shows female. "1", null, empty or any other value shows male, which matches the
     * default "1" used by modifyGender.
     */
    private void showGender(String gender) {
        if ("1".equals(gender)) {
            person_sex_tv.setText("男");
        } else if ("2".equals(gender)) {
            person_sex_tv.setText("女");
        } else {
            person_sex_tv.setText("男");
        }
    }

    /**
     * Dispatches by view id. An id with no case here is ignored.
     */
    @OnClick({R.id.person_birthday_ll, R.id.person_login_name_ll,
            R.id.person_user_name_ll, R.id.person_sex_ll, R.id.person_email_ll, R.id.head_layout})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.head_layout:
                modifyHead();
                break;
            case R.id.person_login_name_ll:
                modifyUserName();
                break;
            case R.id.person_user_name_ll:
                modifyRealName();
                break;
            case R.id.person_sex_ll:
                modifyGender();
                break;
            case R.id.person_birthday_ll:
                modifyBirthday();
                break;
        }
    }

    private void showSuccessToast() {
        // context is set in BaseViewActivity.onCreate, so this must not run before it.
        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs userDetails, because it compares against the server birthday and stores the new value
     * there.
     */
    private void modifyBirthday() {
        if (userDetails != null) {
            String date;
            if (TextUtils.isEmpty(userDetails.getBirthday())) {
                // With no saved birthday, the picker starts at today's date in the same yyyy-MM-dd
                // form.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                date = format.format(new Date(System.currentTimeMillis()));
            } else {
                date = formatBirthday(userDetails.getBirthday());
            }

            BirthdayPicker picker = new BirthdayPicker(context, date) {
                @Override
                public void onDateSet(int year, int monthOfYear, int dayOfMonth) {

                    // Builds a yyyy-MM-dd string from the picked parts; month and day go through
                    // ListUtils.twoDigits.
                    final String birth = year + "-" + ListUtils.twoDigits(monthOfYear) + "-" + ListUtils.twoDigits(dayOfMonth);
                    // The request is sent only when the server form of the new date differs from
                    // the stored birthday. Picking the same date again sends nothing.
                    if (TextUtils.isEmpty(userDetails.getBirthday())
                            || !userDetails.getBirthday().equals(DateUtils.toServerDate(birth))) {
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", user.getUid());
                        params.put("token", user.getToken());
                        params.put("birthday", DateUtils.toServerDate(birth));

                        ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "正在修改中...")) {
                            @Override
                            protected void onBusinessSuccess(ResponseResult result) {
                                super.onBusinessSuccess(result);
                                showSuccessToast();
                                // The label shows the hyphenated form, while userDetails keeps the
                                // server form, so the next comparison works on like values.
                                person_birthday_tv.setText(birth);
                                userDetails.setBirthday(DateUtils.toServerDate(birth));
                            }
                        };
                        ApiRequests.modifyUser(context, RequestSigner.signParams(params), handler);
                    }
                }
            };
            picker.showDialog();
        }


    }

    /**
     * Preselects the server gender when known, else "1" (male).
     */
    private void modifyGender() {
        String gender = "1";
        if (userDetails != null) {
            if (!TextUtils.isEmpty(userDetails.getGender())) {
                gender = userDetails.getGender();
            }
        }

        SexDialog sexDialog = new SexDialog(context, gender) {
            @Override
            public void onSexSelected(final boolean male) {
                // Sends an update unless the chosen code ("1" male, "2" female) equals the stored
                // gender. With no details loaded it always sends.
                if (userDetails == null || userDetails.getGender() == null
                        || !userDetails.getGender().equals(male ? "1" : "2")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", user.getUid());
                    params.put("token", user.getToken());
                    if (male) {
                        params.put("gender", "1");
                    } else {
                        params.put("gender", "2");
                    }

                    ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "正在修改中...")) {
                        @Override
                        protected void onBusinessSuccess(ResponseResult result) {
                            super.onBusinessSuccess(result);
                            // userDetails may still be null here if the profile request has not
                            // returned, hence the check before storing the code.
                            person_sex_tv.setText(male ? "男" : "女");
                            if (userDetails != null) {
                                userDetails.setGender(male ? "1" : "2");
                            }
                            showSuccessToast();
                        }
                    };
                    ApiRequests.modifyUser(context, RequestSigner.signParams(params), handler);
                }


            }
        };
        sexDialog.showDialog();
    }

    /**
     * Sends whatever is typed, even if it matches the current name.
     */
    private void modifyRealName() {
        InputDialog nameDialog = new InputDialog(context, "姓名", "请输入姓名", InputType.TYPE_CLASS_TEXT) {
            @Override
            public void onInput(final String input) {
                Map<String, String> params = new HashMap<>();
                params.put("uid", user.getUid());
                params.put("token", user.getToken());
                params.put("personName", input);

                ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "正在修改中...")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        showSuccessToast();
                        person_user_name_tv.setText(input);
                        // Keeps the cached user, the saved copy in PreferenceStore and the
                        // messaging nickname in step with the new name.
                        user.setRealName(input);
                        String userJson = JsonUtils.toJson(user);
                        PreferenceStore.getInstance(context).setUser(userJson);
                        ImManager.getInstance().setNickname(input);
                    }
                };
                ApiRequests.modifyUser(context, RequestSigner.signParams(params), handler);

            }
        };
        nameDialog.showBackButton(true);
        nameDialog.show();
    }

    /**
     * Login names are limited to 20 characters by the dialog and must not be all digits.
     */
    private void modifyUserName() {
        InputDialog nameDialog = new InputDialog(context, "登录名", "可用来登录,请牢记哦", InputType.TYPE_CLASS_TEXT) {
            @Override
            public void onInput(final String input) {
                // matches needs the whole string to be digits: 12345 is rejected, abc123 passes.
                // An empty string also passes, because the pattern needs at least one digit.
                if (input.matches("[0-9]+")) {
                    Toast.makeText(PersonalDetailsActivity.this, "登录名不能为纯数字", Toast.LENGTH_SHORT).show();
                    // 重新弹出输入框
                    show();
                    // Stops here after reopening the dialog, so no request is sent.
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("uid", user.getUid());
                params.put("newUserName", input);

                ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "正在修改中...")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        showSuccessToast();
                        person_login_name_tv.setText(input);
                        user.setUserName(input);
                        String userJson = JsonUtils.toJson(user);
                        PreferenceStore.getInstance(context).setUser(userJson);
                    }
                };
                ApiRequests.modifyUserName(context, RequestSigner.signParams(params), handler);

            }
        };
        nameDialog.setMaxLength(20);
        nameDialog.show();
    }

    /**
     * Sets up the avatar picker; the upload happens in showImage when the picker delivers a file.
     */
    private void modifyHead() {
        headPicker = new HeaderPicker(this, person_iv.head) {
            @Override
            public void showImage(File file) {
                super.showImage(file);
                // The chosen image is sent as one multipart file under the field name headFile,
                // alongside the signed uid and token.
                FormFile[] mFile = new FormFile[1];
                FormFile headFile = new FormFile("headFile", file, "headFile", null);
                mFile[0] = headFile;

                Map<String, String> params = new HashMap<>();
                params.put("uid", user.getUid());
                params.put("token", user.getToken());

                ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "正在修改中...")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        // The server returns the new image path under newHeadPath. If parsing or
                        // that key fails, the exception is printed and no field, cache, toast or
                        // avatar update happens.
                        try {
                            JSONObject json = new JSONObject(result.getResult());
                            String imgUrl = json.getString("newHeadPath");
                            user.setHead(imgUrl);
                            person_iv.setUserInfo(user.getUserNo(), user.getRealName(), user.getHead());
                            String userJson = JsonUtils.toJson(user);
                            PreferenceStore.getInstance(context).setUser(userJson);
                            showSuccessToast();
                            ImManager.getInstance().setAvatarUrl(imgUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                ApiRequests.modifyUserHead(context, RequestSigner.signParams(params), mFile, handler);
            }
        };
    }


    /**
     * Results go to headPicker first, when it exists, then to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (headPicker != null) {
            headPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * From Lollipop on, the activity closes with its shared element transition reversed; older
     * versions just finish.
     */
    private void exitPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and binding must happen
     * before loadUserInfo touches the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_details);

        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("个人信息");
        // The custom back button and the system back key both go through exitPage, so they close
        // the screen the same way.
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        // The cached data shows at once. The server request then refines it and fills userDetails,
        // which the birthday editor needs.
        loadUserInfo();
        requestUserDetails();

        // Tags the avatar for the shared element transition under the name userIcon and sets an
        // explode transition for the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            person_iv.setTransitionName("userIcon");
            postponeEnterTransition();
            startPostponedEnterTransition();
            getWindow().setEnterTransition(new Explode());
        }

    }
}
