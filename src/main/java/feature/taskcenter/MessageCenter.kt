package feature.taskcenter

import app.discover.adapter.BookApiRepository
import app.discover.adapter.CampaignStore
import app.discover.adapter.RxSchedulers
import app.discover.adapter.UnreadCountStore
import app.discover.adapter.InboxRequest

/**
 * The inbox badge on home's me tab: the unread count, fetched from the server when home asks for a
 * refresh (its first resume, or after the inbox asked for one).
 */
object MessageCenter {
    @Volatile
    private var needRefresh = true

    fun getUnreadCount(): Int = UnreadCountStore.INSTANCE.getUnreadCount()

    fun needRefresh(): Boolean = needRefresh

    fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    /** Stores the server's count; onResult is told whether there are unread messages. A failed fetch leaves the count. */
    fun fetchUnread(onResult: (Boolean) -> Unit) {
        val request = InboxRequest(CampaignStore.campaignInfo, null, 0, 0, null, null, 0, 0, null, 0x1fe, null)
        BookApiRepository.INSTANCE.loadInboxMsgCount(request)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ response ->
                val count = response?.data?.msgCount ?: 0
                UnreadCountStore.INSTANCE.setUnreadCount(count)
                onResult(count > 0)
            }, { })
    }
}
