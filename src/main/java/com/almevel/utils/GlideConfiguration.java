/*
 * Glide module with an empty registerComponents whose applyOptions asks Glide to prefer ARGB_8888
 * decoding, which keeps alpha and full colour depth rather than a 16-bit format.
 */
package com.almevel.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Desc: glide配置
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置编码格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
