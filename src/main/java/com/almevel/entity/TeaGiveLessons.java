package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class TeaGiveLessons implements Serializable {

    private String studyPhase;
    private String studyPhaseName;
    private String subjectId;
    private String subjectName;
    private List<TeachingMaterialBean> teachingMaterial;

    public String getStudyPhase() {
        return studyPhase;
    }

    public String getStudyPhaseName() {
        return studyPhaseName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<TeachingMaterialBean> getTeachingMaterial() {
        return teachingMaterial;
    }

    public static class TeachingMaterialBean implements Serializable {
        private String bookId;
        private String bookName;
        private String isWholeBook;
        private String studyPeriod;
        private String studyYear;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getIsWholeBook() {
            return isWholeBook;
        }

        public String getStudyPeriod() {
            return studyPeriod;
        }

        public String getStudyYear() {
            return studyYear;
        }

    }

}
