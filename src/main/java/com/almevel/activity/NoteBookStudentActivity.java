/*
 * Shows a student's notebook screen with two button rows, one used in portrait and one in
 * landscape. Taps on back, add, remove and more all arrive at onClick. Both add and the popup's
 * second option open AddNoteBookActivity. The more button opens an AnimatedOptionsDialog stretched
 * to the full screen size. onConfigurationChanged keeps the visible row matched to the orientation
 * after rotation.
 */
package com.almevel.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.views.AnimatedOptionsDialog;

public class NoteBookStudentActivity extends BaseViewActivity {
    @Bind(R.id.menu_back)
    ImageButton menuBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lin_one)
    LinearLayout linPortrait;
    @Bind(R.id.add_note_tv)
    TextView addNoteTv;
    @Bind(R.id.remove_note_tv)
    TextView removeNoteTv;
    @Bind(R.id.lin_two)
    LinearLayout linLandscape;
    @Bind(R.id.note_more_tv)
    ImageView more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book_student);
        ButterKnife.bind(this);

        // Starts in the layout for the current orientation. onConfigurationChanged swaps the two rows after rotation.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        linPortrait.setVisibility(landscape ? View.GONE : View.VISIBLE);
        linLandscape.setVisibility(landscape ? View.VISIBLE : View.GONE);
        initViews();
    }

    private void initViews() {
    }

    /**
     * These ids match the four listeners wired in the generated binder, each of which forwards to
     * this method.
     */
    @OnClick({R.id.menu_back, R.id.note_more_tv, R.id.add_note_tv, R.id.remove_note_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.menu_back:
                finish();
                break;
            case R.id.note_more_tv:
                showMorePopup();
                break;
            case R.id.add_note_tv:
                openAddNoteBook();
                break;
            case R.id.remove_note_tv:
                break;
            default:
                break;
        }
    }

    /**
     * 显示更多选项
     */
    private void showMorePopup() {
        View contentView = View.inflate(this, R.layout.layout_note_book_pop, null);
        // Only onSecondOptionSelected is overridden here, so the second option leads to the same
        // screen as the add button.
        AnimatedOptionsDialog optionsDialog = new AnimatedOptionsDialog(this, contentView) {

            @Override
            public void onSecondOptionSelected() {
                openAddNoteBook();
            }
        };

        optionsDialog.show();

        // The window attributes are changed after show(), while the dialog's window is in use. The
        // window is resized to the screen width and height reported by MainActivity.
        WindowManager.LayoutParams params1 = optionsDialog.getWindow().getAttributes();
        params1.width = MainActivity.getScreenWidth(this);
        params1.height = MainActivity.getScreenHeight(this);
        optionsDialog.getWindow().setAttributes(params1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same rule as onCreate: landscape shows linLandscape and hides linPortrait, and any other
        // orientation does the reverse.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linPortrait.setVisibility(View.GONE);
            linLandscape.setVisibility(View.VISIBLE);
        } else {
            linPortrait.setVisibility(View.VISIBLE);
            linLandscape.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the add button and the popup's second option, so both open the same screen.
     */
    private void openAddNoteBook() {
        AddNoteBookActivity.start(context);
    }
}
