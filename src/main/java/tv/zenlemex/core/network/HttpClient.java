/*
 * Turns a BaseRequest into an OkHttp call on one shared client, so CookieInterceptor sees every
 * call. It returns the body text, or throws IOException for a non-2xx status or a missing body.
 * send blocks the calling thread. observe and upload wrap the same work in fromCallable, so
 * nothing is sent until subscription, and each new subscriber sends it again. No thread is chosen
 * here.
 */
package tv.zenlemex.core.network;

import com.gj.basemodule.api.CookieInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import tv.zenlemex.core.network.request.BaseRequest;

/**
 * The app's one OkHttp client. A request goes out as GET (params in the query) or POST (params
 * as a form, or with a file as multipart) and its body comes back as text.
 */
public class HttpClient {
    /**
     * Built once; clients derived through getClient().newBuilder() share its pool and keep its
     * interceptor.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new CookieInterceptor())
            .build();

    public static OkHttpClient getClient() {
        return client;
    }

    public static String send(BaseRequest request, boolean post) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            // Fields follow the HashMap's iteration order, not the order the parameters were put
            // in.
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(request.getUrl()).post(form.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, before any
            // call is made; parameters are appended to any existing query and encoded.
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(url.build());
        }
        return execute(builder.build());
    }

    /**
     * Sends the request when subscribed.
     */
    public static Observable<String> observe(BaseRequest request, boolean post) {
        // An IOException from send reaches the subscriber as onError.
        return Observable.fromCallable(() -> send(request, post));
    }

    public static Observable<String> upload(BaseRequest request, String name, File file) {
        return Observable.fromCallable(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
            if (file != null) {
                body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
            return execute(new Request.Builder().url(request.getUrl()).post(body.build()).build());
        });
    }

    public static String execute(Request request) throws IOException {
        // try-with-resources closes the response even when the check throws.
        try (okhttp3.Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // The message holds the status code and url, for example "HTTP 404" followed by
                // the request url.
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // Reads the whole body into memory before the response is closed.
            return body.string();
        }
    }
}
