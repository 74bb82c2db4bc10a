/*
 * Lets the user rate a shared resource with whole stars, a like or dislike choice and free text,
 * and sends the result to the server. An existing comment can arrive in the "bean" extra. In that
 * case the form is pre-filled and the comment's id is sent with the new values; otherwise an empty
 * id is sent. onCreate reads the extras, installs the listeners (which check the first radio
 * option by default) and only then calls fillForm, so saved values override the defaults. On
 * server success the activity returns RESULT_OK and closes, which lets the caller reload.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResCommentBean;
import com.almevel.entity.ResCommentContentBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.HashMap;
import java.util.Map;

public class ResCommentActivity extends BaseViewActivity implements RadioGroup.OnCheckedChangeListener {

    private String sharedId;
    private String userId;
    private String resName;

    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.res_comment_rg)
    RadioGroup commentRg;
    @Bind(R.id.res_comment_star)
    RatingBar commentStar;
    @Bind(R.id.res_comment_content)
    EditText commentContent;
    @Bind(R.id.res_comment_submit)
    Button submit;

    private Context context;
    // first radio option sends like = 1, second sends like = 0
    private int likeFlag = 1;
    /**
     * The comment being edited; null when the user is writing a new one.
     */
    private ResCommentContentBean comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_comment);
        ButterKnife.bind(this);
        showBackButton(true);
        context = this;
        setTitleText("资源评价");
        userId = getIntent().getStringExtra("userId");
        sharedId = getIntent().getStringExtra("sharedId");
        resName = getIntent().getStringExtra("resName");

        comment = (ResCommentContentBean) getIntent().getSerializableExtra("bean");

        // Must run before fillForm: the radio listener has to be in place so fillForm's check
        // updates likeFlag, and the text watcher has to be in place so fillForm's setText enables
        // submit.
        initListeners();

        if (comment != null) {
            fillForm();
        }
    }

    private void fillForm() {
        // No rounding applies here; only user-made rating changes are rounded up by the listener.
        commentStar.setRating(comment.getQualityLevel());
        if (!TextUtils.isEmpty(comment.getContent())) {
            commentContent.setText(comment.getContent());
            // Puts the caret after the existing text so typing continues from the end.
            commentContent.setSelection(comment.getContent().length());
        }
        // A likeTime of 0 checks the second option (likeFlag 0) and 1 checks the first (likeFlag
        // 1). Any other value keeps the first option that initListeners checked.
        switch (comment.getLikeTime()) {
            case 0:
                ((RadioButton) commentRg.getChildAt(1)).setChecked(true);
                break;
            case 1:
                ((RadioButton) commentRg.getChildAt(0)).setChecked(true);
                break;
        }
    }

    private void initListeners() {
        nameTv.setText(resName);
        // The listener is registered before the default check, so that check goes through
        // onCheckedChanged and sets likeFlag to 1.
        commentRg.setOnCheckedChangeListener(this);
        ((RadioButton) commentRg.getChildAt(0)).setChecked(true);
        commentStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // round user-set ratings up to whole stars
                if (fromUser) {
                    // Example: a touch that lands on 2.5 stars is set to 3.0, so the star value
                    // sent is always a whole number.
                    ratingBar.setRating((float) Math.ceil(rating));
                }
            }
        });
        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the trimmed field text instead of the callback's sequence, so text made
                // only of spaces keeps submit disabled.
                if (!TextUtils.isEmpty(commentContent.getText().toString().trim())) {
                    submit.setEnabled(true);
                    submit.setBackground(getResources().getDrawable(R.drawable.select_maincolor_r4_bg));
                } else {
                    submit.setEnabled(false);
                    submit.setBackground(getResources().getDrawable(R.drawable.un_click_bt));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void submitComment() {
        ResCommentBean bean = new ResCommentBean();
        // An empty id marks a new comment; a pre-filled comment passes its own id.
        bean.setCommentId(comment == null ? "" : comment.getId());
        // Both star fields carry the same rating, truncated to an int; for example, 4.0 becomes
        // "4".
        bean.setStarCX("" + (int) (commentStar.getRating()));
        bean.setStarZL("" + (int) (commentStar.getRating()));
        bean.setContent(commentContent.getText().toString().trim());
        bean.setLike("" + likeFlag);
        // The form fields travel as one JSON string under commentDataJson, alongside the plain
        // userId and sharedId parameters.
        String beanJson = JsonUtils.toJson(bean);

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("sharedId", sharedId);
        map.put("userId", userId);
        map.put("commentDataJson", beanJson);

        ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "正在提交...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // RESULT_OK tells ResCommentListActivity, which opens this screen with request
                // code 16, to reload from page 1.
                setResult(RESULT_OK);
                finish();
            }
        };
        ApiRequests.editComment(context, RequestSigner.signParams(map), handler);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Turns the checked id into a child position. Only positions 0 and 1 change likeFlag, and
        // any other position leaves it as it was.
        int childIndex = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
        switch (childIndex) {
            case 0:
                likeFlag = 1;
                break;
            case 1:
                likeFlag = 0;
                break;
        }
    }

    @OnClick(R.id.res_comment_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.res_comment_submit:
                // Blocks a resend only when an earlier comment had content and the trimmed new
                // text equals it. Example: earlier "good", typed "good " trims to "good", which
                // shows the toast and sends nothing.
                if (comment != null && !TextUtils.isEmpty(comment.getContent()) && comment.getContent().equals(commentContent.getText().toString().trim())) {
                    Toast.makeText(context, "评价内容不能与上次评价一样", Toast.LENGTH_SHORT).show();
                } else {
                    submitComment();
                }
                break;
        }
    }
}
