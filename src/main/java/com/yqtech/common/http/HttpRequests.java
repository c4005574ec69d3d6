/*
 * Runs the app's HTTP calls and answers them on the main thread. requestString and upload build a
 * POST and hand it to send, which reads the body as text; postSimple builds a GET whose body is
 * written to a file. Both paths end in execute, which runs the call on a background thread, lets
 * an Answer read the response there into a Runnable, and posts that Runnable to the main thread
 * after closing the loading dialog it opened.
 */
package com.yqtech.common.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yqtech.common.utils.FileUtil;
import com.yqtech.common.utils.LoadingDialogManager;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import app.recovery.BackgroundExecutor;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP requests (OkHttp). Each runs on app.recovery.BackgroundExecutor and answers on the
 * main thread. Parameters are sent as form fields (a collection as its items joined by ","), the
 * extra parameters in the URL's query. Unless silent, a request from an Activity shows the loading
 * dialog until it is answered.
 */
public class HttpRequests {

    /**
     * Shared by every call, so requests reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void requestString(Context context, String url, Map params, Map extra, boolean silence,
                                     HttpClient.HttpCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                form.add(String.valueOf(key), text(params.get(key)));
            }
        }
        // Only extra goes in the query (params is passed as null), so the form fields are not
        // repeated in the URL. Example: params {ids=[3, 5]} and extra {v=2} post ids=3,5 to
        // url?v=2.
        Request request = new Request.Builder().url(buildUrl(context, url, null, extra, silence))
                .post(form.build()).build();
        send(context, request, silence, callBack);
    }

    /** Sends file as the multipart part "file" with the form fields of params. */
    public static void upload(Context context, String url, Map params, File file, boolean silence,
                              HttpClient.HttpCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Object key : params.keySet()) {
                body.addFormDataPart(String.valueOf(key), text(params.get(key)));
            }
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Unlike requestString, no query parameters are added: the url is used as given.
        Request request = new Request.Builder().url(url).post(body.build()).build();
        send(context, request, silence, callBack);
    }

    /**
     * Downloads url into dir/name (dir is made when missing); data of the answer is the local
     * path.
     */
    public static void postSimple(Context context, boolean silence, String url, final String dir,
                                  final String name, final HttpClient.OpenCallBack callBack) {
        // Request.Builder defaults to GET, so this sends no body.
        Request request = new Request.Builder().url(url).build();
        execute(context, request, silence, new Answer() {
            @Override
            public Runnable read(Response response) throws IOException {
                File target = new File(dir, name);
                FileUtil.save(response.body().byteStream(), target);
                // The absolute path is built here, off the main thread, and captured for the
                // callback.
                final ResponseData data = new ResponseData(1, "", target.getAbsolutePath());
                return new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(data);
                    }
                };
            }

            @Override
            public void fail(int code, String msg) {
                callBack.onFail(code, msg);
            }
        });
    }

    /** The URL with params and extra in its query; it only builds it, so silence changes nothing. */
    public static String buildUrl(Context context, String url, Map params, Map extra, boolean silence) {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, so url
        // must be absolute.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // params first, then extra; addQueryParameter appends and encodes, so a key in both maps
        // appears twice.
        for (Map map : new Map[]{params, extra}) {
            if (map != null) {
                for (Object key : map.keySet()) {
                    builder.addQueryParameter(String.valueOf(key), text(map.get(key)));
                }
            }
        }
        return builder.build().toString();
    }

    private static String text(Object value) {
        // Example: a list [3, 5] becomes "3,5", null becomes an empty string and 7 becomes "7".
        if (value instanceof Collection) {
            return TextUtils.join(",", (Collection) value);
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static void send(Context context, Request request, boolean silence,
                             final HttpClient.HttpCallBack callBack) {
        execute(context, request, silence, new Answer() {
            @Override
            public Runnable read(Response response) throws IOException {
                // The body is read in full here, on the background thread, before the finally
                // closes the response.
                final String body = response.body().string();
                return new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(body);
                    }
                };
            }

            @Override
            public void fail(int code, String msg) {
                callBack.onFail(code, msg);
            }
        });
    }

    private interface Answer {
        /** Reads a successful response off the main thread; the Runnable then answers on it. */
        Runnable read(Response response) throws IOException;

        void fail(int code, String msg);
    }

    private static void execute(Context context, final Request request, boolean silence, final Answer answer) {
        // A non-Activity context, such as the application, never shows the dialog, and the same
        // flag later decides the dismiss, so only a dialog this call showed is closed.
        final boolean loading = !silence && context instanceof Activity;
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(context);
        }
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    Response response = client.newCall(request).execute();
                    try {
                        // Any non-2xx status goes to fail with the HTTP code and status message,
                        // without reading the body.
                        if (response.isSuccessful()) {
                            result = answer.read(response);
                        } else {
                            result = failure(answer, response.code(), response.message());
                        }
                    } finally {
                        // Closed whether read returns or throws, so the connection is released.
                        response.close();
                    }
                } catch (IOException e) {
                    // Also catches an IOException thrown by read, such as a failed body read or
                    // file write; those report code -1 with the exception's message, or "null"
                    // when it has none.
                    result = failure(answer, -1, String.valueOf(e.getMessage()));
                }
                final Runnable done = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the callback runs, so a callback that
                        // opens another screen or dialog finds it already closed.
                        if (loading) {
                            LoadingDialogManager.getInstance().dismissDialog();
                        }
                        done.run();
                    }
                });
            }
        });
    }

    /**
     * Wraps fail as a Runnable so failures take the same post to the main thread as successes.
     */
    private static Runnable failure(final Answer answer, final int code, final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                answer.fail(code, msg);
            }
        };
    }
}
