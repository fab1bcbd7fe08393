/*
 * Wraps one lazily created OkHttpClient in three blocking helpers: GET with query parameters, form
 * POST and multipart file POST. All three funnel into execute. execute returns the body text only
 * for successful responses and turns every other outcome into IOException, so callers get either a
 * string or an exception. ApiException is a separate unchecked type that carries a business error
 * message.
 */
package com.garbenor.slcxsj.net;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 HTTP 请求（OkHttp），在调用者所在的线程里执行，不要在主线程调用。
 */
public class HttpPresenter {

    private static final MediaType TYPE_IMAGE = MediaType.parse("image/*");

    private static OkHttpClient client;

    /**
     * synchronized, so concurrent first calls from io threads build a single client and share its
     * connection pool. Timeouts are 15 s to connect and 30 s per read or write.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * GET url?k=v&...，返回响应正文
     */
    public static String getWithParams(Map<String, String> params, String url) throws IOException {
        // HttpUrl.parse returns null for a malformed or non-http address, and that case becomes an
        // IOException here.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("错误的地址: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped, the same rule postForm applies.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    /**
     * POST 表单（application/x-www-form-urlencoded），值为 null 的参数不发送
     */
    public static String postForm(Map<String, String> params, String url) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    /**
     * POST multipart/form-data，文件放在 fileKey 部分
     */
    public static String postFile(String fileKey, File file, String url) throws IOException {
        // Checked before the body is built, so a missing path or a directory fails with a clear
        // IOException instead of deep inside OkHttp.
        if (file == null || !file.isFile()) {
            throw new IOException("文件不存在: " + file);
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), RequestBody.create(TYPE_IMAGE, file))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private static String execute(Request request) throws IOException {
        // Blocks the calling thread until the response headers arrive. Network failures throw
        // IOException here, before the try, so there is no response to close.
        Response response = getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // The body is read fully before finally closes the response. A missing body yields an
            // empty string, which ApiRequests.parse then rejects.
            return response.body() == null ? "" : response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * 接口返回的业务错误
     */
    public static class ApiException extends RuntimeException {

        private final String errorMessage;

        public ApiException(String errorMessage) {
            super(errorMessage);
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
