package com.almevel.entity;

import java.util.List;

/**
 * 群详情（im/getImGroupDetail）：otherGroupId是IM中的群id，groupType 1学校群、2学科群
 */
public class GroupDetail {
    private String groupId;
    private String otherGroupId;
    private String groupName;
    private String groupNickName;
    private String groupIcon;
    private String groupType;
    private String groupOwnerId;
    private int memberCount;
    private List<MembersBean> members;

    public String getGroupId() {
        return groupId;
    }

    public String getOtherGroupId() {
        return otherGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupOwnerId() {
        return groupOwnerId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    /**
     * 群成员；sort是名字的首字母（成员列表按它分组），checked是列表中的选中状态
     */
    public static class MembersBean {
        private String memberId;
        private String memberName;
        private String memberHead;
        private String sort;
        private boolean checked;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberHead() {
            return memberHead;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
