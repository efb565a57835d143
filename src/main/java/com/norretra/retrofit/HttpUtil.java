package com.norretra.retrofit;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit service, the default headers and the calls in flight. Built with
 * {@code new HttpUtil.Builder(baseUrl).headers(defaultHeaders).build()}; building again replaces
 * the previous instance (for example after login, with the new token).
 */
public class HttpUtil {

    private static HttpUtil mInstance;

    private final ApiService service;
    private final Map<String, String> defaultHeaders;
    /** Calls in flight: tag → (url → call). */
    private final Map<Object, Map<String, Call>> calls = new HashMap<>();

    private HttpUtil(Builder builder) {
        final Gson gson = new Gson();
        final MediaType json = MediaType.parse("application/json;charset=UTF-8");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                // Any other @Body (the Ob* params maps) is sent as JSON.
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
                        return value -> RequestBody.create(json, gson.toJson(value));
                    }
                })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
        defaultHeaders = new HashMap<>(builder.headers);
    }

    public static HttpUtil getmInstance() {
        return mInstance;
    }

    public static ApiService getService() {
        return mInstance.service;
    }

    /**
     * True for null or "".
     */
    public static boolean checkNULL(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A copy that is never null; null values become "".
     */
    public static Map<String, String> checkParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return result;
    }

    /**
     * The default headers (token …) plus the given ones, which win on the same name; null values
     * are left out.
     */
    public static Map<String, String> checkHeaders(Map<String, String> headers) {
        Map<String, String> result = new HashMap<>(mInstance.defaultHeaders);
        if (headers != null) {
            result.putAll(headers);
        }
        Iterator<Map.Entry<String, String>> it = result.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) it.remove();
        }
        return result;
    }

    public static synchronized void putCall(Object tag, String url, Call call) {
        if (tag == null) return;
        Map<String, Call> byUrl = mInstance.calls.get(tag);
        if (byUrl == null) {
            byUrl = new HashMap<>();
            mInstance.calls.put(tag, byUrl);
        }
        byUrl.put(url, call);
    }

    public static synchronized void removeCall(String url) {
        Iterator<Map<String, Call>> it = mInstance.calls.values().iterator();
        while (it.hasNext()) {
            Map<String, Call> byUrl = it.next();
            byUrl.remove(url);
            if (byUrl.isEmpty()) it.remove();
        }
    }

    public static class Builder {
        private final String baseUrl;
        private final Map<String, String> headers = new HashMap<>();

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** Headers sent with every request. */
        public Builder headers(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public HttpUtil build() {
            mInstance = new HttpUtil(this);
            return mInstance;
        }
    }
}
