/*
 * Schedules two reader notifications for serial books: a recall for the single ongoing book and an
 * update alert for recently read serial books. Each path runs a database query inside
 * Observable.create on the io scheduler and passes the result to its handler through a
 * Ref.ObjectRef holder. The handler then calls ReadingSyncManager.fetchBookInfo with a callback
 * that compares remote chapter data with the local records and posts the notification. A second
 * holder keeps the Disposable so the handler or error path can dispose the subscription after its
 * single emission. Each path is gated by a local-time window and a daily BookFollowPush key that
 * its callback sets after pushing.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderOnGoingBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ReaderOngoingPush {
	public static final ReaderOngoingPush INSTANCE = new ReaderOngoingPush();
	
	private ReaderOngoingPush() {
	}
	
	/**
	 * Returns right after subscribing; the query and the handler both run on an io thread because
	 * no observeOn is applied.
	 */
	public void startOngoingBookPush() {
		if (!LaunchTracker.isGdprAccepted()) {
			return;
		}
		// These cells share mutable state between the lambdas: the query writes the chosen book,
		// the handler reads it, and both handlers dispose the subscription stored here after
		// subscribe returns.
		final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef();
		final Ref.ObjectRef<NReaderOnGoingBookInfo> onGoingBookResult = new Ref.ObjectRef();
		disposable.element = Observable
				.<Boolean>create(emitter -> queryOngoingBook(onGoingBookResult, emitter))
				.subscribeOn(Schedulers.io())
				.subscribe(b -> handleOngoingBookResult(onGoingBookResult, disposable, b),
						e -> disposeOngoingBookError(disposable, e));
	}
	
	/**
	 * Emits one value and never completes: true after storing the first ongoing book in the
	 * holder, false when the DAO returns null, an empty list, or throws.
	 */
	private static final void queryOngoingBook(final Ref.ObjectRef onGoingBookResult,
	                                           final ObservableEmitter<Boolean> emitter) {
		try {
			final ArrayList<NReaderOnGoingBookInfo> onGoingBookInfoDaoOnGoingBooks = OnGoingBookDao.getOnGoingBooks();
			if (onGoingBookInfoDaoOnGoingBooks == null || onGoingBookInfoDaoOnGoingBooks.isEmpty()) {
				AppLogger.d("N_READER_ONGOING_PUSH", "ongoing not result");
				emitter.onNext(false);
				return;
			}
			// Only the first ongoing book is considered; the rest of the list is ignored.
			onGoingBookResult.element = onGoingBookInfoDaoOnGoingBooks.get(0);
			AppLogger.d("N_READER_ONGOING_PUSH", "ongoing bookInfo=" + onGoingBookResult.element);
			emitter.onNext(true);
		} catch (Exception e) {
			emitter.onNext(false);
		}
		
	}
	
	/**
	 * On true, picks the recall path by the whole days between the book's ongoing time and now;
	 * any exception in that decision is swallowed and only skips the push.
	 */
	private static final void handleOngoingBookResult(final Ref.ObjectRef onGoingBookResult,
	                                                  final Ref.ObjectRef disposable, Boolean b) {
		if (b) {
			try {
				NReaderOnGoingBookInfo onGoingBookInfo = (NReaderOnGoingBookInfo) onGoingBookResult.element;
				if (onGoingBookInfo != null) {
					long bookOngoingDate = onGoingBookInfo.getOnGoingTime();
					
					String lastReadOnGoingDate = onGoingBookInfo.getOnGoingDate();
					// A missing stored ongoing date is rebuilt from the ongoing timestamp so the
					// comparisons below have a value.
					if (lastReadOnGoingDate == null) {
						lastReadOnGoingDate = DateUtils2.formatCompactDate(bookOngoingDate);
					}
					
					String userEnterForegroundData = DateUtils2.formatCompactDate(UserInfoStore.INSTANCE.getEnterForegroundTime());
					
					// The switch on intervalDays: 1 only logs, while 3 and every other value (0,
					// 2, 4 and up) run the same foreground check and may push.
					int intervalDays = DateUtils2.daysBetween(bookOngoingDate, System.currentTimeMillis());
					
					switch (intervalDays) {
						case 1:
							AppLogger.d("N_READER_ONGOING_PUSH", "ongoing startReaderOnGoingReleasePush");
							break;
						case 3:
							AppLogger.d("N_READER_ONGOING_PUSH", "ongoing startReaderOnGoingReCallPush userEnterForegroundData=" + userEnterForegroundData + ",lastReadOnGoingDate=" + lastReadOnGoingDate + ",todayDate=" + DateUtils2.getTodayCompact());
							// Pushes when the last foreground date is not after the ongoing date,
							// meaning the user has not returned since, or is later than today.
							// Example: ongoing and foreground dates both on day D give compareTo
							// <= 0 and a push; a foreground date between D and today gives none.
							// The comparison is only chronological if these formatted strings sort
							// in date order.
							if (userEnterForegroundData.compareTo(lastReadOnGoingDate) <= 0 || userEnterForegroundData.compareTo(DateUtils2.getTodayCompact()) > 0) {
								AppLogger.d("N_READER_ONGOING_PUSH", "ongoing startReaderOnGoingReCallPush");
								
								ReaderOngoingPush.INSTANCE.pushOngoingRecall(onGoingBookInfo);
							}
							break;
						default:
							AppLogger.d("N_READER_ONGOING_PUSH", "ongoing not active day over 3");
							AppLogger.d("N_READER_ONGOING_PUSH", "ongoing startReaderOnGoingReCallPush intervalDays=" + intervalDays + " userEnterForegroundData=" + userEnterForegroundData + ",lastReadOnGoingDate=" + lastReadOnGoingDate + ",todayDate=" + DateUtils2.getTodayCompact());
							if (userEnterForegroundData.compareTo(lastReadOnGoingDate) <= 0 || userEnterForegroundData.compareTo(DateUtils2.getTodayCompact()) > 0) {
								AppLogger.d("N_READER_ONGOING_PUSH", "ongoing startReaderOnGoingReCallPush");
								
								ReaderOngoingPush.INSTANCE.pushOngoingRecall(onGoingBookInfo);
							}
					}
				}
			} catch (Exception ignored) {
				// failures here only skip the push
			}
		}
		
		// The Observable never completes, so the subscription is disposed here once handled; a
		// null or already disposed holder is skipped.
		Disposable disposable2 = (Disposable) disposable.element;
		boolean isValid = disposable2 != null && !disposable2.isDisposed();
		if (isValid) {
			Disposable disposable3 = (Disposable) disposable.element;
			if (disposable3 != null) {
				disposable3.dispose();
			}
		}
		
	}
	
	/**
	 * Error path: disposes the subscription if it is set and still active; the Throwable is
	 * neither logged nor rethrown.
	 */
	private static final void disposeOngoingBookError(final Ref.ObjectRef disposable, Throwable e) {
		boolean isValid = disposable.element != null && !((Disposable) disposable.element).isDisposed();
		if (isValid) {
			Disposable current = (Disposable) disposable.element;
			if (current != null) {
				current.dispose();
			}
		}
		
	}
	
	/**
	 * At most one recall a day, via the key OngoingRecallCallback sets, and only between 22:15 and
	 * 22:59 local time.
	 */
	private void pushOngoingRecall(final NReaderOnGoingBookInfo onGoingBookResult) {
		if (BookFollowPush.instance.isPushedToday("NOTIFY_READER_ONGOING_RECALL_PUSH")) {
			AppLogger.d("N_READER_ONGOING_PUSH", "startReaderOnGoingReCallPush today had push");
			return;
		}
		
		boolean intervalTimeIsNotice = false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		// Example: 22:14 fails, 22:15 and 22:59 pass, and 23:00 fails because the hour is no
		// longer 22.
		if (hour == 22 && minutes >= 15) {
			intervalTimeIsNotice = true;
		}
		
		if (!intervalTimeIsNotice) {
			AppLogger.d("N_READER_ONGOING_PUSH", "startReaderOnGoingReCallPush time is not condition");
			return;
		}
		
		// Requests remote info for just this one book; the push decision happens later in
		// OngoingRecallCallback, which compares the response with this local record.
		ArrayList newBookIds = new ArrayList();
		newBookIds.add(onGoingBookResult.getBookId());
		ReadingSyncManager.fetchBookInfo$default(ReadingSyncManager.Companion.getInstance(), newBookIds, new RBookReadRecord("", onGoingBookResult.getBookId(), false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null), false, false, true, new OngoingRecallCallback(onGoingBookResult), 12, null);
	}
	
	/**
	 * Update push: once a day per NOTIFY_READER_ONGOING_UPDATE_PUSH, only from 20:30 to 21:30
	 * inclusive, then queries recent serial records off the calling thread.
	 */
	public void startOngoingUpdatePush() {
		if (!LaunchTracker.isGdprAccepted()) {
			return;
		}
		boolean hasPushedToday = BookFollowPush.instance.isPushedToday("NOTIFY_READER_ONGOING_UPDATE_PUSH");
		if (hasPushedToday) {
			AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush today had push");
			return;
		}
		
		boolean intervalTimeIsNotice = false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		// Example: 20:29 fails, 20:30 through 21:30 pass, and 21:31 fails.
		if (hour == 20 && (30 <= minutes && minutes <= 59) || hour == 21 && (minutes >= 0 && minutes <= 30)) {
			intervalTimeIsNotice = true;
		}
		
		if (!intervalTimeIsNotice) {
			AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush time is not condition");
			return;
		}
		
		// Same holder pattern as startOngoingBookPush: the query fills the record list, and the
		// handler reads it and disposes.
		final Ref.ObjectRef disposable = new Ref.ObjectRef();
		final Ref.ObjectRef onGoingRBookReadRecordList = new Ref.ObjectRef();
		disposable.element = Observable
				.<Boolean>create(emitter -> queryUpdatedBooks(onGoingRBookReadRecordList, emitter))
				.subscribeOn(Schedulers.io())
				.subscribe(b -> handleUpdatedBooksResult(onGoingRBookReadRecordList, disposable, b),
						e -> disposeUpdatedBooksError(disposable, e));
	}
	
	/**
	 * Emits true with the filtered list in the holder, or false when nothing qualifies or the
	 * query throws.
	 */
	private static final void queryUpdatedBooks(final Ref.ObjectRef recordsResult,
	                                            final ObservableEmitter<Boolean> emitter) {
		try {
			ArrayList<RBookReadRecord> books = ReadRecordDao.querySerialRecords();
			String endDate = DateUtils2.formatCompactDate(System.currentTimeMillis());
			// The window runs from the date seven days ago to today, with both ends inclusive in
			// the string comparison below.
			String startDate = DateUtils2.getDateDaysAgo(7);
			List<RBookReadRecord> lists;
			if (books == null) {
				lists = null;
			} else {
				lists = new ArrayList<>();
				// keep records read within the last 7 days
				for (RBookReadRecord item : books) {
					String readDate = DateUtils2.formatCompactDate(item.getLastRecordTime());
					// A record also has to be in serial or on the shelf, so a book read today that
					// is neither is dropped.
					if (readDate.compareTo(startDate) >= 0 && readDate.compareTo(endDate) <= 0 && (item.isInSerial() || item.isOnShelf())) {
						lists.add(item);
					}
				}
			}
			
			// A size of -1 in the log means the DAO returned null.
			AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush startData=" + startDate + ",endData=" + endDate + ",size=" + (lists == null ? -1 : lists.size()));
			if (lists != null && !lists.isEmpty()) {
				recordsResult.element = lists;
				emitter.onNext(true);
			} else {
				emitter.onNext(false);
			}
		} catch (Exception e) {
			emitter.onNext(false);
		}
		
	}
	
	/**
	 * Collects the ids of the filtered records, fetches their remote info, and leaves the push
	 * decision to OngoingUpdateCallback; the disposal at the end runs whether or not b was true.
	 */
	private static final void handleUpdatedBooksResult(final Ref.ObjectRef recordsResult,
	                                                   final Ref.ObjectRef disposable, Boolean b) {
		if (b) {
			
			List<RBookReadRecord> lists = (List<RBookReadRecord>) recordsResult.element;
			if (lists != null) {
				ArrayList bookIds = new ArrayList();
				for (RBookReadRecord rBookReadRecord : lists) {
					bookIds.add(rBookReadRecord.getBookId());
				}
				
				// Starts empty; the callback fills it with the local records that gained chapters.
				ArrayList<RBookReadRecord> result = new ArrayList<>();
				
				// Runs per fetched BookListResponse. serialCountBooks is cleared first so a repeated
				// callback does not accumulate books.
				final class OngoingUpdateCallback extends Lambda implements Function1 {
					/**
					 * Output list of updated local records; its first element supplies the id and
					 * name for the push.
					 */
					final ArrayList<RBookReadRecord> serialCountBooks;
					/**
					 * The filtered local records, used as the baseline for the chapter
					 * comparisons.
					 */
					final List<RBookReadRecord> bookLists;
					
					OngoingUpdateCallback(ArrayList<RBookReadRecord> serialCountBooks, List<RBookReadRecord> bookLists) {
						super(1);
						this.serialCountBooks = serialCountBooks;
						this.bookLists = bookLists;
					}
					
					@Override
					public Object invoke(Object object) {
						invoke((BookListResponse) object);
						return Unit.INSTANCE;
					}
					
					public final void invoke(BookListResponse bookModule) {
						if (bookModule == null) {
							return;
						}
						
						serialCountBooks.clear();
						ArrayList<RBookInfo> books = bookModule.getBooks();
						if (books != null && books.size() > 0) {
							// collect local books whose remote chapter count or serial chapter number grew
							for (RBookInfo remoteBookInfo : books) {
								for (RBookReadRecord localDbBook : bookLists) {
									Integer remoteBookId = remoteBookInfo.getBookId();
									int localBookId = localDbBook.getBookId();
									// The nested scan matches remote and local books by id; a null
									// remote id never matches.
									if (remoteBookId == null || remoteBookId.intValue() != localBookId) continue;
									
									Integer remoteChapterCount = remoteBookInfo.getChapterCount();
									int remoteBookLastChapter = remoteChapterCount == null ? 0 : remoteChapterCount.intValue();
									
									// Example: local 10 chapters and serial 10 against remote 12
									// and 10 qualifies; remote 10 and 10 is skipped. A null remote
									// chapter count counts as 0 here.
									if (!(remoteBookLastChapter > localDbBook.getChapterCount()) && !(remoteBookInfo.getSerialChapterNum() > localDbBook.getSerialChapterNum())) {
										continue;
									}
									
									AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush bookId=" + localDbBook.getBookId() + ",chapterCount=" + remoteBookInfo.getChapterCount() + ",localchapterCount=" + localDbBook.getChapterCount());
									AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush bookId=" + localDbBook.getBookId() + ",serialChapterNum=" + remoteBookInfo.getSerialChapterNum() + ",localSerialChapterNum=" + localDbBook.getSerialChapterNum());
									serialCountBooks.add(localDbBook);
								}
							}
							
							AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush serialBookUpdateCount=" + serialCountBooks.size());
							if (serialCountBooks.size() > 0) {
								boolean multiBookUpdates = false;
								RBookReadRecord rBookInfo = serialCountBooks.get(0);
								// More than one updated book switches to the multi-book title and
								// content and the library target instead of the reader.
								if (serialCountBooks.size() > 1) {
									multiBookUpdates = true;
								}
								
								String title = multiBookUpdates ? AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.ongoing_reader_update_title_02) : AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.ongoing_reader_update_title_01);
								StringBuilder sb = new StringBuilder();
								
								int index = 0;
								// Joins the names with commas and no trailing comma, for example
								// "A,B,C" for three books; only the multi-book content uses it.
								for (RBookReadRecord localBook : serialCountBooks) {
									AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush multiBookUpdates bookId=" + localBook.getBookId() + ",bookName=" + localBook.getBookName() + ",multiBookUpdates=" + serialCountBooks.size());
									sb.append(localBook.getBookName());
									if (index < serialCountBooks.size() - 1) {
										sb.append(",");
									}
									
									++index;
								}
								
								String content = multiBookUpdates ? AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.ongoing_reader_update_content_02, sb.toString()) : AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.ongoing_reader_update_content_01, rBookInfo.getBookName());
								AppLogger.d("N_READER_ONGOING_PUSH", "startOnGoingUpdatePush start push bookId=" + rBookInfo.getBookId() + ",bookName=" + rBookInfo.getBookName() + ",multiBookUpdates=" + multiBookUpdates);
								// The model always carries the first updated book's id and name,
								// even in the multi-book case.
								PushNotificationModel pushModel = new PushNotificationModel(rBookInfo.getBookId(), rBookInfo.getBookName(), title, content, "ongoing_update", multiBookUpdates ? "library" : "reader");
								PushNotifier.INSTANCE.notifyOngoingUpdate(AppContextHolder.INSTANCE.getContext(), pushModel);
								// The daily flag is set only after a notification is sent, so a
								// fetch that finds no updates leaves later calls in the same
								// window free to try again.
								BookFollowPush.instance.markFollowUpPushed("NOTIFY_READER_ONGOING_UPDATE_PUSH");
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
				
				// The fetch carries every collected id; the result arrives in the callback, not
				// here.
				ReadingSyncManager.fetchBookInfo$default(ReadingSyncManager.Companion.getInstance(), bookIds, new RBookReadRecord("", -1, false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null), false, false, true, new OngoingUpdateCallback(result, lists), 12, null);
			}
		}
		
		Disposable disposable2 = (Disposable) disposable.element;
		boolean isValid = disposable2 != null && !disposable2.isDisposed();
		if (isValid) {
			Disposable disposable3 = (Disposable) disposable.element;
			if (disposable3 != null) {
				disposable3.dispose();
			}
		}
		
	}
	
	private static final void disposeUpdatedBooksError(final Ref.ObjectRef disposable, Throwable e) {
		boolean isValid = disposable.element != null && !((Disposable) disposable.element).isDisposed();
		if (isValid) {
			Disposable current = (Disposable) disposable.element;
			if (current != null) {
				current.dispose();
			}
		}
		
	}
	
}
