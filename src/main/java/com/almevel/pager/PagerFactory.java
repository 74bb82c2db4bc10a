/*
 * Picks a pager from the answer URL. An empty or null URL gives BasePager, one ending in .mp3 or
 * .wav in any case (for example "A.MP3") gives TapePager, and any other URL gives PhotoPager.
 */
package com.almevel.pager;

import android.content.Context;
import android.text.TextUtils;

import com.almevel.entity.StudentAnswerBean;

/**
 * analysis分页工厂
 */
public class PagerFactory {

    public static BasePager createPager(Context context, StudentAnswerBean answerBean){
        BasePager pager;
        if(TextUtils.isEmpty(answerBean.getUrl())){        //文件地址为空
            pager = new BasePager(context, answerBean);

        }else {
            if(answerBean.getUrl().toLowerCase().endsWith(".mp3") || answerBean.getUrl().toLowerCase().endsWith(".wav")){            //音频
                pager = new TapePager(context, answerBean);

            }else {         //图片
                pager = new PhotoPager(context, answerBean);
            }
        }
        return pager;
    }

}
