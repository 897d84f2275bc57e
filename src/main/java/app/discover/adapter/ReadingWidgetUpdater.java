/*
 * Refreshes the home-screen reading widget. refresh loads the active read records on an IO thread
 * and picks out a serialized book with new chapters plus the current reading record. Then, on the
 * main thread, it builds RemoteViews for two panels. The left panel shows new chapters, a default
 * prompt or last-read progress; the right panel shows find or search. Each panel gets a
 * PendingIntent that opens the launch activity. Ref holders captured by the lambdas carry the
 * results between the two threads. The single instance comes from a Kotlin lazy, and subscriptions
 * that have not finished are tracked in a CompositeDisposable.
 */
package app.discover.adapter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.widget.MyAppWidgetProvider;

import novel.launch.NPLaunchActivity;
import feature.taskcenter.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ReadingWidgetUpdater {
    public static final Companion Companion = new Companion(null);
    /**
     * Built on the first getValue by ReadingWidgetFactory; Companion.getInstance2 unwraps it.
     */
    private static final Lazy<ReadingWidgetUpdater> lazyInstance = LazyKt.lazy(ReadingWidgetFactory.INSTANCE);
    /**
     * Created lazily by addDisposable and never disposed in this class; it holds only the
     * subscriptions still waiting for their result.
     */
    private CompositeDisposable disposables;

    public static final Lazy<ReadingWidgetUpdater> getInstance2() {
        return lazyInstance;
    }

    /**
     * Queries records on the scheduler from Schedulers.io() and updates the widget on AndroidSchedulers.mainThread(). The
     * subscription is kept in disposables until its result has been applied.
     */
    public final void refresh(Context context, boolean showRedPoint) {
        // The query runs in the background and fills these Ref holders for the main-thread
        // callback. updatesSerialNum starts at -1, so the new-chapter text is shown only when the
        // query finds a positive count.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        Ref.ObjectRef<RBookReadRecord> rBookReadRecord = new Ref.ObjectRef<>();
        Ref.ObjectRef<RBookReadRecord> serialReadRecord = new Ref.ObjectRef<>();
        Ref.IntRef updatesSerialNum = new Ref.IntRef();
        updatesSerialNum.element = -1;

        ReadingWidgetUpdater updater = ReadingWidgetUpdater.this;

        // create emits a single true after the query. subscribeOn runs the query on the IO
        // scheduler, and observeOn moves the widget update to the main thread.
        disposable.element = Observable.<Boolean>create(it -> {
            queryRecords(rBookReadRecord, serialReadRecord, updatesSerialNum, it);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    onRecordsLoaded(updater, context, updatesSerialNum, rBookReadRecord, serialReadRecord,
                            showRedPoint, disposable, it);
                });
        // Kept here until onRecordsLoaded removes it after applying the result.
        updater.addDisposable(disposable.element);
    }

    private static void queryRecords(Ref.ObjectRef rBookReadRecord,
                                      Ref.ObjectRef serialReadRecord,
                                      Ref.IntRef updatesSerialNum,
                                      ObservableEmitter it) {
        List<RBookReadRecord> lastReadRecords = ReadRecordDao.queryActiveRecords();
        // With no active records nothing is filled in, so updateWidget receives null records and
        // -1 updates and shows the default prompt.
        if (lastReadRecords != null && lastReadRecords.size() > 0) {
            List serialRecords = new ArrayList();
            for (Object element : lastReadRecords) {
                if (((RBookReadRecord) element).isInSerial() && !((RBookReadRecord) element).isSerialType()) {
                    serialRecords.add(element);
                }
            }
            if (!serialRecords.isEmpty()) {
                for (RBookReadRecord item : (List<RBookReadRecord>) serialRecords) {
                    long addRecordTime = item.getAddRecordTime();
                    // The latest chapter is computed from when the record was added, then capped
                    // at the book's chapter count. For example, a computed 12 with 10 chapters is
                    // capped to 10; with last available chapter 7 that gives 3 updates.
                    int latestChapterIndex = ReaderChapterManager.Companion.getInstance()
                            .calcChapterCount(addRecordTime);
                    if (latestChapterIndex > item.getChapterCount()) {
                        latestChapterIndex = item.getChapterCount();
                    }
                    int updates = latestChapterIndex - item.getLastAvailableChapter();
                    // A later record with updates overwrites an earlier one, so the last
                    // qualifying record in list order wins.
                    if (updates > 0) {
                        serialReadRecord.element = item;
                        updatesSerialNum.element = updates;
                    }
                }
            }
            List readingRecords = new ArrayList();
            for (Object element : lastReadRecords) {
                // The current book is the first record not auto-added to the shelf, in the order
                // queryActiveRecords returns them.
                if (!((RBookReadRecord) element).isAutoAddToShelf()) {
                    readingRecords.add(element);
                }
            }
            if (!readingRecords.isEmpty()) {
                rBookReadRecord.element = readingRecords.get(0);
            }
        }
        // Emits whether or not anything was found, so every successful query leads to a redraw;
        // the stream is never completed.
        it.onNext(true);
    }

    private static void onRecordsLoaded(ReadingWidgetUpdater this$0, Context context,
                                             Ref.IntRef updatesSerialNum,
                                             Ref.ObjectRef rBookReadRecord,
                                             Ref.ObjectRef serialReadRecord,
                                             boolean showRedPoint,
                                             Ref.ObjectRef disposable,
                                             Boolean it) {
        this$0.updateWidget(context, updatesSerialNum.element, (RBookReadRecord) rBookReadRecord.element,
                (RBookReadRecord) serialReadRecord.element, showRedPoint);
        // Drops the finished subscription from the composite once its single result has been
        // applied.
        this$0.removeDisposable((Disposable) disposable.element);
    }

    private final void updateWidget(Context context, int updates,
                                     RBookReadRecord currentRead,
                                     RBookReadRecord upadteRead,
                                     boolean redPoint) {
        // A null context skips the update. Strings come from the given context, while the
        // RemoteViews and intents use the application context from AppContextHolder.
        if (context == null) {
            return;
        }
        RemoteViews remoteViews = new RemoteViews(AppContextHolder.instance.getContext().getPackageName(),
                R.layout.layout_app_widget);

        // The left panel checks in this order: pending serial updates first, then a default prompt
        // when nothing is being read, otherwise progress in the current book.
        if (updates > 0) {
            remoteViews.setTextViewText(R.id.tv_widget_updates,
                    context.getString(R.string.widget_left_status1,
                            String.valueOf(updates)));
            remoteViews.setViewVisibility(R.id.tv_left_red_point, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.view_widget_left,
                    createRecordIntent(AppContextHolder.instance.getContext(), upadteRead, true));
        }
        else if (currentRead == null) {
            // With no current read, the text shows ReaderChapterManager's default limit, and a tap
            // opens tab index 0 marked as read_progress.
            int noReadCount = ReaderChapterManager.Companion.getInstance().getDefaultLimit();
            remoteViews.setTextViewText(R.id.tv_widget_updates,
                    context.getString(R.string.widget_left_status3,
                            noReadCount));
            remoteViews.setViewVisibility(R.id.tv_left_red_point, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.view_widget_left,
                    createTabIntent(AppContextHolder.instance.getContext(), "lib", true));
        }
        else {
            // A stored last-read chapter of 0 is displayed as 1.
            int lastChapter = currentRead.getLastReadChapter() == 0 ? 1 : currentRead.getLastReadChapter();
            remoteViews.setTextViewText(R.id.tv_widget_updates,
                    context.getString(R.string.widget_left_status2,
                            String.valueOf(lastChapter)));
            remoteViews.setViewVisibility(R.id.tv_left_red_point, View.GONE);
            remoteViews.setOnClickPendingIntent(R.id.view_widget_left,
                    createRecordIntent(AppContextHolder.instance.getContext(), currentRead, false));
        }
        // The right panel switches between a find icon with a red dot and a plain search icon.
        // Either way, a tap opens the discover tab.
        if (redPoint) {
            remoteViews.setViewVisibility(R.id.tv_right_red_point, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.img_widget_right, R.drawable.ic_widget_find);
            remoteViews.setTextViewText(R.id.tv_widget_search, context.getString(R.string.widget_right_find));
        }
        else {
            remoteViews.setViewVisibility(R.id.tv_right_red_point, View.GONE);
            remoteViews.setImageViewResource(R.id.img_widget_right, R.drawable.ic_widget_search);
            remoteViews.setTextViewText(R.id.tv_widget_search, context.getString(R.string.widget_right_search));
        }
        remoteViews.setOnClickPendingIntent(R.id.view_widget_right,
                this.createTabIntent(AppContextHolder.instance.getContext(), "discover", redPoint));
        // Exceptions from the widget manager call are printed and swallowed.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.instance.getContext());
            appWidgetManager.updateAppWidget(new ComponentName(AppContextHolder.instance.getContext(),
                    MyAppWidgetProvider.class), remoteViews);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the discover tab gets its own request code, its tab index; every other tab uses 0. With
     * FLAG_UPDATE_CURRENT set, a later intent with the same request code replaces the extras of
     * the earlier one.
     */
    private final PendingIntent createTabIntent(Context context, String tabName, boolean showRedPoint) {
        Bundle bundle = new Bundle();
        int id = 0;
        if (TextUtils.equals(tabName, "discover")) {
            id = MainActivity.Companion.getDiscoverTabIndex();
            bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getDiscoverTabIndex());
            bundle.putString("source", "desk_module");
            bundle.putString("desk_module", "read_search");
            bundle.putBoolean("widget_red_ponit", showRedPoint);
        } else {
            bundle.putInt("HOME_TAB_INDEX", 0);
            bundle.putString("source", "desk_module");
            bundle.putString("desk_module", "read_progress");
            bundle.putBoolean("widget_red_ponit", showRedPoint);
        }

        Intent intent = new Intent();
        intent.setClass(context, NPLaunchActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, id, intent, getPendingIntentFlag3());
    }

    private final PendingIntent createRecordIntent(Context context, RBookReadRecord update, boolean hasRedPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_NAVIGATION_TARGET", "books_reader");
        // With a null record the bid extra becomes the string "null", because String.valueOf of a
        // null Integer returns that text.
        bundle.putString("bid", String.valueOf(update == null ? null : Integer.valueOf(update.getBookId())));
        bundle.putString("source", "desk_widget");
        bundle.putInt("HOME_TAB_INDEX", 0);
        bundle.putBoolean("widget_red_ponit", hasRedPoint);
        Intent intent = new Intent();
        intent.setClass(context, NPLaunchActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every record intent uses request code 2, so each refresh updates the left panel's
        // PendingIntent in place.
        return PendingIntent.getActivity(context, 2, intent, getPendingIntentFlag3());
    }

    /**
     * Ignores null, creates the composite on first use, and adds nothing once the composite has
     * been disposed.
     */
    private final void addDisposable(Disposable d) {
        if (d == null) {
            return;
        }
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        CompositeDisposable composite = this.disposables;
        if (composite != null && !composite.isDisposed()) {
            CompositeDisposable it = this.disposables;
            if (it == null)
                return;
            it.add(d);
        }
    }

    /**
     * Removing from a CompositeDisposable also disposes the subscription; by this point its only
     * value has been handled.
     */
    private final void removeDisposable(Disposable d) {
        if (d == null) {
            return;
        }
        CompositeDisposable composite = this.disposables;
        if (composite != null && !composite.isDisposed()) {
            CompositeDisposable it = this.disposables;
            if (it == null)
                return;
            it.remove(d);
        }
    }

    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT from Android 12 on, FLAG_UPDATE_CURRENT before
    private final int getPendingIntentFlag3() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call reads the lazy: the first call runs ReadingWidgetFactory, and later calls get
         * that same instance back.
         */
        public final ReadingWidgetUpdater getInstance2() {
            Lazy lazy = ReadingWidgetUpdater.getInstance2();
            return (ReadingWidgetUpdater) lazy.getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
