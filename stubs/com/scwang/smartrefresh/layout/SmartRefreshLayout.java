/*
 * Stand-in for SmartRefreshLayout 1.x (a pull-to-refresh layout library not served here): a
 * FrameLayout that keeps the refresh and load-more switches, listeners and states the app uses;
 * it has no pull gesture, so it never starts a refresh or a load by itself.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }
}
