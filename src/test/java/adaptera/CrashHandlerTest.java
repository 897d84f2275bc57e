package adaptera;

import static org.junit.Assert.assertSame;

import app.discover.adapter.CrashHandler;
import app.discover.adapter.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void anUncaughtCrashIsReportedThenHandedToTheHandlerBefore() {
        List<Throwable> before = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> before.add(e));
        List<CrashReport> reports = new ArrayList<>();
        CrashHandler.installer.install(RuntimeEnvironment.getApplication(), reports::add, false);

        IllegalStateException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, reports.get(0).getThrowable());
        assertSame(Thread.currentThread(), reports.get(0).getThread());
        assertSame(crash, before.get(0));
    }
}
