// Stand-in for com.yhxu.contact.PinyinConverter (a contacts library no registry here serves): turns
// Chinese text into toneless lowercase pinyin with no spaces ("张三" -> "zhangsan"), through the
// platform's ICU transliterator (Android 10 and later; before that the text comes back lowercased as
// it is); other characters pass through.
package com.yhxu.contact;

import android.icu.text.Transliterator;

public class PinyinConverter {
    private static Transliterator transliterator;

    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            return transliterator.transliterate(text).replace(" ", "");
        } catch (LinkageError e) {
            return text.toLowerCase();
        }
    }

    public static String convert(String text) {
        return toPinyin(text);
    }
}
