/*
 * Posts a recall notification for one ongoing book when that book's remote info shows newly
 * released serial chapters past where the user stopped. ReaderOngoingPush.pushOngoingRecall passes
 * it as the result callback of ReadingSyncManager.fetchBookInfo, and it holds the local ongoing
 * record it compares against. After posting, it marks the NOTIFY_READER_ONGOING_RECALL_PUSH key
 * through BookFollowPush, which pushOngoingRecall reads to allow at most one recall a day. It then
 * reports a should_show status with the push's creative id.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderOnGoingBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OngoingRecallCallback extends Lambda implements Function1 {
	
	final NReaderOnGoingBookInfo onGoingBookResult;
	
	OngoingRecallCallback(NReaderOnGoingBookInfo bookInfo) {
		super(1);
		this.onGoingBookResult = bookInfo;
	}
	
	@Override
	public Object invoke(Object object) {
		// The untyped entry casts its argument to BookListResponse and always returns Unit.
		this.invoke((BookListResponse) object);
		return Unit.INSTANCE;
	}
	
	public final void invoke(BookListResponse bookModule) {
		if (bookModule == null) {
			return;
		}
		
		final ArrayList<RBookInfo> books = bookModule.getBooks();
		if (books != null && books.size() > 0) {
			// Only the first returned book is examined; pushOngoingRecall requests a single book
			// id.
			RBookInfo rBookInfo = books.get(0);
			AppLogger.d("N_READER_ONGOING_PUSH", "startReaderOnGoingReCallPush ongoing pre push serialChapterNum=" + rBookInfo.getSerialChapterNum() + ",currentOnGoingChapter=" + this.onGoingBookResult.getCurrentOnGoingChapter() + ",chapterCount=" + rBookInfo.getChapterCount());
			int serialChapterNum = rBookInfo.getSerialChapterNum();
			Integer chapterCount = rBookInfo.getChapterCount();
			// A null remote chapter count becomes 0, so the serialChapterNum < remoteChapterCount
			// test fails for any non-negative serial number and no push is sent.
			int remoteChapterCount = chapterCount != null ? chapterCount : 0;
			// Example: serialChapterNum 5, chapterCount 8, currentOnGoingChapter 3 gives 5 < 8 and
			// 5 > 3, so the push goes out; with currentOnGoingChapter 5 it does not.
			if (serialChapterNum < remoteChapterCount && rBookInfo.getSerialChapterNum() > this.onGoingBookResult.getCurrentOnGoingChapter()) {
				String title = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.ongoing_reader_notify_title_02);
				String content = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.ongoing_reader_notify_content_01, this.onGoingBookResult.getBookName());
				PushNotificationModel pushModel = new PushNotificationModel(this.onGoingBookResult.getBookId(), this.onGoingBookResult.getBookName(), title, content, "ongoing_recall", "reader");
				AppLogger.d("N_READER_ONGOING_PUSH", "startReaderOnGoingReCallPush start push");
				PushNotifier.INSTANCE.notifyOngoingRecall(AppContextHolder.INSTANCE.getContext(), pushModel);
				BookFollowPush.instance.markFollowUpPushed("NOTIFY_READER_ONGOING_RECALL_PUSH");
				NotificationHelper notificationHelper = NotificationHelper.instance;
				String creativeId = pushModel.getCreativeId();
				if (creativeId == null) {
					creativeId = "";
				}
				
				NotificationHelper.reportNotifyStatus(notificationHelper, "should_show", creativeId, null, null, 12, null);
			}
		}
		
	}
	
}
