/*
 * Carries one question's saved result: its id, a score, a count and an origin string. The full
 * constructor fills all four at once, while the empty one leaves score at 0.0, num at 0 and both
 * strings null.
 */
package com.almevel.entity;

public class SaveExercisesBean {
	
	private String questionId;
	private double score;
	private int num;
	private String origin;
	
	public SaveExercisesBean() {
	}

	public SaveExercisesBean(String questionId, double score, int num, String origin) {
		this.questionId = questionId;
		this.score = score;
		this.num = num;
		this.origin = origin;
	}

	public int getNum() {
		return num;
	}

	public String getOrigin() {
		return origin;
	}

	public String getQuestionId() {
		return questionId;
	}

	public double getScore() {
		return score;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setScore(double score) {
		this.score = score;
	}

	
}
