package com.almevel.entity;

/**
 * 选择群成员时选中的一个人：用户号和名字
 */
public class AddMemBean {
    private String memberId;
    private String memberName;

    public AddMemBean(String memberId, String memberName) {
        this.memberId = memberId;
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }
}
