/*
 * Declares the HTTP calls that HttpUtil turns into a Retrofit service. Every method takes its
 * target as a @Url argument, so one interface serves any path, and query parameters and headers
 * travel as maps. Methods returning Call run when the caller executes or enqueues them. The Ob*
 * methods return RxJava 2 Observables through the call adapter that HttpUtil registers.
 */
package com.norretra.retrofit;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The calls HttpBuilder makes. Urls are relative to the base url (or absolute); bodies come back
 * as String, downloads as a streamed ResponseBody.
 */
public interface ApiService {

    /**
     * The scalars converter hands back the raw response body as the String.
     */
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @POST
    Call<String> post(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @PUT
    Call<String> put(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @HTTP(method = "DELETE", hasBody = true)
    Call<String> delete(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Sends a part named "type" next to the file part, which carries its own part name.
     */
    @Multipart
    @POST
    Call<String> uploadFile(@Url String url, @Part("type") RequestBody type, @Part MultipartBody.Part file, @HeaderMap Map<String, String> headers);

    /**
     * Unlike the other calls, it takes no header map parameter.
     */
    @Multipart
    @POST
    Call<String> uploadFilesWithParts(@Url String url, @Part List<MultipartBody.Part> parts);

    @Streaming
    @GET
    Call<ResponseBody> download(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> Obdownload(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<String> Obget(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * The params map goes as a JSON object body, like request(POST).
     */
    @POST
    Observable<String> Obpost(@Url String url, @Body Map<String, String> params, @HeaderMap Map<String, String> headers);

    @PUT
    Observable<String> Obput(@Url String url, @Body Map<String, String> params, @HeaderMap Map<String, String> headers);
}
