/*
 * Holds a phase as id, name and code strings, with a convenience constructor for code and name.
 */
package com.almevel.entity;

public class PhaseBean{
	private String phaseId;
	private String phaseName;
	private String phaseCode;
	
	public PhaseBean() {
		super();
	}
	/**
	 * Takes the code first and the name second, the reverse of field order; phaseId stays null
	 * until setPhaseId is called.
	 */
	public PhaseBean(String phaseCode, String phaseName) {
		super();
		this.phaseCode = phaseCode;
		this.phaseName = phaseName;
	}
	public String getPhaseId() {
		return phaseId;
	}
	public void setPhaseId(String phaseId) {
		this.phaseId = phaseId;
	}
	public String getPhaseName() {
		return phaseName;
	}
	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}
	public String getPhaseCode() {
		return phaseCode;
	}
	public void setPhaseCode(String phaseCode) {
		this.phaseCode = phaseCode;
	}
	
}
