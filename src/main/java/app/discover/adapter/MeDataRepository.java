/*
 * Supplies the data for the "me" page: a shared task list plus builders for the settings rows and
 * the social item. One instance is created lazily through MeDataRepositoryFactory and reached via
 * companion.getInstance() or getInstance().getValue(). taskItems is shared state, and every read
 * or write of it holds lock. setTaskItems fills it, and findTaskByName and getTaskItem read it;
 * getTaskItem builds a lucky-draw entry when no task matches.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.NPSetting;
import com.teltavik.fiction.read.story.book.me.NPSocialItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskItem;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class MeDataRepository {
    /**
     * Guards taskItems; every access to that list in this class synchronizes on it.
     */
    private final Object lock = new Object();
    /**
     * Null until the first non-null setTaskItems call, so lookups return null until then.
     */
    private ArrayList<NPTaskItem> taskItems;

    private MeDataRepository() {
    }

    /**
     * MeDataRepositoryFactory calls this with null; the marker is ignored.
     */
    public MeDataRepository(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the single lazily created repository.
         */
        public final MeDataRepository getInstance() {
            return MeDataRepository.getInstance().getValue();
        }
    }

    /**
     * Built on the first getValue() by MeDataRepositoryFactory; later calls return that same repository.
     */
    private static final Lazy<MeDataRepository> lazyInstance = LazyKt.lazy(MeDataRepositoryFactory.INSTANCE);

    public static Lazy<MeDataRepository> getInstance() {
        return lazyInstance;
    }

    public static final Companion companion = new Companion(null);


    /**
     * Returns the stored task with a matching name. Otherwise it builds a new lucky-draw item from
     * string and drawable resources on each call, so the result is never null.
     */
    public final NPTaskItem getTaskItem(Context pContext, String pTaskName) {
        Intrinsics.checkNotNullParameter(pContext, "context");
        Intrinsics.checkNotNullParameter(pTaskName, "taskName");
        NPTaskItem taskItem = findTaskByName(pTaskName);
        if (taskItem != null) {
            return taskItem;
        }
        // Unknown task: fall back to the lucky draw entry
        String taskTitle = pContext.getResources().getString(R.string.me_task_1);
        String taskTitleDesc = pContext.getResources().getString(R.string.me_task_1_desc);
        return new NPTaskItem("lucky_draw", taskTitle, taskTitleDesc,  null, null, null,0, 0,  0, 0, null, Integer.valueOf(R.drawable.ic_luck_draw_new), 2040, null);
    }

    /**
     * Replaces the stored tasks with the given ones under lock, reusing the same list object. Null
     * is ignored and keeps the old tasks; an empty list clears them.
     */
    public final void setTaskItems(List<NPTaskItem> tasks) {
       if(tasks == null) return;
        synchronized (lock) {
            if (this.taskItems == null) {
                taskItems = new ArrayList<>();
            }
            ArrayList<NPTaskItem> tmpList = taskItems;
            if (tmpList != null) {
                tmpList.clear();
            }
            ArrayList<NPTaskItem> ref = taskItems;
            if(ref != null) {
                ref.addAll(tasks);
            }

        }

    }

    /**
     * Linear scan under lock that returns the first task whose name equals taskName. It returns
     * null for a null name, no stored tasks, or no match. The stored object itself is returned.
     */
    public final NPTaskItem findTaskByName(String taskName) {
        if(taskName == null) return null;
        synchronized (lock) {
        if(taskItems == null) return null;
        ArrayList<NPTaskItem>ref = taskItems;
        if(ref != null) {
            for (NPTaskItem task : ref) {
                if (TextUtils.equals(taskName, task.getTaskName())) {
                   return task;
                }
            }

        }
        return null;
        }
    }



    /**
     * Builds five rows in fixed order: inbox, feedback, setting, restore and version. Only the
     * inbox row carries pUnReadCount.
     */
    public final List<NPSetting> getMeSettings(Context pContext, boolean pHasSign, int pUnReadCount) {
        Intrinsics.checkNotNullParameter(pContext, "context");
        List<NPSetting> items = (List<NPSetting>) new ArrayList<NPSetting>();

        String name = pContext.getResources().getString(R.string.page_me_inbox);
        items.add(new NPSetting(Integer.valueOf(R.drawable.ic_inbox), name, true, "PAGE_ME_INBOX", pUnReadCount));

        name = pContext.getResources().getString(R.string.page_settings_feedback);
        items.add(new NPSetting(Integer.valueOf(R.drawable.ic_me_feedback), name, true, "PAGE_FEEDBACK", 0, 16, null));

        name = pContext.getResources().getString(R.string.page_settings_setting);
        items.add(new NPSetting(Integer.valueOf(R.drawable.ic_setting), name, true, "PAGE_SETTING", 0, 16, null));

        name = pContext.getResources().getString(R.string.page_settings_restore_rcoins);
        items.add(new NPSetting(Integer.valueOf(R.drawable.ic_me_restore), name, false, "PAGE_RESTORE_RCOINS", 0, 16, null));

        // version
        String version = getAppVersionName(pContext);
        // Fills the version name into the format string; it is empty when the version is
        // unavailable.
        name = pContext.getResources().getString(R.string.me_app_version, version);
        items.add(new NPSetting(Integer.valueOf(R.drawable.ic_me_version), name, false, "PAGE_VERSION", 0, 16, null));

        return items;
    }

    /**
     * Reads this package's versionName. It returns an empty string when the package manager,
     * package info or version name is null, or when the lookup throws.
     */
    private String getAppVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pInfo = null;
            if (packageManager != null) {
                pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            if (pInfo != null && pInfo.versionName != null) {
                return pInfo.versionName;
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps NPSocialHelper's configs and title; null configs become an empty list, and the title
     * is passed as is.
     */
    public final NPSocialItem getSocialItem(Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "context");
        List<NPSocialConfig> socialList = NPSocialHelper.Companion.getInstance().getSocialConfigs();
        if(socialList == null) {
            socialList = (List<NPSocialConfig>)new ArrayList<NPSocialConfig>();
        }
        String socialTitle = NPSocialHelper.Companion.getInstance().getSocialTitle();
        return new NPSocialItem(socialList, socialTitle);
    }




}
