/*
 * An OkHttp interceptor that passes each request on through the chain, first removing the Cookie
 * header when the request path contains ApiUrls.mobileRegisterVCode2Url; all other requests go
 * through unchanged.
 */
package com.gj.basemodule.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // 获取注册验证码的请求去掉 Cookie 头，其余请求原样发出
        String path = originalRequest.url().url().getPath();
        // This is a substring match, so a path with anything in front of
        // /user/getMobileRegisterVCode2, such as a base path, still matches.
        boolean isCookieTargetPath = path.contains(com.gj.basemodule.api.ApiUrls.mobileRegisterVCode2Url);

        Request request;
        if (isCookieTargetPath) {
            request = originalRequest.newBuilder()
                    .removeHeader("Cookie")
                    .build();
        } else {
            request = originalRequest;
        }
        return chain.proceed(request);
    }
}
