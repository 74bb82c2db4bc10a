package com.almevel.entity;

/**
 * 教材（某年级或某版本下的书）
 */
public class GradeBook {
    private String bookId;
    private String bookName;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }
}
