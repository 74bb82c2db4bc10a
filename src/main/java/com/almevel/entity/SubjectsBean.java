/*
 * Holds one subject with its school-level id, general id, name and a book list, which is kept as a
 * single string rather than a parsed collection.
 */
package com.almevel.entity;

public class SubjectsBean {

    private String schoolSubjectId;
    private String subjectId;
    private String subjectName;
    /**
     * Whatever string is set comes back unchanged; nothing here splits or parses its contents.
     */
    private String bookList;

    public String getBookList() {
        return bookList;
    }

    public String getSchoolSubjectId() {
        return schoolSubjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setBookList(String bookList) {

        this.bookList = bookList;
    }

    public void setSchoolSubjectId(String schoolSubjectId) {
        this.schoolSubjectId = schoolSubjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
