/*
 * Loads the signed-in user's clips from the Firestore "clips" collection, newest first by addedAt,
 * in pages of ten for the Paging library. The first fetch reads only the single newest clip as an
 * anchor, and the first page starts at it. Every later page starts after the last document of the
 * page before, which is held in savedQuery. Because savedQuery and loadedCount live on the
 * instance, fetches must run one at a time and in order.
 */
package bralario.data

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.garviria.App
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class ClipPagingSource : PagingSource<Int, ClipItem>() {
    /**
     * Holds the latest snapshot; its last document is the anchor of the next page, which starts
     * after it (the first page starts at the newest clip itself).
     */
    lateinit var savedQuery: QuerySnapshot
    /**
     * Running total of clips fetched so far, returned as the next key; while it is zero the page
     * starts at the anchor instead of after it.
     */
    var loadedCount: Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ClipItem> {
        return try {
            val (clips, k) = fetchPage()
            // prevKey is null, so pages only ever append forward.
            LoadResult.Page(
                data = clips,
                prevKey = null,
                nextKey = k
            )
        } catch (e: Exception) {
            // Any failure, including a Firestore or await error, becomes an Error result instead
            // of propagating.
            LoadResult.Error(e)
        }
    }

    suspend fun fetchPage(): Pair<List<ClipItem>, Int?> {
        val db = Firebase.firestore
        val uid = Firebase.auth.currentUser?.uid

        // Runs once per instance to find the newest clip of this uid.
        if (!::savedQuery.isInitialized) {
            savedQuery = db.collection("clips")
                .whereEqualTo("uid", uid)
                .orderBy("addedAt", Query.Direction.DESCENDING)
                .limit(1)
                .get()
                .await()
        }

        // When the user has no clips, an empty page with a null key ends paging.
        if (savedQuery.size() == 0) {
            return Pair(emptyList(), null)
        }

        val lastVisible = savedQuery.documents[savedQuery.size() - 1]
        Timber.d("LastVisible $lastVisible $loadedCount")

        val clipsQuery = db.collection("clips")
            .whereEqualTo("uid", uid)
            .orderBy("addedAt", Query.Direction.DESCENDING)
            .let { if (loadedCount == 0) it.startAt(lastVisible) else it.startAfter(lastVisible) }
            .limit(10)
            .get()
            .await()

        // For example, pages of 10 and then 10 leave loadedCount at 20.
        loadedCount = (loadedCount ?: 0) + clipsQuery.size()

        // A page shorter than ten is the last one.
        val end = clipsQuery.size() < 10
        savedQuery = clipsQuery

        val clips = mutableListOf<ClipItem>()
        for (document in clipsQuery) {
            // Also the key into the local URL_RESOLVER preferences; url is null when no entry
            // exists.
            val uri = document.getString("compositeUri")
            val uuid = document.id
            clips.add(
                ClipItem(
                    path = uri,
                    url = App.instance.applicationContext.getSharedPreferences(
                        "URL_RESOLVER",
                        Context.MODE_PRIVATE
                    ).getString(uri, null),
                    name = uuid
                )
            )
        }
        // Pages of 10, 10 and 3 yield keys 10, 20 and then null.
        return Pair(clips, if (end) null else loadedCount)
    }

    override fun getRefreshKey(state: PagingState<Int, ClipItem>): Int? {
        // Returns null when there is no anchor position or no item near it.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestItemToPosition(anchorPosition)?.let { maxOf(0, it.hashCode() - 5) }
        }
    }

}
