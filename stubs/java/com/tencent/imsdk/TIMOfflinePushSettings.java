// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the offline push settings of the logged-in
// user (whether messages that arrive while the app is not running are pushed to the device).
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
