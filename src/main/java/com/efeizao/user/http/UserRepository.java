/*
 * Account requests for the signed-in user share one BaseRepository. Each posts mobile and code,
 * then passes the response through CommonTransformer. bindLoginMobile yields the response's data
 * as a BindMobileResult. rebindLoginMobile posts to the unbind URL and yields the whole
 * BaseResponse rather than its data.
 */
package com.efeizao.user.http;

import com.efeizao.user.http.model.BindMobileResult;
import com.gj.basemodule.api.ApiUrls;
import com.zenlemex.chatapp.BaseRepository;
import com.zenlemex.chatapp.RequestMethod;

import io.reactivex.Observable;
import kotlin.Unit;
import tv.zenlemex.core.network.response.BaseResponse;
import tv.zenlemex.core.rx.CommonTransformer;

/**
 * The signed-in user's account requests.
 */
public class UserRepository {
    private static final UserRepository instance = new UserRepository();
    private final BaseRepository repository = new BaseRepository();

    public static UserRepository getInstance() {
        return instance;
    }

    public Observable<BindMobileResult> bindLoginMobile(String mobile, String code) {
        return repository.request(ApiUrls.bindLoginMobileUrl, RequestMethod.POST, params -> {
            params.put("mobile", mobile);
            params.put("code", code);
            // The params block is a Kotlin function returning Unit, so the Java lambda has to
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        }, BindMobileResult.class).map(BaseResponse::getData).compose(new CommonTransformer<>());
    }

    public Observable<BaseResponse> rebindLoginMobile(String mobile, String code) {
        return repository.request(ApiUrls.unbindLoginMobileUrl, RequestMethod.POST, params -> {
            params.put("mobile", mobile);
            params.put("code", code);
            return Unit.INSTANCE;
        }, Object.class).map(response -> (BaseResponse) response).compose(new CommonTransformer<>());
    }
}
