// Stand-in for the QQ ad SDK (com.qq.e.ads.banner): the size of a banner ad.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
