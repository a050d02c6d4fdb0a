/*
 * Binds each VRFriendInfoBean in a multitype list to an item_friend row. It loads headPic into the
 * avatar through ImageLoader and puts the nickname in the text view.
 */
package com.zenlemex.chatapp.widgets.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.model.VRFriendInfoBean
import com.milian.jiaoyouba.R
import me.drakeet.multitype.ItemViewBinder

/**
 * A friend on a user card: avatar and nickname.
 */
class FriendItemViewBinder : ItemViewBinder<VRFriendInfoBean, FriendItemViewBinder.ViewHolder>() {

    /**
     * Caches no child views, so every bind looks up both views by id again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_friend, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: VRFriendInfoBean) {
        val avatar = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
        /**
         * The load uses the avatar view's own context.
         */
        ImageLoader.getInstance().loadImage(avatar.context, avatar, item.headPic)
        holder.itemView.findViewById<TextView>(R.id.tvNickname).text = item.nickname
    }
}
