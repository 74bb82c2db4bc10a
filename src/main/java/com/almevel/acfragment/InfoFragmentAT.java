/*
 * Shows a teacher's profile card, with identity, taught subjects, taught classes, gender, birthday
 * and email, all read from a PersonCardBean passed to the constructor. onCreateView inflates the
 * layout, binds the views and fills them through showInfo; onDestroyView unbinds them.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.PersonCardBean;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ListUtils;

/**
 * 老师 信息
 */
public class InfoFragmentAT extends BaseFragment {

    @Bind(R.id.tv_personal_identity)
    TextView mIdentity;
    @Bind(R.id.tv_teach_info)
    TextView mTvTeachInfo;
    @Bind(R.id.tv_teach_grade)
    TextView mTvTeachGrade;
    @Bind(R.id.tv_personal_sex)
    TextView mSex;
    @Bind(R.id.tv_personal_birth)
    TextView mBirth;
    @Bind(R.id.tv_personal_email)
    TextView mEmail;

    private PersonCardBean personCard;


    public InfoFragmentAT() {
    }

    /**
     * When personCard is null, onCreateView leaves the layout as it is.
     */
    public InfoFragmentAT(PersonCardBean personCard) {
        this.personCard = personCard;
    }

    /**
     * Identity is always set; every other field is set only when it has data, so an empty field
     * keeps the text the layout gives it.
     */
    private void showInfo() {
        mIdentity.setText(personCard.getIdentityName());
        if (!ListUtils.isEmpty(personCard.getTeachSubject())) {
            String name = "";
            // Joins the subject names with 、 and no trailing separator: subjects A, B and C give
            // A、B、C, and a single subject gives just its name.
            for (int i = 0; i < ListUtils.getSize(personCard.getTeachSubject()); i++) {
                if (i == personCard.getTeachSubject().size() - 1) {
                    name += personCard.getTeachSubject().get(i).getSubjectName();
                } else {
                    name += personCard.getTeachSubject().get(i).getSubjectName() + "、";
                }
            }
            mTvTeachInfo.setText(name);
        }
        // Class names are joined the same way as subjects.
        if (!ListUtils.isEmpty(personCard.getTeachClass())) {
            String name = "";
            for (int i = 0; i < ListUtils.getSize(personCard.getTeachClass()); i++) {
                if (i == personCard.getTeachClass().size() - 1) {
                    name += personCard.getTeachClass().get(i).getClassName();
                } else {
                    name += personCard.getTeachClass().get(i).getClassName() + "、";
                }
            }
            mTvTeachGrade.setText(name);
        }

        if (!TextUtils.isEmpty(personCard.getGender())) {
            // Gender code 1 shows 男; any other non-empty code shows 女.
            if (personCard.getGender().equals("1")) {
                mSex.setText("男");
            } else {
                mSex.setText("女");
            }
        }
        if (!TextUtils.isEmpty(personCard.getBirthday())) {
            // The birthday string is reformatted by DateUtils.formatDate before display.
            mBirth.setText(DateUtils.formatDate(personCard.getBirthday()));
        }
        if (!TextUtils.isEmpty(personCard.getEmail())) {
            mEmail.setText(personCard.getEmail());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_info1, null);
        ButterKnife.bind(this, rootView);
        if (personCard != null) {
            showInfo();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields so the fragment holds no references to the destroyed
        // view.
        ButterKnife.unbind(this);
    }
}
