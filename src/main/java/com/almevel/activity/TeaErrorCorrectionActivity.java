/*
 * Lets a user flag a question as having an error in its stem, its analysis or its answer, add an
 * optional note, and post this to the server. onCreate binds the views, reads the question id from
 * the intent, installs the listeners and sets the submit button's first enabled state. Every
 * checkbox change re-checks whether at least one box is ticked, and the text watcher keeps a
 * length counter and trims input past maxLength. A successful post shows a toast, returns
 * RESULT_OK and closes the screen.
 */
package com.almevel.activity;

import android.network.JsonResponseHandler;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.views.ContainsEmojiEditText;
import com.zhaojin.myviews.Loading;

import java.util.HashMap;
import java.util.Map;

/**
 * 纠错
 */

public class TeaErrorCorrectionActivity extends BaseViewActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.error_tigan)
    CheckBox errorTigan;
    @Bind(R.id.error_jiexi)
    CheckBox errorJiexi;
    @Bind(R.id.error_daan)
    CheckBox errorDaan;
    @Bind(R.id.error_correction_et)
    ContainsEmojiEditText correctionEt;
    @Bind(R.id.error_content_number)
    TextView contentNumber;
    @Bind(R.id.error_correction_submit_bt)
    Button submitBt;


    /**
     * Read from the "questionId" intent extra and sent unchanged; it is null when the extra is
     * absent.
     */
    private String questionId;
    /**
     * The toast in the text watcher states the same limit of 200, so change both together.
     */
    private int maxLength = 200;
    /**
     * Loaded in initListeners before the watcher is attached, because afterTextChanged formats
     * every count with it.
     */
    private String contentNumberFormat;

    private void submitCorrection() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", MyApplication.getUser(context).getUid());
        param.put("questionId", questionId);
        // Each flag is sent as the string "1" when checked and "0" otherwise.
        param.put("stemError", errorTigan.isChecked() ? "1" : "0");
        param.put("analysisError", errorJiexi.isChecked() ? "1" : "0");
        param.put("answerError", errorDaan.isChecked() ? "1" : "0");
        param.put("memo", correctionEt.getText().toString().trim());
        // The loading dialog is shown as soon as the handler is built. Only the success path is
        // overridden, so failures are left to the base handler and the screen stays open.
        JsonResponseHandler handler = new JsonResponseHandler(context, Loading.show(null, context, "正在提交...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(TeaErrorCorrectionActivity.this.context, "提交成功", Toast.LENGTH_SHORT).show();
                TeaErrorCorrectionActivity.this.setResult(RESULT_OK);
                TeaErrorCorrectionActivity.this.finish();
            }

        };
        ApiRequests.addCorrect(context, param, handler);
    }

    private void initListeners() {
        errorDaan.setOnCheckedChangeListener(this);
        errorJiexi.setOnCheckedChangeListener(this);
        errorTigan.setOnCheckedChangeListener(this);

        contentNumberFormat = getResources().getString(R.string.error_correction_text_number);
        correctionEt.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged and read in afterTextChanged, so it always holds the text of
            // the change being handled.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length before any trimming. When trimming happens, the
                // setText below runs this watcher again and the counter is refreshed to the
                // trimmed length.
                contentNumber.setText(String.format(contentNumberFormat, s.length() + ""));
                editStart = correctionEt.getSelectionStart();
                editEnd = correctionEt.getSelectionEnd();
                if (temp.length() > maxLength) {
                    Toast.makeText(context, "最多输入200字", Toast.LENGTH_SHORT).show();
                    // Removes text from one character before the selection start up to the
                    // selection end. Example: typing the 201st character at the end leaves the
                    // cursor at 201, so delete(200, 201) brings the length back to 200.
                    s.delete(editStart - 1, editEnd);
                    correctionEt.setText(s);
                    // setText moves the cursor, so it is placed at the end of the trimmed text.
                    correctionEt.setSelection(s.length());
                }
            }
        });
    }

    /**
     * The button is enabled exactly when at least one of the three error types is checked.
     */
    public void updateSubmitButton() {
        boolean enable = errorTigan.isChecked() || errorJiexi.isChecked() || errorDaan.isChecked();
        if (enable) {
            submitBt.setEnabled(true);
        } else {
            submitBt.setEnabled(false);
        }
    }

    /**
     * Shared by all three checkboxes, so any change re-runs the same enable check.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateSubmitButton();
    }

    @OnClick(R.id.error_correction_submit_bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_correction_submit_bt:
                // Repeats the check from updateSubmitButton, so the request is never sent with all
                // three flags at "0".
                if (!(errorTigan.isChecked() || errorJiexi.isChecked() || errorDaan.isChecked())) {
                    Toast.makeText(context, "请至少选择一个错误类型", Toast.LENGTH_SHORT).show();
                } else {
                    submitCorrection();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_error_correction);
        // Must follow setContentView so the views exist before they are bound.
        ButterKnife.bind(this);
        setTitleText("纠错");
        showBackButton(true);
        questionId = getIntent().getStringExtra("questionId");
        // Runs after questionId is read and after the views are bound, because the listeners use
        // the bound views.
        initListeners();
        // Sets the button's first state from the checkboxes' layout defaults, because no change
        // event has fired yet.
        updateSubmitButton();

    }
}
