/*
 * Builds a full-width bottom action sheet for a room user, with a header, a list of text rows and
 * a cancel button. The constructor caches the default display. build() inflates the layout,
 * creates the Dialog and places its window at the bottom. build() must run before
 * setOnCancelListener, setTitle, setHeader, setCancelable, setCanceledOnTouchOutside or show,
 * because the dialog and its views are null until then. The addItem methods only add to the items
 * list and may be called at any point before show. show() clears and renders the rows every time,
 * and tapping a row dismisses the sheet and then calls that row's listener.
 */
package com.gj.rong.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.gj.basemodule.image.ImageLoader;
import com.milian.jiaoyouba.R;

import java.util.ArrayList;
import java.util.List;

import tv.zenlemex.core.util.ResUtils;

@SuppressLint("ResourceAsColor")
public class RoomUserActionDialog {

    private Context context;
    private Dialog dialog;

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView titleView, cancelView;
    private ImageView avatarView;

    private List<SheetItem> items;

    private boolean hasTitle = false;
    private String title;

    private Display display;

    /**
     * The display captured here gives both the sheet width in build and the scroll height cap in
     * renderItems.
     */
    public RoomUserActionDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a new view and creates a new Dialog, replacing the fields. Listeners and
     * flags set on an earlier dialog do not carry over.
     */
    public RoomUserActionDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_user_action_layout, null);

        // 获取自定义Dialog布局中的控件
        view.setMinimumWidth(display.getWidth());

        scrollView = view.findViewById(R.id.sLayout_content);
        contentLayout = view.findViewById(R.id.lLayout_content);
        titleView = view.findViewById(R.id.tvNickName);
        cancelView = view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(), unlike dismiss(), also calls the listener given to
                // setOnCancelListener.
                dialog.cancel();
            }
        });
        avatarView = view.findViewById(R.id.ivAvatar);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y at zero puts the window flush with the screen's
        // bottom-left corner. The width below then makes it span the display.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);

        return this;
    }

    public RoomUserActionDialog setOnCancelListener(final DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    /**
     * The text goes into the same tvNickName view that setHeader uses, so whichever of the two
     * runs last wins.
     */
    public RoomUserActionDialog setTitle(String title) {
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * Shows the nickname in the title view and loads the avatar from iconUrl.
     */
    public RoomUserActionDialog setHeader(String userId, String nickname, String iconUrl) {
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(nickname);
        ImageLoader.getInstance().loadImage(context, avatarView, iconUrl);
        return this;
    }


    public RoomUserActionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RoomUserActionDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色，设置null则默认深灰色
     */
    public RoomUserActionDialog addItem(String strItem, SheetItemColor color,
                                        OnSheetItemSelectListener listener) {
        // The list is created on first use and kept, so items pile up across calls. Duplicates are
        // allowed, and every show() renders the whole list again.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new SheetItem(strItem, color, listener));

        return this;
    }

    public RoomUserActionDialog addItemWithRedPoint(String strItem, SheetItemColor color, boolean showRedPoint,
                                                    OnSheetItemSelectListener listener) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Passing 0 as the icon means no icon, because renderItems draws one only when iconRes is
        // not 0.
        items.add(new SheetItem(strItem, color, showRedPoint, 0, listener));

        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色，设置null则默认深灰色
     */
    public RoomUserActionDialog addItemWithIcon(String strItem, SheetItemColor color, @DrawableRes int iconRes,
                                                OnSheetItemSelectListener listener) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new SheetItem(strItem, color, iconRes, listener));

        return this;
    }

    /**
     * @param strId    条目名称的string id
     * @param color    条目字体颜色，设置null则默认深灰色
     */
    public RoomUserActionDialog addItemByResId(int strId, SheetItemColor color,
                                               OnSheetItemSelectListener listener) {
        // The string is resolved from the context when this method is called, not at render time.
        String strItem = context.getString(strId);
        return addItem(strItem, color, listener);
    }

    /** 设置条目布局 */
    private void renderItems() {
        // With no items nothing is added, so the sheet shows only its header and cancel button.
        if (items == null || items.size() <= 0) {
            return;
        }
        int size = items.size();
        // From seven rows on, the scroll area is capped at half the display height. For a 1920 px
        // display that is 960 px. With fewer rows the scroll area keeps its current layout height.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = display.getHeight() / 2; // 最大高度为屏幕一半
            scrollView.setLayoutParams(params);
        }

        // The loop counts from 1, so each row reads items.get(i - 1), and rows appear in the order
        // they were added.
        for (int i = 1; i <= size; i++) {
            SheetItem item = items.get(i - 1);
            String strItem = item.text;
            boolean showRedPoint = item.showRedPoint;
            SheetItemColor color = item.color;
            @DrawableRes int iconRes = item.iconRes;
            final OnSheetItemSelectListener listener = item.listener;
            RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.action_sheet_item, contentLayout, false);
            float density = context.getResources().getDisplayMetrics().density;
            // Converts 50dp to pixels and rounds to the nearest pixel. At density 3.0 this gives
            // 150 + 0.5, which truncates to 150 px.
            int height = (int) (50f * density + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.topMargin = ResUtils.dpToPx(1);
            itemLayout.setLayoutParams(params);
            // The lambda captures this row's own listener and text, so each row reports its own
            // label.
            itemLayout.setOnClickListener(v -> onItemClick(listener, strItem, v));
            contentLayout.addView(itemLayout);
            TextView textView = itemLayout.findViewById(R.id.tvContent);
            textView.setText(strItem);
            textView.setTextSize(15);
            if (showRedPoint) {
                itemLayout.findViewById(R.id.vRedPoint).setVisibility(View.VISIBLE);
            }

            if (iconRes != 0) {
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set to its minimum size first. Without them the icon would not show at the
                // intended size.
                Drawable drawable = ResUtils.getContext().getResources().getDrawable(iconRes);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }

            // A null color falls back to DARKGRAY, which is "#333333". Any other constant's hex
            // string is parsed by Color.parseColor.
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.DARKGRAY.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }
        }
    }

    /**
     * The sheet is dismissed before the listener runs. dismiss does not trigger the
     * OnCancelListener, so a selection and a cancel reach different callbacks.
     */
    private void onItemClick(OnSheetItemSelectListener listener, String strItem, View v){
        dialog.dismiss();
        listener.onSelected(strItem);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // Each call builds the rows for all items anew in contentLayout.
        contentLayout.removeAllViews();
        renderItems();
        dialog.show();
    }

    public interface OnSheetItemSelectListener {
        void onSelected(String name);
    }

    /** 动作条目类 */
    public class SheetItem {
        /**
         * Holds one row's settings from an addItem call until renderItems reads them in show().
         */
        String text;
        boolean showRedPoint;
        OnSheetItemSelectListener listener;
        SheetItemColor color;
        @DrawableRes int iconRes;

        /**
         * Each shorter constructor chains to the full one, defaulting to no icon (0) and no red
         * point.
         */
        public SheetItem(String strItem, SheetItemColor color,
                         OnSheetItemSelectListener listener) {
            this(strItem, color, 0, listener);
        }

        public SheetItem(String text, SheetItemColor color, @DrawableRes int iconRes, OnSheetItemSelectListener listener) {
            this(text, color, false, iconRes, listener);
        }

        public SheetItem(String text, SheetItemColor color, boolean showRedPoint, @DrawableRes int iconRes, OnSheetItemSelectListener listener) {
            this.text = text;
            this.color = color;
            this.showRedPoint = showRedPoint;
            this.iconRes = iconRes;
            this.listener = listener;
        }
    }

    /** 设置条目的文字颜色 */
    public enum SheetItemColor {
        /**
         * Each constant carries a hex color string that renderItems passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E"), BLACK("#000000"),DARKGRAY("#333333");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The constants are shared, so changing the name here changes the color of every later row
         * that uses this constant, in every sheet.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

}
