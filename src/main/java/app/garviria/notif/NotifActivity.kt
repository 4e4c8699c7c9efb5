/*
 * Shows in-app messages from the Firestore collection inapp_messages, filtered to env "prod", in a
 * RecyclerView backed by a NotifAdapter. The companion holds the handlers for a back click, which
 * finishes the activity, and for a snapshot, which rebuilds the whole list newest first.
 */
package app.garviria.notif

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garviria.R
import app.garviria.listeners.ActionClickListener
import app.garviria.listeners.FirestoreSnapshotListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/** The in-app messages, newest first. */
class NotifActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notif)
        val adapter = NotifAdapter()
        findViewById<RecyclerView>(R.id.notif_list).apply {
            layoutManager = LinearLayoutManager(this@NotifActivity)
            this.adapter = adapter
        }
        findViewById<View>(R.id.back).setOnClickListener(ActionClickListener(5, this))
        Firebase.firestore.collection("inapp_messages").whereEqualTo("env", "prod")
            .addSnapshotListener(FirestoreSnapshotListener(2, adapter))
    }

    companion object {
        @JvmStatic
        fun onActionClick(activity: NotifActivity, view: View) = activity.finish()

        @JvmStatic
        fun handleSnapshot(adapter: NotifAdapter, snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
            // A null snapshot leaves the current list unchanged; the error argument is not read.
            if (snapshot == null) return
            @Suppress("UNCHECKED_CAST")
            val notifs = snapshot.documents.map { doc ->
                val data = doc.data ?: emptyMap()
                // addedAt is read only when it is a map; otherwise both parts of AddedAt are null.
                // Numbers of any type are narrowed to Int.
                val addedAt = data["addedAt"] as? Map<String, Any?>
                Notif(
                    addedAt = AddedAt((addedAt?.get("nanoseconds") as? Number)?.toInt(), (addedAt?.get("seconds") as? Number)?.toInt()),
                    visibility = data["visibility"] as? String,
                    ctaTitle = data["ctaTitle"] as? Map<String, String> ?: emptyMap(),
                    imageUrl = data["imageUrl"] as? String,
                    title = data["title"] as? Map<String, String> ?: emptyMap(),
                    env = data["env"] as? String,
                    content = data["content"] as? Map<String, String> ?: emptyMap(),
                    uri = data["uri"] as? String,
                )
            }
            // A message without seconds sorts as 0. For example, seconds 300, null and 100 give
            // the order 300, 100, null. Nanoseconds are ignored, and sortedByDescending is stable,
            // so messages in the same second keep their snapshot order.
            adapter.submit(notifs.sortedByDescending { it.addedAt?.seconds ?: 0 })
        }
    }
}
