package com.almevel.entity;

import java.io.Serializable;

public class ImageData implements Serializable {

    private String bigUri;
    private boolean camare;
    private boolean select;
    private String name;
    private String url;

    public String getBigUri() {
        return bigUri;
    }

    public void setBigUri(String bigUri) {
        this.bigUri = bigUri;
    }

    public boolean isCamare() {
        return camare;
    }

    public void setCamare(boolean camare) {
        this.camare = camare;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
