package com.almevel.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable holder for the book, subject and period a resource query is built from. Every value
 * is a string, and unset ones stay null except where a getter substitutes "".
 */
public class ResourceId implements Serializable{
    private String subjectName;
	private String subjectId;
	private String bookId;
	private String content;
	private String bookName;
	private String studyYear;
	private String studyPeriod;
	private String studyPhase;
	private String uid;
	private String unit;
	/**
	 * Defaults to "0", so an object made with the no-argument constructor has a value here. The
	 * two longer constructors replace it with whatever is passed, null included.
	 */
	private String isWholeBook="0";
	private String studyPhaseName;
	private String dirId;

	/**
	 * @return the subjectName
	 */
	public String getSubjectName() {
		return subjectName;
	}

	/**
	 * @param subjectName
	 *            the subjectName to set
	 */
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	/**
	 * @return the subjectId
	 */
	public String getSubjectId() {
		return subjectId;
	}

	/**
	 * @param subjectId
	 *            the subjectId to set
	 */
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	/**
	 * @return the bookId, or an empty string if it is not set
	 */
	public String getBookId() {
		return TextUtils.isEmpty(bookId)?"":bookId;
	}
	/**
	 * @param bookId
	 *            the bookId to set
	 */
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the bookName
	 */
	public String getBookName() {
		return bookName;
	}

	/**
	 * @param bookName
	 *            the bookName to set
	 */
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	/**
	 * @return the studyYear
	 */
	public String getStudyYear() {
		return studyYear;
	};

	/**
	 * @param studyYear
	 *            the studyYear to set
	 */
	public void setStudyYear(String studyYear) {
		this.studyYear = studyYear;
	}

	/**
	 * @return the studyPeriod
	 */
	public String getStudyPeriod() {
		return studyPeriod;
	}

	/**
	 * @param studyPeriod
	 *            the studyPeriod to set
	 */
	public void setStudyPeriod(String studyPeriod) {
		this.studyPeriod = studyPeriod;
	}

	/**
	 * @return the studyPhase
	 */
	public String getStudyPhase() {
		return studyPhase;
	}

	/**
	 * @param studyPhase
	 *            the studyPhase to set
	 */
	public void setStudyPhase(String studyPhase) {
		this.studyPhase = studyPhase;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/*
	 * 是否是全本查询
	 */
	public String getIsWholeBook() {
		return isWholeBook;
	}
	public void setIsWholeBook(String isWholeBook) {
		this.isWholeBook = isWholeBook;
	}

	public String getDirId() {
		// Like getBookId, this treats null and "" alike and returns "". Callers can concatenate or
		// compare without a null check.
		return TextUtils.isEmpty(dirId)?"":dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public void setStudyPhaseName(String studyPhaseName) {
		this.studyPhaseName=studyPhaseName;
	}

	public String getStudyPhaseName() {
		return studyPhaseName;
	}

	public ResourceId() {
	}

	/**
	 * Leaves dirId, unit, uid, studyPhase and studyPhaseName unset, so getDirId then yields "".
	 */
	public ResourceId(String subjectName, String subjectId, String bookId, String content, String bookName, String studyYear, String studyPeriod, String isWholeBook) {
		this.subjectName = subjectName;
		this.subjectId = subjectId;
		this.bookId = bookId;
		this.content = content;
		this.bookName = bookName;
		this.studyYear = studyYear;
		this.studyPeriod = studyPeriod;
		this.isWholeBook = isWholeBook;
	}

	/**
	 * Same as the shorter constructor plus dirId and unit. uid, studyPhase and studyPhaseName stay
	 * null.
	 */
	public ResourceId(String subjectName, String subjectId, String bookId, String dirId, String unit, String content, String bookName, String studyYear, String studyPeriod, String isWholeBook) {
		this.subjectName = subjectName;
		this.subjectId = subjectId;
		this.bookId = bookId;
		this.dirId = dirId;
		this.unit = unit;
		this.content = content;
		this.bookName = bookName;
		this.studyYear = studyYear;
		this.studyPeriod = studyPeriod;
		this.isWholeBook = isWholeBook;
	}
}
