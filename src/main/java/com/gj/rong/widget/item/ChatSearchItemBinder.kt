/*
 * Binds IMUserInfo rows in a multitype list. The holder finds the avatar and nickname views once,
 * and each bind loads the avatar, colours every case-insensitive match of searchKey in the
 * nickname and hands the item to the constructor's callback on a tap.
 */
package com.gj.rong.widget.item

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gj.basemodule.db.model.IMUserInfo
import com.gj.basemodule.image.ImageLoader
import com.milian.jiaoyouba.R
import me.drakeet.multitype.ItemViewBinder
import tv.zenlemex.core.util.ResUtils

/**
 * A search result: avatar and nickname with the search key highlighted; a tap opens the user.
 */
class ChatSearchItemBinder(private val onClick: (IMUserInfo) -> Unit) : ItemViewBinder<IMUserInfo, ChatSearchItemBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tvNickname)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_chat_search, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: IMUserInfo) {
        ImageLoader.getInstance().loadImage(holder.itemView.context, holder.ivAvatar, item.headPic)
        // A null nickname becomes empty text, which has no matches and so gets no spans.
        val nickname = SpannableString(item.nickname ?: "")
        val key = item.searchKey
        if (!key.isNullOrEmpty()) {
            var at = nickname.indexOf(key, ignoreCase = true)
            while (at >= 0) {
                nickname.setSpan(ForegroundColorSpan(ResUtils.getColor(R.color.color_7166F9)), at, at + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The next search starts after the whole match, so matches don't overlap: nickname
                // "aaaa" with key "aa" colours 0–2 and 2–4.
                at = nickname.indexOf(key, at + key.length, ignoreCase = true)
            }
        }
        holder.tvNickname.text = nickname
        // Set on every bind, so a recycled row reports the item that is bound to it now.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
