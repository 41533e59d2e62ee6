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
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stringurigetClickCallbackUrl;
    }

    public String getImage() {
        String stringuriimage = image;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return stringuriimage;
    }

    public String getJumpProtocol() {
        String stringurigetJumpProtocol = jumpProtocol;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stringurigetJumpProtocol;
    }

    public String getLabel() {
        String stringurilabel = label;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return stringurilabel;
    }

    public void setClickCallbackUrl(String uri) {
        this.clickCallbackUrl = uri;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setImage(String uri) {
        this.image = uri;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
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
