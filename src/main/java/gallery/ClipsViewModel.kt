package gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import bralario.data.ClipItem
import bralario.data.ClipPagingSource
import kotlinx.coroutines.flow.Flow

/** The gallery's clips, ten to a page, from the signed-in user's saved clips. */
class ClipsViewModel : ViewModel() {
    val clips: Flow<PagingData<ClipItem>> = Pager(PagingConfig(pageSize = 10)) { ClipPagingSource() }.flow.cachedIn(viewModelScope)
}
