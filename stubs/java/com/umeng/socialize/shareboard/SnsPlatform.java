// Stand-in for Umeng share (com.umeng.socialize.shareboard.SnsPlatform): one entry of the share
// board, a platform or a button the app added.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public final String mKeyword;
    public final String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }
}
