/*
 * Feeds the in-app messages to a RecyclerView, one notif_item row each. submit swaps in a whole
 * new list. Binding sets the localized title and content and a per-row click listener. onItemClick
 * in the holder's companion opens the message's uri with an ACTION_VIEW intent.
 */
package app.garviria.notif

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.garviria.R
import app.garviria.listeners.ActionClickListener2

/** The in-app messages: title and text in the device's language; a message with a link opens it. */
class NotifAdapter : RecyclerView.Adapter<NotifAdapter.NotifViewHolder>() {
    private var notifs: List<Notif> = emptyList()

    fun submit(list: List<Notif>) {
        notifs = list
        // Every row is rebound, since the list reference is replaced and no difference between the
        // old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = notifs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NotifViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notif_item, parent, false))

    override fun onBindViewHolder(holder: NotifViewHolder, position: Int) {
        val notif = notifs[position]
        holder.title.text = notif.title.localized()
        holder.content.text = notif.content.localized()
        holder.itemView.setOnClickListener(ActionClickListener2(4, holder, notif))
    }

    class NotifViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notif_title)
        val content: TextView = view.findViewById(R.id.notif_content)

        companion object {
            @JvmStatic
            fun onItemClick(holder: NotifViewHolder, notif: Notif, view: View) {
                // A message with no uri does nothing on click. If no app can handle the uri,
                // startActivity throws ActivityNotFoundException.
                val uri = notif.uri ?: return
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            }
        }
    }
}
