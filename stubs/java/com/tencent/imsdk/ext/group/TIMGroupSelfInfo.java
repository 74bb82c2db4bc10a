// Stand-in for the Tencent IM SDK's group extension (com.tencent.imsdk.ext.group): the logged-in
// user's membership of a group.
package com.tencent.imsdk.ext.group;

public class TIMGroupSelfInfo {
    TIMGroupSelfInfo() {
    }
}
