package com.almevel.entity;

/**
 * 老师端章节分析:一个章节的平均得分率
 */
public class ChapterKnowledge {

    private String chapterId;
    private String chapterName;
    private String avgRate;
    private boolean checked;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public boolean isChecked() {
        return checked;
    }
}
