package com.almevel.entity;

/**
 * 老师所教的科目(TeacherAnalysisActivity 只声明了它的列表)
 */
public class TeaSetSubject {
}
