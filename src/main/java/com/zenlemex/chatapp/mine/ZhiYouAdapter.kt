/*
 * RecyclerView adapter over CpUserInfoBean. setUsers swaps the list and rebinds every row. Each
 * bind loads the avatar, sets the nickname and sends taps to the listener from
 * setOnUserClickListener.
 */
package com.zenlemex.chatapp.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gj.basemodule.image.ImageLoader
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.voiceroom.bean.CpUserInfoBean

/**
 * Close friends: avatar and nickname; a tap goes to the listener.
 */
class ZhiYouAdapter : RecyclerView.Adapter<ZhiYouAdapter.ViewHolder>() {

    /**
     * Keeps no view references; onBindViewHolder looks the views up on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var users: List<CpUserInfoBean> = emptyList()
    private var onUserClick: ((CpUserInfoBean?) -> Unit)? = null

    fun setOnUserClickListener(listener: (CpUserInfoBean?) -> Unit) {
        onUserClick = listener
    }

    fun setUsers(users: List<CpUserInfoBean>) {
        // Keeps the given list itself; notifyDataSetChanged redraws all rows, since no per-item
        // change is worked out.
        this.users = users
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_friend, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        val avatar = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
        ImageLoader.getInstance().loadImage(avatar.context, avatar, user.headPic)
        holder.itemView.findViewById<TextView>(R.id.tvNickname).text = user.nickname
        // With no listener set, a tap does nothing.
        holder.itemView.setOnClickListener { onUserClick?.invoke(user) }
    }
}
