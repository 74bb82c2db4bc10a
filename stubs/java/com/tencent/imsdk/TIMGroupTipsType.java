// Stand-in for the Tencent IM SDK (com.tencent.imsdk): what a group tips element reports.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
