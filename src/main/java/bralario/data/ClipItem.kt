package bralario.data

import androidx.recyclerview.widget.DiffUtil

/** A saved clip: its storage path, its download URL once resolved, and its id. */
data class ClipItem(@JvmField var url: String?, @JvmField val path: String?, @JvmField val name: String) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClipItem>() {
            override fun areItemsTheSame(oldItem: ClipItem, newItem: ClipItem) = oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: ClipItem, newItem: ClipItem) = oldItem == newItem
        }
    }
}
