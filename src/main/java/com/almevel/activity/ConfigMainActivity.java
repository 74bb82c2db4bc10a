/*
 * Shows the settings screen, and onClick dispatches each row's click: opening other screens,
 * clearing local caches, checking for an app update, or logging out. Changing the phone number
 * needs the login password first. A dialog collects the password, verifyPassword sends its MD5
 * hash to the server, and the phone-change screen opens only after a successful check. For the
 * update check, showVersionUpdate compares the fetched version info with the installed version
 * code and picks a forced dialog, an optional one, or a toast. onCreate loads the user that
 * verifyPassword reads and fills in the version and cache-size labels.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StuErExData;
import com.almevel.entity.TableExerciseChooseRecord;
import com.almevel.entity.TeaCorrectedCache;
import com.almevel.entity.User;
import com.almevel.entity.VersionBean;
import com.almevel.test.WebTestActivity;
import com.almevel.utils.AppInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogoutHelper;
import com.almevel.utils.Md5Util;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.UpdateDialog;
import com.almevel.views.InputDialog;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 设置
 */
public class ConfigMainActivity extends BaseViewActivity {

    @Bind(R.id.changePhone)
    LinearLayout changePhone;
    @Bind(R.id.msgNotify)
    LinearLayout msgNotify;
    @Bind(R.id.about)
    LinearLayout about;
    @Bind(R.id.loginout)
    Button loginout;
    @Bind(R.id.changePWD)
    LinearLayout changePWD;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.version)
    LinearLayout version;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.clear)
    LinearLayout clear;

    /**
     * Set in onCreate; verifyPassword reads its uid and token for each request.
     */
    private User user;

    private void checkVersion() {
        Map<String, String> paramsMap = new HashMap<>();
        // This single parameter is signed by RequestSigner, like the other requests on this
        // screen.
        paramsMap.put("channel", "0");
        StringResponseHandler stringResponseHandler = new StringResponseHandler(this,
                Loading.show(null, ConfigMainActivity.this, "正在检测")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                VersionBean versionBean = JsonUtils.fromJson(response.getResult(), VersionBean.class);
                // A null parse result ends the flow with no dialog and no toast.
                if (versionBean != null) {
                    showVersionUpdate(versionBean);
                }
            }
        };

        // 请求接口
        ApiRequests.getAndroidVersion(this, RequestSigner.signParams(paramsMap),
                stringResponseHandler);
    }

    /**
     * 显示升级框
     *
     * @param versionBean 版本信息
     */
    private void showVersionUpdate(VersionBean versionBean) {

        int currentVersion = AppInfo.getVersionCode(this);
        // The minimum code is checked first, so it wins when both apply: with minimum 6 and latest
        // 8, an installed 5 forces the update, an installed 6 offers an optional one, and an
        // installed 8 shows the up-to-date toast.
        if (currentVersion < versionBean.getVersionMixno()) {
            // 强制升级版本更新界面
            new UpdateDialog(this).show(UpdateDialog.MODE_FORCE, versionBean);

        } else if (currentVersion < versionBean.getVersionNo()) {
            // 非强制升级版本更新界面
            new UpdateDialog(this).show(UpdateDialog.MODE_OPTIONAL, versionBean);

        } else {
            Toast.makeText(this, "您已经是最新版本啦!", Toast.LENGTH_SHORT).show();
        }
    }

    private void verifyPassword(String pwd) {
        SortTreeMap params = new SortTreeMap();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("password", Md5Util.md5(pwd));

        StringResponseHandler r = new StringResponseHandler(context, Loading
                .show(null, this, "正在验证")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // The phone-change screen opens only from this success callback, so it is reached
                // only after the password check passes.
                Intent intent = new Intent(context, ConfigChangePhoneActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onBusinessError(ResponseResult response) {
                super.onBusinessError(response);

                InputDialog inputDialog = new InputDialog(context, "验证登录密码", "请输入密码",
                        2) {
                    @Override
                    public void onInput(String msg) {
                        verifyPassword(msg);
                    }
                };
                inputDialog.show();
            }

        };
        ApiRequests.checkPassword(context, RequestSigner.signParams(params), r);
    }

    @OnClick({R.id.changePhone, R.id.msgNotify, R.id.about, R.id.loginout, R.id.changePWD,
            R.id.version, R.id.clear })
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.changePhone:

                // The entered text goes straight to verifyPassword; nothing opens until the server
                // answers.
                InputDialog inputDialog = new InputDialog(context, "验证登录密码", "请输入密码",
                        2) {
                    @Override
                    public void onInput(String msg) {
                        verifyPassword(msg);
                    }
                };
                inputDialog.show();
                break;
            case R.id.msgNotify:
                Intent intent2 = new Intent(context, ConfigNotifyActivity.class);
                startActivity(intent2);
                break;
            case R.id.about:
                Intent intent3 = new Intent(context, WebTestActivity.class);
                startActivity(intent3);
                break;
            case R.id.changePWD:
                Intent intent4 = new Intent(context, ConfigChangePWDActivity.class);
                startActivity(intent4);
                break;
            case R.id.clear:
                // Clearing removes the exercise-choice records and StuErExData rows first, then
                // the cache files, then the preference entries and TeaCorrectedCache rows, and
                // clearCache runs on the same folder last.
                TableExerciseChooseRecord.deleteAll(TableExerciseChooseRecord.class);
                StuErExData.deleteAll(StuErExData.class);
                //清缓存
                FileUtils.deleteFiles(MyApplication.CACHEPATH,false);
                // The size label is recomputed right after the file deletion, so it shows what
                // remains in the folder at that point, before clearCache runs.
                tvClear.setText(FileUtils.formatSize(""+FileUtils.getFolderSize(new File(MyApplication.CACHEPATH))));
                // Turns off the StuWriteToast flag and resets the three stored resource ids to
                // empty strings.
                PreferenceStore.getInstance(context).setStuWriteToast(false);
                PreferenceStore.getInstance(context).setResourceId("");
                PreferenceStore.getInstance(context).setResourceIdHistory("");
                PreferenceStore.getInstance(context).setResourcePointId("");

                DataSupport.deleteAll(TeaCorrectedCache.class);
                FileUtils.clearCache((Context) this,MyApplication.CACHEPATH);
                Toast.makeText(context,"清除缓存成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.version:
                checkVersion();
                break;
            case R.id.loginout:
                // LogoutHelper handles the whole logout; this screen does nothing more after the
                // call.
                LogoutHelper.logout(this);
                break;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_main);
        ButterKnife.bind(this);
        user = MyApplication.getUser(context);
        showBackButton(true);
        setTitleText("设置");

        // For example, a version name of 1.2.0 shows as V1.2.0.
        tvVersion.setText("V"+ AppInfo.getVersionName(this));
        File size = new File(MyApplication.CACHEPATH);
        // The result of getFolderSize is turned into a string before formatSize formats it for the
        // label.
        tvClear.setText(FileUtils.formatSize(""+FileUtils.getFolderSize(size)));
    }


}
