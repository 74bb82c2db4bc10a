/*
 * Shows a QR code for a person or a group. start2 passes a number, avatar URL, name and code type
 * as extras, and onCreate reads them back. refreshView fills the header according to the type.
 * generateCode builds a link from ApiRequests.mainApiUrl on a background thread, encodes it as a
 * 600×600 QR bitmap, and posts the image to the UI thread. For type 2 the userNo value is used as
 * a group id.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.utils.QrCodeUtils;
import com.almevel.views.HeadView;

public class TwoCodeActivity extends BaseViewActivity {

    @Bind(R.id.user_icon)
    HeadView userIcon;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.code_pic)
    ImageView codePic;

    private String userNo;
    private String avatarUrl;
    private String displayName;
    /**
     * Set from the "type" extra, which defaults to 0; with 0 neither the header nor a link branch
     * applies.
     */
    private int codeType;//1.getPersonCard ;2.joinGroup

    private Bitmap qrBitmap;
    String homeUrl = "http://www.baidu.com";

    /**
     * The extra keys here must match those read in onCreate: "userNo", "head", "name" and "type".
     */
    public static void start2(Context content, String userNo, String avatarUrl, String displayName, int codeType) {
        Intent intent = new Intent(content, TwoCodeActivity.class);
        intent.putExtra("userNo", userNo);
        intent.putExtra("head", avatarUrl);
        intent.putExtra("name", displayName);
        intent.putExtra("type", codeType);
        content.startActivity(intent);
    }

    private void refreshView() {
        // Type 1 shows a person's avatar and type 2 a group avatar; any other type leaves the
        // avatar untouched, though the name is still set.
        if (codeType == 1) {
            userIcon.setUserInfo(userNo, displayName, avatarUrl);
        } else if (codeType == 2) {
            userIcon.loadGroupAvatar(userNo, displayName, avatarUrl);
        }
        user_name.setText(displayName);
    }

    public void generateCode() {
        // QR encoding runs off the main thread; only setting the image is posted back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // For any type other than 1 or 2 the link stays null when it reaches createQrCode.
                switch (codeType) {
                    case 1:
                        url = ApiRequests.mainApiUrl + "user/getPersonCard?userNo=" + userNo;
                        break;
                    case 2:
                        url = ApiRequests.mainApiUrl + "im/joinGroup?otherGroupId=" + userNo;
                        break;
                }
                qrBitmap = QrCodeUtils.createQrCode(url, 600, 600, null);
                // The image view is updated only when a bitmap came back.
                if (qrBitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codePic.setImageBitmap(qrBitmap);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.two_code_card));
        showBackButton(true);
        userNo = getIntent().getStringExtra("userNo");
        avatarUrl = getIntent().getStringExtra("head");
        displayName = getIntent().getStringExtra("name");
        // generateCode reads codeType and userNo, so both must be read from the intent before it
        // is called.
        codeType = getIntent().getIntExtra("type", 0);

        refreshView();

        generateCode();
    }

}
