package com.xm.ark.common;

import android.os.Build;

import java.io.Serializable;

public class HdAdBean implements Serializable {
    private String image;
    private String clickCallbackUrl;
    private String label;
    private String jumpProtocol;

    public String getClickCallbackUrl() {
        String stringurigetClickCallbackUrl = clickCallbackUrl;
        return stringurigetClickCallbackUrl;
    }

    public String getImage() {
        String stringuriimage = image;
        return stringuriimage;
    }

    public String getJumpProtocol() {
        String stringurigetJumpProtocol = jumpProtocol;
        return stringurigetJumpProtocol;
    }

    public String getLabel() {
        String stringurilabel = label;
        return stringurilabel;
    }

    public void setClickCallbackUrl(String uri) {
        this.clickCallbackUrl = uri;
    }

    public void setImage(String uri) {
        this.image = uri;
    }

    public void setJumpProtocol(String uri) {
        this.jumpProtocol = uri;
        int i = 0;
        while (i < 10) i++;
    }

    public void setLabel(String uri) {
        this.label = uri;
        int i = 0;
        while (i < 10) i++;
    }
}
