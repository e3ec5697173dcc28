package com.squareup.loyalty.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.protos.client.loyalty.RewardTier
import com.squareup.server.account.protos.RewardTier as ServerRewardTier

/**
 * Copies only the coupon definition token, name and points from the server tier to the client
 * tier; any other fields are dropped.
 */
fun ServerRewardTier.toRewardTier(): RewardTier {
  return RewardTier.Builder()
      .coupon_definition_token(coupon_definition_token)
      .name(name)
      .points(points)
      .build()
}

/**
 * Inverse of the mapping above, carrying the same three fields back.
 */
fun RewardTier.toRewardTier(): ServerRewardTier {
  return ServerRewardTier.Builder()
      .coupon_definition_token(coupon_definition_token)
      .name(name)
      .points(points)
      .build()
}

/**
 * The reward tiers as a plain list ([RewardAdapterHelper] builds the rows): each row names the
 * tier and its cost, with the number of its coupons on the cart, and redeems it when tapped while
 * it is enabled.
 */
class RewardAdapter : RecyclerView.Adapter<RewardAdapter.ViewHolder>() {
  var items: List<RewardWrapper> = emptyList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    val text = TextView(parent.context)
    val padding = (16 * parent.resources.displayMetrics.density).toInt()
    text.setPadding(padding, padding, padding, padding)
    text.layoutParams = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return ViewHolder(text)
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    val item = items[position]
    val applied = if (item.appliedCount > 0) " (${item.appliedCount})" else ""
    holder.text.text = "${item.rewardTier.name} · ${item.formattedPoints}$applied"
    holder.text.isEnabled = item.enabled
    holder.text.setOnClickListener { if (item.enabled) item.onClick() }
  }

  override fun getItemCount(): Int = items.size
}
