/*
 * Finds IMUserInfo entries for the text typed into one input field and shows them in a list. Each
 * edit updates the clear button and loading pager and, while auto search is on, calls search,
 * which passes the trimmed lower-case input to startSearch. startSearch runs SearchCallable on the
 * io scheduler and hands the result to searchSuccess or searchError on the main thread. The items
 * list is shared by these callbacks and the adapter; it is filled in place and the adapter is told
 * to redraw. Subclasses can change the hint, item binders, search source and refresh or load-more
 * behaviour through the open methods.
 */
package com.gj.rong.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.util.KeyboardUtil

import com.gj.basemodule.base.BaseMFragmentActivity
import com.gj.basemodule.db.model.IMUserInfo
import com.gj.basemodule.ui.widget.BaseLinearLayoutManager
import com.gj.basemodule.ui.widget.SuperLoadingLayout
import com.gj.basemodule.utils.KeyboardUtils
import com.gj.basemodule.utils.Utils
import com.gj.rong.conversations.provider.OfficialMessageProvider
import com.gj.rong.conversations.provider.SystemMessageProvider
import com.gj.rong.widget.item.ChatSearchItemBinder
import com.zenlemex.chatapp.R.id as Ids
import com.milian.jiaoyouba.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import tv.zenlemex.core.util.ResUtils

open class ChatSearchActivity : BaseMFragmentActivity() {

    /**
     * Created in initMembers and given to the adapter in initWidgets, so initMembers must run
     * first; it is cleared and refilled, never replaced, so the adapter always holds this same
     * instance.
     */
    private lateinit var items: Items
    private lateinit var adapter: MultiTypeAdapter

    /**
     * Read through isAutoSearch; while true, every non-empty text change starts a search.
     */
    private var autoSearch = true

    companion object {

        @JvmStatic
        fun actionStart(context: Context) {
            // Always starts ChatSearchActivity itself, so a subclass needs its own launcher.
            context.startActivity(Intent(context, ChatSearchActivity::class.java))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_chat_search
    }

    override fun initData(savedInstanceState: Bundle?) {
        
    }

    override fun initMembers() {
        items = Items()
    }

    override fun initWidgets() {
        // The hint comes from the overridable getHintRes.
        findViewById<EditText>(Ids.etInput).setHint(getHintRes())
        adapter = MultiTypeAdapter()
        adapter.setItems(items)
        // Binders are registered before the adapter is attached to the RecyclerView.
        registerAdapter(adapter)
        findViewById<RecyclerView>(Ids.recyclerView).adapter = adapter
        findViewById<RecyclerView>(Ids.recyclerView).layoutManager = BaseLinearLayoutManager(this)
        // Both switches are off unless a subclass overrides isNeedRefresh or isNeedLoadMore, which
        // then also supplies refreshData or loadMoreData.
        findViewById<SmartRefreshLayout>(Ids.refreshLayout).setEnableRefresh(isNeedRefresh())
        findViewById<SmartRefreshLayout>(Ids.refreshLayout).setEnableLoadmore(isNeedLoadMore())
        findViewById<SmartRefreshLayout>(Ids.refreshLayout).setOnLoadmoreListener {
            loadMoreData()
        }
        findViewById<SmartRefreshLayout>(Ids.refreshLayout).setOnRefreshListener {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows the keyboard 500 ms after each resume; the AutoDispose scope drops the timer once
        // the activity reaches ON_DESTROY.
        Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<Long>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    KeyboardUtil.showKeyboard(findViewById<EditText>(Ids.etInput))
                }
    }

    override fun allowNotice() = false

    override fun setEventsListeners() {
        findViewById<TextView>(Ids.tvCancel).setOnClickListener {
            KeyboardUtils.hideKeyboard(mActivity)
            finish()
        }
        findViewById<ImageView>(Ids.ivClear).setOnClickListener {
            // Clearing the text fires afterTextChanged, so refreshSearchView hides the clear
            // button and empties the list.
            findViewById<EditText>(Ids.etInput).setText("")
            findViewById<EditText>(Ids.etInput).requestFocus()
        }
        // Always returns true, so the action counts as handled; focus is cleared only when search
        // returns true.
        findViewById<EditText>(Ids.etInput).setOnEditorActionListener { _, _, _ ->
            if (search()) {
                findViewById<EditText>(Ids.etInput).clearFocus()
            }
            true
        }
        findViewById<EditText>(Ids.etInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshSearchView()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                
            }
        })
    }

    /**
     * Runs after every edit. Empty input clears the list at once, so results of earlier input do
     * not stay visible.
     */
    private fun refreshSearchView() {
        if (getInput().isNotEmpty()) {
            findViewById<ImageView>(Ids.ivClear).visibility = View.VISIBLE
            findViewById<SuperLoadingLayout>(Ids.loadingPager).setContentView(3)
            if (isAutoSearch()) {
                search(true)
            }
        } else {
            findViewById<ImageView>(Ids.ivClear).visibility = View.INVISIBLE
            findViewById<SuperLoadingLayout>(Ids.loadingPager).setContentView(4)
            items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Both the search key and the outdated-result check in startSearch use this form, for example
     * "  Tom " becomes "tom".
     */
    protected fun getInput(): String {
        return findViewById<EditText>(Ids.etInput).text.toString()
                .trim()
                .toLowerCase()
    }

    /**
     * This is reached both from the editor action and, with auto = true, from every text change.
     * Only the editor action goes through the fast-repeat gate, so each typed input is searched
     * and the results of the last one are shown.
     */
    private fun search(auto: Boolean = false): Boolean {
        // A fast repeat runs no search but returns true, so the caller still clears focus.
        if (!auto && Utils.isFastDoubleClick()) {
            return true
        }

        val input = getInput()
        // Only the editor action gets here with empty input, because refreshSearchView calls
        // search only for non-empty input; returning false keeps focus in the field.
        if (TextUtils.isEmpty(input)) {
            ResUtils.showToast(R.string.chat_search_empty_hint)
            return false
        } else {
            if (!auto) {
                KeyboardUtils.hideKeyboard(mActivity)
            }
            // The pager is switched before the query starts; searchSuccess or searchError switches
            // it again when the answer arrives.
            findViewById<SuperLoadingLayout>(Ids.loadingPager).setContentView(0)
            startSearch(input)
            return true
        }
    }

    /**
     * In both branches items is replaced by the given list, so an empty result also removes the
     * previous results.
     */
    protected fun searchSuccess(it: List<*>, @StringRes resId: Int) {
        if (it.isEmpty()) {
            findViewById<SuperLoadingLayout>(Ids.loadingPager).setContentView(1)
            findViewById<TextView>(Ids.tvEmpty).text = ResUtils.getString(resId)
        } else {
            findViewById<SuperLoadingLayout>(Ids.loadingPager).setContentView(3)
            
            // Only one indicator is finished, and refreshing is checked first.
            when {
                findViewById<SmartRefreshLayout>(Ids.refreshLayout).isRefreshing -> {
                    findViewById<SmartRefreshLayout>(Ids.refreshLayout).finishRefresh()
                }
                findViewById<SmartRefreshLayout>(Ids.refreshLayout).isLoading -> {
                    findViewById<SmartRefreshLayout>(Ids.refreshLayout).finishLoadmore()
                }
            }
        }
        items.clear()
        items.addAll(it)
        adapter.notifyDataSetChanged()
    }

    /**
     * Unlike searchSuccess, items is left as it was.
     */
    protected fun searchError(@StringRes resId: Int) {
        findViewById<SuperLoadingLayout>(Ids.loadingPager).setContentView(1)
        findViewById<TextView>(Ids.tvEmpty).text = ResUtils.getString(resId)
    }

    open fun getHintRes(): Int {
        return R.string.chat_search_input_hint
    }

    open fun isNeedRefresh(): Boolean {
        return false
    }

    open fun isNeedLoadMore(): Boolean {
        return false
    }

    open fun loadMoreData() {
        
    }

    open fun refreshData() {
        
    }

    /**
     * Takes effect on the next text change; a search already started keeps running.
     */
    open fun setAutoSearch(autoSearch: Boolean) {
        this.autoSearch = autoSearch
    }

    open fun isAutoSearch(): Boolean {
        return autoSearch
    }

    open fun registerAdapter(adapter: MultiTypeAdapter) {
        // Clicking a result opens RongConversationActivity for that user with both flags false.
        adapter.register(IMUserInfo::class.java, ChatSearchItemBinder {
            RongConversationActivity.actionStart(mActivity, it, false, false)
        })
    }

    /**
     * Each call starts its own query and earlier ones are not cancelled, so answers may arrive out
     * of order; for example, if the answer for "a" arrives after the field holds "ab", the check
     * below drops it.
     */
    open fun startSearch(input: String) {
        Single
                .fromCallable(SearchCallable(input))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<MutableList<IMUserInfo>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    // results of an outdated input are dropped
                    if (input != getInput()) {
                        return@subscribe
                    }
                    // the conversations of these providers are no search results
                    it.removeAll {
                        it.uid == SystemMessageProvider.getUid() ||
                                it.uid == OfficialMessageProvider.getUid()
                    }
                    for (item in it) {
                        // Each remaining entry carries the input it was found for.
                        item.searchKey = input
                    }
                    searchSuccess(it, R.string.chat_search_empty_msg)
                }) {
                    // Any error shows the same text as an empty result.
                    searchError(R.string.chat_search_empty_msg)
                }
    }

    /**
     * Lets callers redraw after changing items in place.
     */
    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }
}
