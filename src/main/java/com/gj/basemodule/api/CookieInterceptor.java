package com.gj.basemodule.api;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.w;

public class CookieInterceptor implements w {
    @Override
    public ad intercept(w.a_2 chain) throws IOException {
        ab originalRequest = chain.a();
        // 获取注册验证码的请求去掉 Cookie 头，其余请求原样发出
        String path = originalRequest.a().a().getPath();
        // contains is a substring test, so a longer path such as
        // "/v2/user/getMobileRegisterVCode2" also loses its Cookie.
        boolean isCookieTargetPath = path.contains(com.gj.basemodule.api.ApiUrls.mobileRegisterVCode2Url);

        ab request;
        if (isCookieTargetPath) {
            request = originalRequest.f()
                    .b("Cookie")
                    .d();
        } else {
            request = originalRequest;
        }
        return chain.a(request);
    }
}
