/*
 * Builds one HTTP request against the shared Retrofit service from HttpUtil: chained setters
 * collect url, params, headers, files, tag and callbacks, then a terminal call sends it. request
 * picks the verb from a Method code, can check connectivity and show a loading dialog, and
 * registers the call with HttpUtil under tag and url. It parses a 200 answer into the given
 * BaseBean subclass and reports through ResultCallBack. download writes a response body to path
 * via WriteFileUtil, reporting through Progress, Success and Error, and the Ob methods return
 * observables for the caller to subscribe to.
 */
package com.norretra.retrofit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norretra.retrofit.interfaces.Progress;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.norretra.retrofit.interfaces.Success;
import com.norretra.retrofit.reflect.ReflectUtil;
import com.norretra.retrofit.utils.NetLoadingDialog;
import com.norretra.retrofit.utils.NetUtils;
import com.norretra.retrofit.utils.ToastUtils;
import com.norretra.retrofit.utils.WriteFileUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpBuilder {

    /**
     * Integer codes accepted by request: GET passes params as a map, POST, PUT and DELETE send
     * params as a JSON body, UPLOAD sends file and UPLOAD_FILES sends files.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int UPLOAD = 4;
        int UPLOAD_FILES = 5;
    }

    /**
     * Read only by request(UPLOAD), which calls file.getName(), so it must be set before that
     * call.
     */
    File file;
    /**
     * 上传多个文件
     */
    List<File> files;

    /**
     * Set to url by the constructor unless tag() overrides it; the finished call is later removed
     * by url, not by tag.
     */
    @NonNull Object tag;
    @NonNull String url;
    /**
     * Entries accumulate across params calls and a repeated key keeps the last value, e.g.
     * params("a","1") then params(map with a=2) sends a=2.
     */
    @NonNull Map<String, String> params = new HashMap<>();
    @NonNull Map<String, String> headers = new HashMap<>();
    /**
     * setParams installs no-op success, error and progress callbacks, so download runs without
     * them; mResultCallBack gets no default and is used by request.
     */
    @NonNull Success mSuccessCallBack;
    @NonNull ResultCallBack mResultCallBack;
    @NonNull com.norretra.retrofit.interfaces.Error mErrorCallBack;
    @NonNull Progress mProgressListener;
    /**
     * Turned on only by isConnected; while false, allready lets every request through.
     */
    boolean checkNetConnected = false;
    AlertDialog dialog;
    boolean cancleable = false;
    /**
     * 是否显示进度提示框
     */
    boolean isShow = true;
    /**
     * 是否显示错误提示
     */
    boolean isShowToastErrorInfo = true;

    /**
     * Applied to the loading dialog after it is created in showProcessDialog.
     */
    private String loadingText = "马上就好，正在玩命加载...";
    Context mContext;
    boolean isRefresh = true;

    String path;

    /**
     * Fails fast with NullPointerException if HttpUtil has no instance, so a builder can't exist
     * before HttpUtil is set up.
     */
    private void setParams(@NonNull String url) {
        if (HttpUtil.getmInstance() == null)
            throw new NullPointerException("HttpUtil has not be initialized");
        this.url = url;
        params = new HashMap<>();
        mErrorCallBack = error -> {
        };
        mSuccessCallBack = result -> {
        };
        mProgressListener = new Progress() {
            @Override
            public void progress(float progress) {
            }
        };
    }

    public HttpBuilder(Context context, @NonNull String url) {
        setParams(url);
        this.tag = url;
        this.mContext = context;
    }

    /**
     * Stores the value as a header string, e.g. cacheTime(60) sets Cache-Time to "60"; a later
     * header with the same key replaces it.
     */
    public HttpBuilder cacheTime(int cacheTime) {
        header("Cache-Time", cacheTime + "");
        return this;
    }

    /**
     * Target location handed to WriteFileUtil by download.
     */
    public HttpBuilder path(@NonNull String path) {
        this.path = path;
        return this;
    }

    public HttpBuilder refresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        return this;
    }

    public HttpBuilder tag(@NonNull Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpBuilder file(@NonNull File file) {
        this.file = file;
        return this;
    }

    public HttpBuilder files(@NonNull List<File> files) {
        this.files = files;
        return this;
    }

    public HttpBuilder cancleable(boolean cancleable) {
        this.cancleable = cancleable;
        return this;
    }

    public HttpBuilder isShowDialog(boolean isShow) {
        this.isShow = isShow;
        return this;
    }

    public HttpBuilder isShowToastErrorInfo(boolean isShowToastErrorInfo) {
        this.isShowToastErrorInfo = isShowToastErrorInfo;
        return this;
    }

    /**
     * Merges into the existing map instead of replacing it.
     */
    public HttpBuilder params(@NonNull Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public HttpBuilder params(@NonNull String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public HttpBuilder headers(@NonNull Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public HttpBuilder header(@NonNull String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    @CheckResult
    public HttpBuilder success(@NonNull Success success) {
        this.mSuccessCallBack = success;
        return this;
    }

    @CheckResult
    public HttpBuilder callback(@NonNull ResultCallBack result) {
        this.mResultCallBack = result;
        return this;
    }

    public HttpBuilder progress(@NonNull Progress progressListener) {
        this.mProgressListener = progressListener;
        return this;
    }

    @CheckResult
    public HttpBuilder error(@NonNull com.norretra.retrofit.interfaces.Error error) {
        this.mErrorCallBack = error;
        return this;
    }
    //检查网络是否连接
    public HttpBuilder isConnected(@NonNull Context context) {
        // Also replaces the context used for toasts, dialogs and opening network settings.
        this.checkNetConnected = true;
        this.mContext = context;
        return this;
    }

    @CheckResult
    private String checkUrl(String url) {
        // Every terminal method runs the url through here, so an empty url fails before any call
        // is built.
        if (HttpUtil.checkNULL(url))
            throw new NullPointerException("absolute url can not be empty");
        return url;
    }

    @CheckResult
    public String message(String e) {
        // Maps a missing failure message to a generic server-error text and the texts "timeout" or
        // "SSL handshake timed out" to a timeout text; anything else passes through.
        if (HttpUtil.checkNULL(e))
            e = "服务器异常，请稍后再试";
        if (e.equals("timeout") || e.equals("SSL handshake timed out")) {
            e = "网络请求超时";
        }
        return e;
    }
    //检查网络连接
    boolean allready() {
        // With no check requested or no context, the request proceeds; otherwise a toast is shown
        // and network settings are opened when offline.
        if (!checkNetConnected || mContext == null) return true;
        if (!NetUtils.isConnected(mContext)) {
            Toast.makeText(mContext, "检测到网络已关闭，请先打开网络", Toast.LENGTH_SHORT).show();
            NetUtils.openSetting(mContext);
            return false;
        } else {
            return true;
        }
    }

    /**
     * method must be one of the Method constants. An unknown value, or UPLOAD_FILES with no files,
     * closes the loading dialog and returns without enqueuing and without calling any callback.
     */
    public <T extends BaseBean> void request(int method, final Class<T> data) {
        // Offline is reported as Error with code 0 before any dialog is shown or call is built.
        if (!allready()) {
            mResultCallBack.Error(0, "检测到网络已关闭，请先打开网络", url);
            return;
        }
        // Passes false, so the back key can't close the dialog while the request runs.
        if (isShow)
            showProcessDialog("", false);
        Call call;
        // GET sends params as a map; the three branches below serialize params to a JSON object,
        // e.g. name=a becomes {"name":"a"}.
        if (method == Method.GET) {
            call = HttpUtil.getService().get(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
        } else if (method == Method.POST) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                    new Gson().toJson(HttpUtil.checkParams(params)));
            call = HttpUtil.getService().post(checkUrl(url), body, HttpUtil.checkHeaders(headers));
        } else if (method == Method.PUT) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                    new Gson().toJson(HttpUtil.checkParams(params)));
            call = HttpUtil.getService().put(checkUrl(url), body, HttpUtil.checkHeaders(headers));
        } else if (method == Method.DELETE) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                    new Gson().toJson(HttpUtil.checkParams(params)));
            call = HttpUtil.getService().delete(checkUrl(url), body, HttpUtil.checkHeaders(headers));
        } else if (method == Method.UPLOAD) {
            // The file goes in a form part named "file" under its own name, next to a second part
            // whose content is the text "type".
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), "type");
            call = HttpUtil.getService().uploadFile(checkUrl(url), requestBody2, part, HttpUtil.checkHeaders(headers));
        } else if(method==Method.UPLOAD_FILES){
            // An empty or absent list closes the dialog and returns without calling any callback.
            if (files == null || files.size() == 0) {
                if (isShow) dismissProcessDialog();
                return;
            }
            call = HttpUtil.getService().uploadFilesWithParts(checkUrl(url), filesToMultipartBodyParts(files));
        } else {
            if (isShow) dismissProcessDialog();
            return;
        }
        final Gson mGson = new GsonBuilder().serializeNulls().create();
        // Registered before enqueue; both completion paths remove it by url once they finish.
        HttpUtil.putCall(tag, url, call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (isShow)
                    dismissProcessDialog();
                // Only status 200 is parsed; any other code, e.g. 404, is toasted with the
                // response message and reported as Error with that code.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    BaseBean parsed = null;
                    try {
                        // The body is cast to String, so the service must deliver string bodies.
                        // parsed is set only once fromJson returns a bean; an empty body yields
                        // null, isRel then throws, and the fallback below reports the error.
                        BaseBean mBaseBean = parsed = mGson.fromJson((String) response.body(), data);
                        // isRel false marks a failed answer, which always ends in Error after any
                        // dialog or toast.
                        if (!mBaseBean.isRel()) {
                        	// 弹出弹框
                        	if(!TextUtils.equals(HttpBuilder.this.url,"api/auth/jwt/refresh")) {
		                        // Statuses 50101, 50102 and 50103 open a re-login dialog through
		                        // reflection, saying the account signed in on another device, the
		                        // login expired, or the login is invalid.
		                        if (mBaseBean.getStatus() == 50101) {
			                        ReflectUtil.on("com.quavazo.checkpaytreasure.base.LoginException").call("getInstance").call("showDialog", mContext, "当前账号在其他设备登录，请重新登录！");
		                        } else if (mBaseBean.getStatus() == 50102) {
			                        ReflectUtil.on("com.quavazo.checkpaytreasure.base.LoginException").call("getInstance").call("showDialog", mContext, "登录信息过期，请重新登录！");
		                        } else if (mBaseBean.getStatus() == 50103) {
			                        ReflectUtil.on("com.quavazo.checkpaytreasure.base.LoginException").call("getInstance").call("showDialog", mContext, "登录信息失效，请重新登录！");
		                        } else {
			                        // Every other failed status is toasted with the server message
			                        // unless isShowToastErrorInfo is false.
			                        if (isShowToastErrorInfo)
				                        ToastUtils.showToast(HttpBuilder.this.mContext, mBaseBean.getMessage());
		                        }
	                        }
                            mResultCallBack.Error(mBaseBean.getStatus(), mBaseBean.getMessage(), url);
                        } else {
                            mResultCallBack.Success(url, mBaseBean);
                        }
                    } catch (Exception e) {
                        // A callback that throws on a parsed answer is its own fault: it is not
                        // reported again through Error.
                        if (parsed != null) throw e;
                        // Retries the body as a plain BaseBean to extract status and message; if
                        // that fails too, a fresh BaseBean's status and message are reported.
                        BaseBean mBaseBean = new BaseBean();
                        try {
                            mBaseBean = mGson.fromJson((String) response.body(), BaseBean.class);
                        } catch (Exception e1) {
                        }
                        if (mBaseBean == null)
                            mBaseBean = new BaseBean();
                        if (mBaseBean != null)
                            mResultCallBack.Error(mBaseBean.getStatus(), mBaseBean.getMessage(), url);
                    }
                } else {
                    // Shown regardless of isShowToastErrorInfo.
                    ToastUtils.showToast(mContext, response.message());
                    mResultCallBack.Error(response.code(), response.message(), url);
                }
                if (tag != null) {
                    HttpUtil.removeCall(url);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e1) {
                if (isShow)
                    dismissProcessDialog();
                // Timeouts and refused connections get their own toasts; other IOExceptions, which
                // include SocketException, are reported without a toast; anything else gets a
                // server-error toast. Each reports code 0 with the text from message(), e.g.
                // "timeout" becomes the timeout text.
                if (e1 instanceof SocketTimeoutException) {
                    ToastUtils.showToast(mContext, "网络连接超时，请重试！");
                    mResultCallBack.Error(0, message(e1.getMessage()), url);
                } else if (e1 instanceof ConnectException) {
                    ToastUtils.showToast(mContext, "当前网络不可用，请检查网络！");
                    mResultCallBack.Error(0, message(e1.getMessage()), url);
                } else if (e1 instanceof SocketException || e1 instanceof IOException) {
                    mResultCallBack.Error(0, message(e1.getMessage()), url);
                } else {
                    ToastUtils.showToast(mContext, "服务器异常，请重试！");
                    mResultCallBack.Error(0, message(e1.getMessage()), url);
                }
                if (tag != null) {
                    HttpUtil.removeCall(url);
                }
            }
        });
    }

    /**
     * Each file becomes a part named "file" with its own file name, in list order; an empty list
     * gives an empty list of parts.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Overwrites url, params and headers on this builder and adds DOWNLOAD marker headers carrying
     * the url, so they stay on any later request from the same builder.
     */
    public Observable<ResponseBody> Obdownload() {
        url = checkUrl(url);
        params = HttpUtil.checkParams(params);
        headers.put("DOWNLOAD", "DOWNLOAD");
        headers.put("DOWNLOAD_URL",url);
        return HttpUtil
                .getService().Obdownload(HttpUtil.checkHeaders(headers), url, HttpUtil.checkParams(params));
    }

    /**
     * Unlike request, no dialog or connectivity check runs; results go to mSuccessCallBack,
     * mErrorCallBack and mProgressListener instead of mResultCallBack.
     */
    public void download() {
        url = checkUrl(url);
        params = HttpUtil.checkParams(params);
        headers.put("DOWNLOAD","DOWNLOAD");
        headers.put("DOWNLOAD_URL",url);
        Call<ResponseBody> call = HttpUtil
                .getService().download(HttpUtil.checkHeaders(headers), url, HttpUtil.checkParams(params));
        HttpUtil.putCall(tag, url, call);
        Observable.create((ObservableEmitter<ResponseBody> subscriber) -> {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The body is handed downstream to be written to path.
                    subscriber.onNext(response.body());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    // Transport failures go straight to the error callback instead of through the
                    // observable.
                    mErrorCallBack.Error(throwable);
                }
            });
        })
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    WriteFileUtil.writeFile(s, path, mProgressListener, mSuccessCallBack, mErrorCallBack);
                }, throwable ->
                {
                    mErrorCallBack.Error(throwable);
                });
    }

    /**
     * Returns an observable without a dialog, connectivity check or call registration; nothing is
     * sent until the caller subscribes.
     */
    @CheckResult
    public Observable<String> Obget() {
        return HttpUtil.getService().Obget(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
    }

    @CheckResult
    public Observable<String> Obpost() {
        return HttpUtil.getService().Obpost(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
    }

    @CheckResult
    public Observable<String> Obput() {
        return HttpUtil.getService().Obput(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
    }

	/**
	 * The key listener returns true for every key, so no key reaches the dialog's default
	 * handling; a first back press closes it only when canBackDismiss is true.
	 */
	public void showProcessDialog(String string, final boolean canBackDismiss) {
		final Dialog dialog = NetLoadingDialog.getInstance().loading(mContext, null, canBackDismiss);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog1,int keyCode, KeyEvent event){
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && canBackDismiss) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
				return true;
			}
		});
		NetLoadingDialog.getInstance().setLoadingTv(loadingText);
	}

    /**
     * Closes through the same NetLoadingDialog instance that showProcessDialog used to open the
     * dialog.
     */
    public void dismissProcessDialog() {
        NetLoadingDialog.getInstance().dismissDialog();
    }
}
