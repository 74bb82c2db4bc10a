package com.almevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * HTML 中 img(公式、插图)的加载: data:image/...;base64 与本地文件直接解码, 网络图片异步加载,
 * 加载完成后刷新所在的 TextView。最后一张加载好的图片留在 image 中(公式输入用它生成图片)。
 */
public class FormulaImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;
    public Bitmap image;

    public FormulaImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final HolderDrawable holder = new HolderDrawable();
        if (source == null) {
            return holder;
        }
        if (source.startsWith("data:image")) {
            byte[] bytes = Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
            holder.showBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else if (!source.startsWith("http")) {
            holder.showBitmap(BitmapFactory.decodeFile(source));
        } else {
            Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.showBitmap(resource);
                    textView.setText(textView.getText());
                }
            });
        }
        return holder;
    }

    /** 先占位, 图片到了再按文字宽度等比显示 */
    private class HolderDrawable extends BitmapDrawable {
        private Drawable drawable;

        void showBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            image = bitmap;
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (max > 0 && width > max) {
                height = height * max / width;
                width = max;
            }
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
