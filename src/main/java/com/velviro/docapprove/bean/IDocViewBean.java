package com.velviro.docapprove.bean;

/**
 * The idocv upload reply: code ("1" ok), uuid of the uploaded file, desc (message).
 */
public class IDocViewBean {
    private String code;
    private String uuid;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "IDocViewBean{code=" + code + ", uuid=" + uuid + ", desc=" + desc + "}";
    }
}
