package com.velviro.common.http;

/**
 * 接口地址基类
 */
public class BaseUrls {
}
