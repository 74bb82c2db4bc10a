// Stand-in for com.yhxu.contact.PinyinHelper (a contacts library no registry here serves): the shared
// helper that gives a name's pinyin for searching and sorting (see PinyinConverter).
package com.yhxu.contact;

public class PinyinHelper {
    private static final PinyinHelper instance = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return instance;
    }

    public String toPinyin(String text) {
        return PinyinConverter.toPinyin(text);
    }

    public String getPinyin(String text) {
        return PinyinConverter.toPinyin(text);
    }

    public String toSpelling(String text) {
        return PinyinConverter.toPinyin(text);
    }
}
