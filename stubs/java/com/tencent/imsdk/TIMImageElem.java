// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an image element. Messages stay in this
// process, so the image is the sender's file, read from its path.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
