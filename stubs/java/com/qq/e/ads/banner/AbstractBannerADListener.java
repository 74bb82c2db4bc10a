// Stand-in for the QQ ad SDK (com.qq.e.ads.banner): what a banner ad tells the app.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();
}
