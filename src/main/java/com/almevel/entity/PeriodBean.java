/*
 * Holds one record as two groups of string fields, one prefixed L and one prefixed P, plus
 * LESSON_PERIOD. Each group has a create time, creator, id, name, status and update time. Each
 * accessor only reads or writes its field under the same upper-case name, so nothing is parsed or
 * checked.
 */
package com.almevel.entity;

/**
 * 获取学段实体
 */
public class PeriodBean {
    /**
     * Times are held as text and nothing here parses them. Sorting or comparing them needs a parse
     * first, and a malformed value is kept unchanged.
     */
    private String LCREATETIME;//":"2015-06-08 23:33:25",
    private String LCREATOR;//":"admin",
    /**
     * The sample value is a zero-padded code such as "0001", so keep this a String; turning it
     * into a number would drop the leading zeros.
     */
    private String LESSON_PERIOD;//":"0001",
    private String LID;//":"SZBS-LESSON_PERIOD-0001",
    private String LNAME;//":"小学数学",
    /**
     * Status is text too, for example "0" in the sample; compare it with equals, not ==, since
     * string identity is not guaranteed.
     */
    private String LSTATUS;//":"0",
    private String LUPDATETIME;//":"2015-06-08 23:34:53",
    private String PCREATETIME;//":"2015-04-03 14:52:03",
    private String PCREATOR;//":"admin",
    /**
     * Both ids are plain strings; nothing here links the L group to the P group beyond their
     * sharing this object.
     */
    private String PID;//":"SZBS-PERIOD-00003",
    private String PNAME;//":"高中",
    private String PSTATUS;//":"0",
    private String PUPDATETIME;//":"2015-04-03 14:52:03"

    public String getLCREATETIME() {
        return LCREATETIME;
    }

    public void setLCREATETIME(String LCREATETIME) {
        this.LCREATETIME = LCREATETIME;
    }

    public String getLCREATOR() {
        return LCREATOR;
    }

    public void setLCREATOR(String LCREATOR) {
        this.LCREATOR = LCREATOR;
    }

    public String getLESSON_PERIOD() {
        return LESSON_PERIOD;
    }

    public void setLESSON_PERIOD(String LESSON_PERIOD) {
        this.LESSON_PERIOD = LESSON_PERIOD;
    }

    public String getLID() {
        return LID;
    }

    public void setLID(String LID) {
        this.LID = LID;
    }

    public String getLNAME() {
        return LNAME;
    }

    public void setLNAME(String LNAME) {
        this.LNAME = LNAME;
    }

    public String getLSTATUS() {
        return LSTATUS;
    }

    public void setLSTATUS(String LSTATUS) {
        this.LSTATUS = LSTATUS;
    }

    public String getLUPDATETIME() {
        return LUPDATETIME;
    }

    public void setLUPDATETIME(String LUPDATETIME) {
        this.LUPDATETIME = LUPDATETIME;
    }

    public String getPCREATETIME() {
        return PCREATETIME;
    }

    public void setPCREATETIME(String PCREATETIME) {
        this.PCREATETIME = PCREATETIME;
    }

    public String getPCREATOR() {
        return PCREATOR;
    }

    public void setPCREATOR(String PCREATOR) {
        this.PCREATOR = PCREATOR;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getPNAME() {
        return PNAME;
    }

    public void setPNAME(String PNAME) {
        this.PNAME = PNAME;
    }

    public String getPSTATUS() {
        return PSTATUS;
    }

    public void setPSTATUS(String PSTATUS) {
        this.PSTATUS = PSTATUS;
    }

    public String getPUPDATETIME() {
        return PUPDATETIME;
    }

    public void setPUPDATETIME(String PUPDATETIME) {
        this.PUPDATETIME = PUPDATETIME;
    }
}
