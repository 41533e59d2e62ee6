/*
 * Serializable holder for one ad's image, label, jump protocol and click callback URL, filled
 * through setters and read through getters with no checks or conversion.
 */
package com.xm.ark.common;


import java.io.Serializable;

/**
 * Each String field is stored and returned exactly as given, null included, and all four are
 * written when an instance is serialized.
 */
public class HdAdBean implements Serializable {
    private String image;
    private String clickCallbackUrl;
    private String label;
    private String jumpProtocol;

    public String getClickCallbackUrl() {
        return clickCallbackUrl;
    }

    public String getImage() {
        return image;
    }

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public String getLabel() {
        return label;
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
