// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a file element. Messages stay in this
// process, so "downloading" the file copies the sender's file.
package com.tencent.imsdk;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return new File(path).length();
    }

    public void getToFile(String target, TIMCallBack callBack) {
        TIMSoundElem.copy(path, target, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
