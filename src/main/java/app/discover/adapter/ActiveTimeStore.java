/*
 * Stores one active-time record per date using the LiteOrm instance from LiteOrmHelper.
 * saveActiveTime calls findActiveTime to look up a row by the active_time_date column, then
 * updates that row or inserts a new one.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NAppActiveTime;

import java.util.ArrayList;

public final class ActiveTimeStore {
    public static final ActiveTimeStore INSTANCE = new ActiveTimeStore();

    private ActiveTimeStore() {
    }

    // Updates the stored record for the same date (keeping its start time) or inserts a new one.
    public static final boolean saveActiveTime(NAppActiveTime appActiveTime) {
        if (appActiveTime == null) {
            return false;
        }
        String activeTimeDate = appActiveTime.getActiveDate();
        // A null date becomes "", which findActiveTime treats as no match, so such a record goes
        // to the insert branch.
        if (activeTimeDate == null) {
            activeTimeDate = "";
        }
        NAppActiveTime findActiveTime = findActiveTime(activeTimeDate);
        boolean z = false;
        try {
            if (findActiveTime != null) {
                // The stored start time replaces the incoming one only when it is positive, e.g.
                // stored 0 and incoming 500 keeps 500, while stored 300 and incoming 500 keeps
                // 300.
                if (findActiveTime.getActiveStartTime() > 0) {
                    appActiveTime.setActiveStartTime(findActiveTime.getActiveStartTime());
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                // With no LiteOrm instance nothing is written and false is returned; an exception
                // from update or insert is printed and also yields false.
                if (liteOrm != null) {
                    liteOrm.update(appActiveTime);
                    z = true;
                }
            } else {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.insert(appActiveTime);
                    z = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    public static final NAppActiveTime findActiveTime(String uniqueKey) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return null;
        }
        QueryBuilder queryBuilder = new QueryBuilder(NAppActiveTime.class).whereEquals("active_time_date", uniqueKey);
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList arrayList = null;
        if (liteOrm != null) {
            arrayList = liteOrm.query(queryBuilder);
        }
        // When several rows share the date, the first row the query returns is used.
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        return (NAppActiveTime) arrayList.get(0);
    }
}
