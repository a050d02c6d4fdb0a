/*
 * Shows one floating room message at the top of a room and asks for the next one when its time
 * ends. bind() fills the sender's avatar, nickname, age, identity icon and badges, and formats the
 * content with mentions and emoji. It then starts an RxJava timer of showTime seconds. When the
 * timer fires or fails, dismiss clears showStartTime and calls NextMsgListener.onNextMsg with this
 * view and the sender's identity. Each bind cancels the previous timer, and reset cancels it and
 * drops the user and the listener. isExpired compares the time since the last bind with showTime.
 */
package com.gj.rong.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gj.basemodule.image.ImageLoader;
import com.gj.basemodule.utils.Utils;
import com.gj.rong.bean.JumpEntity;
import com.gj.rong.emoji.EmojiHelper;
import com.gj.rong.message.MessageJumpInfo;
import com.gj.rong.room.NextMsgListener;
import com.gj.rong.room.input.AtUserInputHelper;
import com.gj.rong.room.message.RoomCustomExtra;
import com.gj.rong.room.message.SimpleUserInfo;
import com.gj.rong.utils.JumpHelper;
import com.milian.jiaoyouba.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import tv.zenlemex.core.image.ImageFactory;
import tv.zenlemex.core.util.ResUtils;

public class TopMsgFloat extends FrameLayout {

    private ImageView avatarView;
    private TextView nicknameView;
    private GenderAgeTextView ageView;
    private TextView contentView;
    private ImageView familyFrameView;
    private ImageView familyMedalView;
    private ImageView honorView;
    private ImageView wealthView;
    private ImageView patriarchIcon;

    private Disposable disposable;

    private SimpleUserInfo userInfo;
    private long showStartTime;
    /**
     * Display duration in seconds. The timer in bind uses it as is, and isExpired converts it to
     * milliseconds.
     */
    private int showTime = 30;

    private boolean patriarchMode = false;


    private NextMsgListener nextMsgListener;

    public TopMsgFloat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * patriarchMode is assigned after the chained constructor has already run initViews. It is
     * only read in bind, so this order is enough.
     */
    public TopMsgFloat(@NonNull Context context, boolean patriarch) {
        this(context, null);
        this.patriarchMode = patriarch;
    }

    public TopMsgFloat(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setNextMsgListener(NextMsgListener nextMsgListener) {
        this.nextMsgListener = nextMsgListener;
    }

    /**
     * Values of zero or less are ignored. A change only affects binds made after it, not a timer
     * that is already running.
     */
    public void setShowTime(int showTime) {
        if (showTime > 0) {
            this.showTime = showTime;
        }
    }

    /**
     * With showTime 30 the limit is 30000 ms. showStartTime is 0 before the first bind and after
     * dismiss, so the elapsed time is then the whole epoch time and the view counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - showStartTime > showTime * 1000;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_top_msg, this);
        avatarView = findViewById(R.id.ivAvatar);
        nicknameView = findViewById(R.id.tvNickname);
        ageView = findViewById(R.id.tvAge);
        patriarchIcon = findViewById(R.id.ivIsPatriarch);
        contentView = findViewById(R.id.tvContent);
        familyFrameView = findViewById(R.id.ivFamilyFrame);
        familyMedalView = findViewById(R.id.ivFamilyMedal);
        honorView = findViewById(R.id.ivHonor);
        wealthView = findViewById(R.id.ivWealth);

        avatarView.setOnClickListener(v -> onAvatarClick(v));
    }

    private void onAvatarClick(View v){
        // A click does nothing until a message with a user has been bound and a listener is set,
        // and nothing again after reset.
        if (userInfo != null && nextMsgListener != null) {
            nextMsgListener.onUserClick(userInfo);
        }
    }

    public void bind(RoomCustomExtra extra) {
        if (extra == null) {
            return;
        }

        showStartTime = System.currentTimeMillis();
        // Disposing the old timer stops the earlier message from calling onNextMsg while this one
        // is showing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (extra.user != null) {
            userInfo = extra.user;

            ImageFactory.getInstance().newRequest()
                    .placeholder(R.drawable.bg_head_default)
                    .error(R.drawable.bg_head_default)
                    .load(extra.user.headPic)
                    .into(getContext(), avatarView);
            nicknameView.setText(extra.user.nickname);
            // An empty or null color string falls back to white; otherwise the string must be a
            // format Color.parseColor accepts.
            if (TextUtils.isEmpty(extra.user.nicknameColor)) {
                nicknameView.setTextColor(ResUtils.getColor(R.color.white));
            } else {
                nicknameView.setTextColor(Color.parseColor(extra.user.nicknameColor));
            }
            ageView.setAge(extra.user.age, extra.user.sex);

            // The identity icon appears only in patriarch mode, and there only for identities 1,
            // 4, 5 and 6. Any other value hides it.
            if (patriarchMode) {
                // 按身份显示对应图标
                patriarchIcon.setVisibility(VISIBLE);
                if (extra.user.identity == 1) {
                    patriarchIcon.setImageResource(R.drawable.icon_family_zz);
                } else if (extra.user.identity == 4) {
                    patriarchIcon.setImageResource(R.drawable.icon_family_sf_fzz);
                } else if (extra.user.identity == 5) {
                    patriarchIcon.setImageResource(R.drawable.icon_family_sf_zl);
                } else if (extra.user.identity == 6) {
                    patriarchIcon.setImageResource(R.drawable.icon_talkingroom_traveler);
                } else {
                    patriarchIcon.setVisibility(GONE);
                }
            } else {
                patriarchIcon.setVisibility(GONE);
            }
        }
        // extra.msgInfo must be non-null here. The helper styles the mentions in the content with
        // the verify color and sends taps on them to jumpToMessage. EmojiHelper then converts the
        // emoji in that result.
        CharSequence text = AtUserInputHelper.INSTANCE.parse(extra.msgInfo.content, extra.msgInfo.jumps, contentView,
                ResUtils.getColor(R.color.rong_verify_top), true, TopMsgFloat::jumpToMessage);
        contentView.setText(EmojiHelper.parse(text));

        // The timer waits on the io scheduler and delivers on the main thread, so the success and
        // error handlers, and the listener they call, run on the UI thread.
        disposable = Observable.timer(showTime, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onTick(extra, s),
                        th -> onError(extra, th));

        // A message without a user leaves the user views as they are, and its timer passes
        // identity 0.
        if (extra.user == null) {
            return;
        }
        // Both family images are requested even when the URLs are empty. Honor and wealth instead
        // hide their view when they have no value.
        Glide.with(ResUtils.getContext()).load(extra.user.familyFrame).into(familyFrameView);
        Glide.with(ResUtils.getContext()).load(extra.user.familyMedal).into(familyMedalView);
        if (TextUtils.isEmpty(extra.user.honorIcon)) {
            honorView.setVisibility(GONE);
        } else {
            honorView.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadIcon(honorView.getContext(), honorView, extra.user.honorIcon);
        }
        // A wealth level of 0 or less hides the badge. A positive level is turned into an image
        // URL by Utils.getWealthLevelUrl.
        if (extra.user.wealthLevel > 0) {
            wealthView.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(wealthView.getContext(), wealthView, Utils.getWealthLevelUrl(extra.user.wealthLevel));
        } else {
            wealthView.setVisibility(GONE);
        }
    }

    private static void jumpToMessage(MessageJumpInfo info) {
        // Only the jump key and uid come from the message; the two remaining fields are passed as
        // empty strings.
        JumpEntity jumpEntity = new JumpEntity(info.jumpKey, info.uid, "", "");
        JumpHelper.getInstance().jump(jumpEntity);
    }

    private void onTick(RoomCustomExtra extra, Long time) throws Exception{
        dismiss(extra.user == null ? 0 : extra.user.identity);
    }

    /**
     * A timer error is handled exactly like a normal tick, so the queue still moves on to the next
     * message.
     */
    private void onError(RoomCustomExtra extra, Throwable th) throws Exception{
        dismiss(extra.user == null ? 0 : extra.user.identity);
    }

    /**
     * Setting showStartTime to 0 makes isExpired return true until the next bind.
     */
    private void dismiss(int identity) {
        showStartTime = 0;
        if (nextMsgListener != null) {
            nextMsgListener.onNextMsg(this, identity);
        }
    }

    /**
     * Cancels a pending timer and drops the listener, so no further onNextMsg or onUserClick calls
     * reach the old owner. The shown content and showStartTime stay as they are.
     */
    public void reset() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        userInfo = null;
        nextMsgListener = null;
    }
}
