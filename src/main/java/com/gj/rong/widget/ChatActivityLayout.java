/*
 * Shows a swipeable banner of chat activity images with a page indicator underneath. The
 * constructor inflates the layout, creates the inner adapter and registers this view as the
 * pager's page listener, so each selected page moves the indicator. setData passes the list to the
 * adapter and sizes the indicator, and clearData empties both. The adapter inflates one image page
 * per item, loads it through ImageLoader and sends image taps to the listener given to
 * setOnItemClickListener. Only pages bound after that listener is set get a click handler.
 */
package com.gj.rong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.efeizao.calridex.ui.widget.banner.PagerIndicator;
import com.gj.basemodule.image.ImageLoader;
import com.gj.rong.model.ChatActivityInfo;
import com.milian.jiaoyouba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室banner
 *
 */
public class ChatActivityLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Created once in initView and kept for the view's lifetime, so setData and clearData always
     * reach the same adapter the pager shows.
     */
    private ChatPagerAdapter adapter;
    private PagerIndicator indicator;


    public ChatActivityLayout(Context context) {
        this(context, null);
    }

    public ChatActivityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes this RelativeLayout the parent of the layout's views,
     * so findViewById below searches them directly.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_activity, this, true);

        ViewPager viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicators);

        adapter = new ChatPagerAdapter(context);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Removing before adding keeps this view registered once, so onPageSelected runs once per
        // page change.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * A null list is ignored and keeps the current pages. The indicator is shown only for two or
     * more pages: with one page it is INVISIBLE, which still keeps its space in the layout.
     */
    public void setData(List<ChatActivityInfo> data) {
        if (data == null) {
            return;
        }
        adapter.setData(data);
        indicator.setTotal(adapter.getCount());
        if (adapter.getCount() > 1) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(INVISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position matches the index in the adapter list, and the indicator uses the
        // same index.
        indicator.setSelectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Indicator visibility is left as the last setData set it; only its total drops to zero.
        adapter.setData(new ArrayList<>());
        indicator.setTotal(0);
    }

    /**
     * Holds the list by reference, so a caller who later changes that list also changes getCount.
     */
    private class ChatPagerAdapter extends PagerAdapter {

        private Context context;

        private List<ChatActivityInfo> list;
        private ChatActivityLayout.OnItemClickListener listener;
        /**
         * Nothing in this class assigns it after this point, so it stays -1. Because tags are
         * positions of 0 or more, getItemPosition reports every existing page as POSITION_NONE,
         * and each notifyDataSetChanged rebuilds all pages.
         */
        private int currentPosition = -1;

        private ChatPagerAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added by hand below. ViewPager needs the page
            // inside the container before instantiateItem returns.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_activity, container, false);
            bindView(itemView, list.get(position));
            container.addView(itemView);
            // getItemPosition reads this tag back as an int to decide whether the page survives a
            // data change.
            itemView.setTag(position);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // With an empty list every page is dropped. Otherwise a page is rebuilt from the new
            // list unless its tagged position equals currentPosition.
            if (getCount() == 0) {
                return POSITION_NONE;
            } else {
                int position =  (int)((View)object).getTag();
                if (position != currentPosition) {
                    return POSITION_NONE;
                } else {
                    return POSITION_UNCHANGED;
                }
            }
        }

        /**
         * Stores the caller's list rather than a copy, then notifies the pager so it asks
         * getItemPosition about each page and rebuilds them.
         */
        public void setData(List<ChatActivityInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        private void bindView(View itemView, final ChatActivityInfo item) {
            ImageView imageView = itemView.findViewById(R.id.iv_image);
            // The suffix check is case-sensitive: "a.gif" goes to loadGif, while "a.GIF" goes to
            // loadImage.
            if (item.imageUrl.endsWith(".gif")) {
                ImageLoader.getInstance().loadGif(context, imageView, item.imageUrl);
            } else {
                ImageLoader.getInstance().loadImage(context, imageView, item.imageUrl);
            }
            // The listener is read only at bind time. A page bound while it was null stays without
            // a click handler until the page is rebuilt, for example by the next setData.
            if (listener != null) {
                imageView.setOnClickListener(v -> onItemClick(item, v));
            }
        }

        private void onItemClick(ChatActivityInfo item, View v){
            listener.onItemClick(item);
        }

        public void setOnItemClickListener(ChatActivityLayout.OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChatActivityInfo item);
    }


}
