package com.teltavik.fiction.read.story.book.taskcenter.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReadRecordDao;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReadTime;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;

@RunWith(RobolectricTestRunner.class)
public class NPTaskCenterDailyRewardViewTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private static RTaskInfoItem onceTask(String name) {
        return new RTaskInfoItem(10, false, name, name, null, 0, 1, null, 0, false, 0, 0, 0, 0, "once", 600, null, null, 0, false, 0L, false, -1, 0, false);
    }

    @Test
    public void aBookStartedButNotAddedAndNotificationsOnCompleteTheirTasks() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NReadTime.class);
        // The user opened a book and read in it, but did not add it to the library nor read five minutes;
        // notifications are on.
        RBookReadRecord read = new RBookReadRecord("201_a", 201);
        read.setLastRecordTime(System.currentTimeMillis());
        ReadRecordDao.insertOrUpdateRecord(read, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NPTaskCenterDailyRewardView view = new NPTaskCenterDailyRewardView(host);
        RTaskInfoItem startBook = onceTask("start_book_v2");
        RTaskInfoItem notifications = onceTask("enable_notifications");

        view.bindTasks(new ArrayList<>(Arrays.asList(startBook, notifications)), null, "task_center", false, null);
        RecyclerView list = view.findViewById(R.id.rcv_task_center_daily_read);
        Waits.idleUntil(() -> list.getAdapter() != null);

        assertTrue(startBook.isComplete());
        assertTrue(notifications.isComplete());
    }
}
