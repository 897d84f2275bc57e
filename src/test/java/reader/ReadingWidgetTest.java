package reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.widget.MyAppWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReadRecordDao;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The home-screen reading widget: an update fills its views from the read records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadingWidgetTest.WidgetHost.class)
public class ReadingWidgetTest {

    /** The launcher's widget host: views sent for a provider reach every widget bound to it. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** No read records yet. */
    @Before
    public void setUp() {
        // The updater queries the records on the io scheduler: here in place, the views set on the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
    }

    @Test
    public void anUpdateWithNothingReadOffersTheChaptersANewBookOpens() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = Shadow.extract(AppWidgetManager.getInstance(app));

        int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.layout_app_widget);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.widget_left_status3, 5),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_updates)).getText().toString());
        assertEquals(app.getString(R.string.widget_right_search),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_search)).getText().toString());
    }

    @Test
    public void aBookAddedToTheShelfByTheAppDoesNotHideTheBookBeingRead() {
        Application app = RuntimeEnvironment.getApplication();
        // Read up to chapter 7 yesterday; a book the app put on the shelf by itself today.
        RBookReadRecord read = new RBookReadRecord("301_Read", 301);
        read.setBookEnabled(true);
        read.setLastReadChapter(7);
        read.setLastRecordTime(System.currentTimeMillis() - 86_400_000L);
        ReadRecordDao.insertOrUpdateRecord(read, true);
        RBookReadRecord added = new RBookReadRecord("302_Added", 302);
        added.setBookEnabled(true);
        added.setAutoAddToShelf(true);
        added.setLastReadChapter(2);
        added.setLastRecordTime(System.currentTimeMillis());
        ReadRecordDao.insertOrUpdateRecord(added, true);
        ShadowAppWidgetManager widgets = Shadow.extract(AppWidgetManager.getInstance(app));

        int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.layout_app_widget);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.widget_left_status2, "7"),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_updates)).getText().toString());
    }
}
