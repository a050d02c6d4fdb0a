package com.zenlemex.login.http;

import com.efeizao.calridex.event.LoadingEvent;
import com.efeizao.user.http.model.BindMobileResult;
import com.gj.basemodule.api.ApiUrls;
import com.zenlemex.chatapp.BaseRepository;
import com.zenlemex.chatapp.RequestMethod;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import kotlin.Unit;
import tv.zenlemex.core.network.response.BaseResponse;
import tv.zenlemex.core.rx.CommonTransformer;

/**
 * Login-flow requests; each posts LoadingEvent when it starts and ends.
 */
public class LoginRepository {
    private static final LoginRepository instance = new LoginRepository();
    private final BaseRepository repository = new BaseRepository();

    public static LoginRepository getInstance() {
        return instance;
    }

    /**
     * Sends a verify code by SMS for the scene: mf_bind, mf_unbind, login_bind, login_unbind or record.
     */
    public Observable<BaseResponse> getBindPhoneVerifyCode(String mobile, String scene) {
        return loading(repository.request(ApiUrls.mobileBindVCodeUrl, RequestMethod.POST, params -> {
            params.put("mobile", mobile);
            params.put("scene", scene);
            return Unit.INSTANCE;
        }, Object.class).map(response -> (BaseResponse) response));
    }

    /**
     * Records the number the code was sent to; "rebind" instead releases the bound number.
     */
    public Observable<BindMobileResult> bindOrRebindMobile(String code, String bindType) {
        String url = "rebind".equals(bindType) ? ApiUrls.modMobileUrl : ApiUrls.recordMobileUrl;
        return loading(repository.request(url, RequestMethod.POST, params -> {
            params.put("code", code);
            params.put("type", bindType);
            return Unit.INSTANCE;
        }, BindMobileResult.class).map(BaseResponse::getData));
    }

    private <T> Observable<T> loading(Observable<T> request) {
        return request.compose(new CommonTransformer<>())
                .doOnSubscribe(d -> EventBus.getDefault().post(new LoadingEvent(true)))
                .doFinally(() -> EventBus.getDefault().post(new LoadingEvent(false)));
    }
}
