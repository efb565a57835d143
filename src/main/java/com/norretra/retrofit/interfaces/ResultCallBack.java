package com.norretra.retrofit.interfaces;

import com.norretra.retrofit.BaseBean;

/**
 * Result of HttpBuilder.request(): Success with the parsed bean when rel is true, else Error with
 * the status (0 for client-side failures), the message and the request url.
 */
public interface ResultCallBack {
    <T extends BaseBean> void Success(String url, T bean);

    void Error(int code, String message, String url, Object... args);
}
