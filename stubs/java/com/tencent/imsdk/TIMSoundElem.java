// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a voice element. Messages stay in this
// process, so "downloading" the sound copies the recorded file.
package com.tencent.imsdk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void getSoundToFile(String target, TIMCallBack callBack) {
        copy(path, target, callBack);
    }

    /** Copies a file of this process, as a download of an element's data does. */
    static void copy(String path, String target, TIMCallBack callBack) {
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            callBack.onError(6004, String.valueOf(e.getMessage()));
            return;
        }
        callBack.onSuccess();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
