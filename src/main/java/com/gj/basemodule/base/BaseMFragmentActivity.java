package com.gj.basemodule.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gj.basemodule.notice.VoiceRoomFloatUtil;

/**
 * Base screen: onCreate reads the intent, sets the layout, then runs initMembers, initTitle,
 * initWidgets, setEventsListeners and initData in that order.
 */
public abstract class BaseMFragmentActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    private VoiceRoomFloatUtil.VoiceRoomFloatView floatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        parseIntentData();
        setContentView(getLayoutRes());
        if (allowNotice()) {
            floatView = new VoiceRoomFloatUtil.VoiceRoomFloatView(this);
        }
        initMembers();
        initTitle();
        initWidgets();
        setEventsListeners();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFloatView();
    }

    /**
     * Shows the voice room float window while the user is in a room away from its screen.
     */
    public void refreshFloatView() {
        if (floatView == null) {
            return;
        }
        if (VoiceRoomFloatUtil.INSTANCE.isVoiceRoom() && VoiceRoomFloatUtil.INSTANCE.isShowingWindow()) {
            floatView.showFloatView();
        } else {
            floatView.hideFloatView();
        }
    }

    protected abstract int getLayoutRes();

    protected void parseIntentData() {
    }

    protected void initMembers() {
    }

    protected void initTitle() {
    }

    protected void initWidgets() {
    }

    protected void setEventsListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Whether in-app notices and the voice room float window show on this screen.
     */
    protected boolean allowNotice() {
        return true;
    }
}
