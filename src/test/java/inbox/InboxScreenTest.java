package inbox;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.InboxLatestMsg;
import app.discover.adapter.InboxLatestRes;
import app.discover.adapter.InboxRes;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxNotifyFragment;

import feature.taskcenter.InboxActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The inbox: its notifications and messages tabs. Both lists load only when the device reports a
 * network, which under Robolectric it never does (the service name is a hidden string, see the
 * README).
 */
@RunWith(RobolectricTestRunner.class)
public class InboxScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private InboxActivity open() {
        AppContextHolder.init(app);
        Intent intent = new Intent(app, InboxActivity.class).putExtra("SOURCE_FROM", "me");
        InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theMessagesBadgeCapsAt99AndHidesAtZero() {
        InboxActivity activity = open();
        TextView badge = (TextView) badgeIn(activity.findViewById(R.id.magic_indicator_inbox_fir));

        activity.setBadgeCount(120);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        activity.setBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aNotificationPageFillsTheListAndWithoutEarlierOnesClosesLoadMore() throws Exception {
        InboxActivity activity = open();
        NPInboxNotifyFragment notify = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NPInboxNotifyFragment) {
                notify = (NPInboxNotifyFragment) fragment;
            }
        }
        ArrayList<InboxLatestMsg> latest = new ArrayList<>();
        latest.add(new InboxLatestMsg());
        latest.add(new InboxLatestMsg());

        notify.showList(new InboxRes(new InboxLatestRes("Latest", 2, latest, 1, 2), null));

        RecyclerView list = activity.findViewById(R.id.rcv_inbox_notify_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.srl_inbox_notify_footer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_inbox_notify_network_error).getVisibility());
    }

    private static View badgeIn(View view) {
        if (view instanceof BadgePagerTitleView && ((BadgePagerTitleView) view).getBadgeView() != null) {
            return ((BadgePagerTitleView) view).getBadgeView();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = badgeIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
