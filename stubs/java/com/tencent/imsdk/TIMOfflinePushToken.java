// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a device's token at a push service (bussid
// names the service), which the SDK hands to the IM server for offline push.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long bussid;
    private final String token;

    public TIMOfflinePushToken(long bussid, String token) {
        this.bussid = bussid;
        this.token = token;
    }

    public long getBussid() {
        return bussid;
    }

    public String getToken() {
        return token;
    }
}
