package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.discover.adapter.BookFollowPush;
import app.discover.adapter.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A follow-up push key counts as pushed today only when it was marked today. */
@RunWith(RobolectricTestRunner.class)
public class BookFollowPushTest {
    @Test
    public void onlyAKeyMarkedTodayIsPushedToday() {
        KeyValueStore.Companion.init(RuntimeEnvironment.getApplication());
        BookFollowPush push = BookFollowPush.instance;

        assertFalse(push.isPushedToday("CORE_TEST_FOLLOW_PUSH"));
        push.markFollowUpPushed("CORE_TEST_FOLLOW_PUSH");
        assertTrue(push.isPushedToday("CORE_TEST_FOLLOW_PUSH"));

        KeyValueStore.Companion.get("FOLLOW_UP_NEW_NAME").put("CORE_TEST_OLD_PUSH", "19700101");
        assertFalse(push.isPushedToday("CORE_TEST_OLD_PUSH"));
    }
}
