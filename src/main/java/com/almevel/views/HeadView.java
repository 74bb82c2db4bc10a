/*
 * Shows a circular avatar with a name label over it; the constructor inflates a layout into this
 * frame and binds its image and text views, so every setter can use them. setUserInfo first shows
 * a colored placeholder picked from the user id's last digit, plus the last two characters of the
 * name. It then loads the URL with Glide and, on success, swaps in a circle-cropped bitmap and
 * hides the label. The user id is kept as the label's tag so that late results only apply while
 * the view still shows that user, and an optional LoadListener hears the outcome of remote loads.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.su.zhaorui.R;
import com.almevel.activity.PersonalCardActivity;

/**
 * 头像
 */
public class HeadView extends FrameLayout {

    public interface LoadListener {
        void onLoadSuccess(Bitmap bitmap);
        void onLoadFailed();
    }

    @Bind(R.id.head)
    public ImageView head;

    @Bind(R.id.name)
    public TextView name;

    Context context;

    private LoadListener glideListener;

    private String userId;

    private String userName;

    private String avatarUrl;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    /**
     * Maps the last character of the user id to one of ten placeholder shapes, e.g. "10237" gives
     * 7 and shape_head_7. A null or empty id, or a last character that is not a digit, throws
     * inside the try and falls back to 0, so the switch only ever sees 0 to 9.
     */
    private int getHeadResource(String userId) {
        int source = R.drawable.shape_head_0;

        int userIdInt;
        try {
            userIdInt = Integer.parseInt(userId.substring(userId.length()-1));
        }catch (Exception ex) {
            ex.printStackTrace();
            userIdInt = 0;
        }
        switch (userIdInt) {
            case 0:
                source = R.drawable.shape_head_0;
                break;
            case 1:
                source = R.drawable.shape_head_1;
                break;
            case 2:
                source = R.drawable.shape_head_2;
                break;
            case 3:
                source = R.drawable.shape_head_3;
                break;
            case 4:
                source = R.drawable.shape_head_4;
                break;
            case 5:
                source = R.drawable.shape_head_5;
                break;
            case 6:
                source = R.drawable.shape_head_6;
                break;
            case 7:
                source = R.drawable.shape_head_7;
                break;
            case 8:
                source = R.drawable.shape_head_8;
                break;
            case 9:
                source = R.drawable.shape_head_9;
                break;
        }

        return source;
    }

    /**
     * Keeps the last two characters, e.g. "Alexander" becomes "er"; a one-character name is
     * returned as is, and a null or empty one becomes an empty string.
     */
    private String getShortName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            if (name.length() >= 2) {
                name = name.substring(name.length()-2, name.length());
            }
        }
        return name;
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_head_view, null);
        addView(view);

        // Binding has to follow the inflate, because head and name stay null until ButterKnife
        // finds them in the inflated layout.
        ButterKnife.bind(this, view);
    }

    public void bindHeadClick() {
        // The listener reads userId, userName and avatarUrl at click time, so it uses the values
        // from the latest setUserInfo call, or nulls if there was none.
        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人信息页面
                PersonalCardActivity.start(context, userId, userName, avatarUrl);
            }
        });
    }

    /**
     * 群头像
     */
    public void loadGroupAvatar(String groupId, String groupName, String url) {
        // The label is hidden, and the group icon serves as the immediate image, the placeholder
        // and the failure fallback.
        name.setVisibility(GONE);
        head.setImageResource(R.drawable.icon_msg_group);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.icon_msg_group)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(new BitmapImageViewTarget(head) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The listener gets the raw bitmap before it is made circular.
                        if (glideListener != null) {
                            glideListener.onLoadSuccess(resource);
                        }
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        head.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        head.setImageResource(R.drawable.icon_msg_group);
                        if (glideListener != null) {
                            glideListener.onLoadFailed();
                        }
                    }
                });
    }

    public void setUserInfo(String userId, String name, String url) {
        this.userId = userId;
        this.userName = name;
        this.avatarUrl = url;
        this.name.setVisibility(VISIBLE);
        // Falls back to the id when the name is empty, so the label still shows something for a
        // non-empty id.
        String realName = TextUtils.isEmpty(name) ? userId : name;
        this.name.setText(getShortName(realName));
        // The tag records which user this view now shows. The Glide callbacks below compare it
        // with the userId they captured, so a slow load for an earlier user cannot overwrite the
        // current one, e.g. after the view was reused in a list.
        this.name.setTag(userId);
        head.setImageResource(getHeadResource(userId));


        // Glide is not started for a finishing activity, which leaves the placeholder and label in
        // place.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;//activity 已销毁
        }

        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(getHeadResource(userId))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(new BitmapImageViewTarget(head) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The listener is told before the tag check, so it hears of success even
                        // when the bitmap is then dropped as stale.
                        if (glideListener != null) {
                            glideListener.onLoadSuccess(resource);
                        }
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        if (TextUtils.equals((CharSequence) HeadView.this.name.getTag(), userId)) {
                            head.setImageDrawable(circularBitmapDrawable);
                            HeadView.this.name.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        try {
                            // Restores the placeholder and label only if the view still shows this
                            // user. An exception from the tag check, such as one from a missing
                            // tag, is logged, and the listener is still notified.
                            if (HeadView.this.name.getTag().toString().equals(userId)) {
                                head.setImageResource(getHeadResource(userId));
                                HeadView.this.name.setVisibility(VISIBLE);
                            }
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (glideListener != null) {
                            glideListener.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * The same listener serves loadGroupAvatar and setUserInfo; setImageResource never calls it.
     */
    public void setGlideListener(LoadListener listener) {
        glideListener = listener;
    }

    /**
     * Shows a local drawable without the label. The drawable is set directly first, then passed
     * through Glide only to get a bitmap that can be made circular.
     */
    public void setImageResource(int resource) {
        name.setVisibility(GONE);
        head.setImageResource(resource);
        Glide.with(context)
                .load(Integer.valueOf(resource))
                .asBitmap()
                .into(new BitmapImageViewTarget(head) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        head.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void setTextSize(int size) {
        name.setTextSize(size);
    }
}
