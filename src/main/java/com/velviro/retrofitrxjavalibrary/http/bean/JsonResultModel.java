/*
 * Exposes the reply's fields only through getters, so no caller can change a parsed reply.
 */
package com.velviro.retrofitrxjavalibrary.http.bean;

/**
 * 接口返回：{"code":1,"msg":"..","result":T}
 */
public class JsonResultModel<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
