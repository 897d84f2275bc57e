/*
 * Keeps home-screen dialog state in static fields behind one INSTANCE. That state covers
 * shown-flags for the ad, update, purchase, bubble and generic dialogs, the current
 * HomeDialogData, and a set of place ids. Until setHomeDialogData supplies data, containsPlace and
 * showHomeUpdateDialog return false. showHomeUpdateDialog caps how often the dialog appears per
 * dialog id and day, using a record in the "home_main" key-value store. The purchase pay-user
 * value sits in the default store and decides whether refreshPurchasePayUserData reloads config.
 */
package app.discover.adapter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.fiction.read.story.book.main.view.widget.NpHomeDialog;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogTimeLimit;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class HomeDialogManager {
    public static final HomeDialogManager INSTANCE = new HomeDialogManager();
    /**
     * Nothing in this class adds to it. getPlaceIds returns the live set itself, so changes made
     * through it are seen by every caller.
     */
    private static Set<Integer> placeIds = new LinkedHashSet<>();
    /**
     * Built on the first getPurchaseManager call, so no ReaderHomePresenter exists until
     * refreshPurchasePayUserData reaches its config load.
     */
    private static final Lazy purchaseManager = LazyKt.lazy(PurchaseManagerFactory.INSTANCE);
    private static boolean adShown;
    private static HomeDialogData homeDialogData;
    private static boolean updateShown;
    private static boolean dialogShown;
    private static boolean purchaseShown;
    private static boolean bubbleShown;

    private HomeDialogManager() {
    }

    public final void setBubbleFloatShowTime(long j) {
        KeyValueStore.Companion.getDefault().put("libBubbleFloatShowTime", j);
    }

    public final Set<Integer> getPlaceIds() {
        return placeIds;
    }

    public final boolean isDialogShown() {
        return dialogShown;
    }

    public final void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    public final void setHomeDialogData(HomeDialogData homeDialogData2) {
        homeDialogData = homeDialogData2;
    }

    public final void setAdShown(boolean shown) {
        adShown = shown;
    }

    public final boolean isAdShown() {
        return adShown;
    }

    public final boolean isUpdateShown() {
        return updateShown;
    }

    public final void setUpdateShown(boolean shown) {
        updateShown = shown;
    }

    public final void setPurchaseShown(boolean z) {
        purchaseShown = z;
    }

    public final boolean isPurchaseShown() {
        return purchaseShown;
    }

    public final boolean isBubbleShown() {
        return bubbleShown;
    }

    public final void setBubbleShown(boolean shown) {
        bubbleShown = shown;
    }

    private final ReaderHomePresenter getPurchaseManager() {
        return (ReaderHomePresenter) purchaseManager.getValue();
    }

    public final void setPurchasePayUserData(String data) {
        KeyValueStore.Companion.getDefault().put("update_purchase_pay_user_data", data);
    }

    public final String getPurchasePayUserData() {
        return KeyValueStore.Companion.getDefault().getString("update_purchase_pay_user_data", "");
    }

    public final void refreshPurchasePayUserData() {
        AppLogger.log("N_PURCHASE_PAYING_USER_VALUE", "refreshAppGlobalConf recordUpdatePurchasePayUserData=" + getPurchasePayUserData() + ",todayData=" + DateUtils2.getTodayCompact());
        // Returns early for an eligible paying user, for an empty saved value, or for a saved
        // value equal to today's compact date. Only a non-empty value from another day leads to
        // the config load below.
        if (ReadRewardManager.Companion.getInstance().isPayingUserEligible() || TextUtils.isEmpty(getPurchasePayUserData()) || TextUtils.equals(getPurchasePayUserData(), DateUtils2.getTodayCompact())) {
            return;
        }
        // mask 6: the two trailing arguments keep their default values
        ReaderHomePresenter.loadCommonConfig$default(getPurchaseManager(), false, null, null, 6, null);
    }

    /**
     * True when any trigger place of the current data equals place. TextUtils.equals treats two
     * nulls as equal, so a null place matches a null entry. No data or no trigger list gives
     * false.
     */
    public final boolean containsPlace(String place) {
        List<String> triggerPlace;
        if (homeDialogData == null) {
            return false;
        }
        HomeDialogData mHomeDialogData = homeDialogData;
        boolean areEqual = false;
        if (mHomeDialogData == null) {
            triggerPlace = null;
        } else {
            triggerPlace = mHomeDialogData.getTriggerPlace();
        }
        if (triggerPlace != null) {
            Iterator<String> it2 = triggerPlace.iterator();
            while (it2.hasNext()) {
                if (TextUtils.equals(it2.next(), place)) {
                    areEqual = true;
                }
            }
        }
        return areEqual;
    }

    public final boolean showHomeUpdateDialog(AppCompatActivity activity) {
        if (homeDialogData == null) {
            return false;
        }
        String dialogId;
        String todayCompact;
        int i;
        try {
            HomeDialogTimeLimit showTimesLimit = homeDialogData.getShowTimesLimit();
            Integer num = null;
            if (showTimesLimit != null) {
                num = showTimesLimit.getDayLimit();
            }
            // A missing limit counts as 0, which still allows one show per dialog per day. The
            // first show saves count 1, and the check 0 <= 1 then blocks the next.
            int intValue = num == null ? 0 : num.intValue();
            HomeDialogData mHomeDialogData = homeDialogData;
            dialogId = mHomeDialogData == null ? null : mHomeDialogData.getDialogId();
            todayCompact = DateUtils2.getTodayCompact();
            String localValue = KeyValueStore.Companion.get("home_main").getString("home_update_dlg_data", "");
            AppLogger.log("N_HOME_UPDATE_DLG", "showTimeLimit=" + intValue + ",dialogId=" + dialogId + ",currentDate=" + todayCompact + ",localValue=" + localValue);
            boolean shouldShow = true;
            if (TextUtils.isEmpty(localValue)) {
                i = 0;
            } else {
                // stored as "dialogId*date*shownCount"
                List<String> split = StringsKt.split((CharSequence) localValue, new String[]{"*"}, false, 0);
                // Fewer than three parts or a non-numeric count throws here, and the catch below
                // returns false without showing.
                String localDialogId = split.get(0);
                String localDate = split.get(1);
                i = Integer.parseInt(split.get(2));
                AppLogger.log("N_HOME_UPDATE_DLG", "localTimeLimit=" + i + ",localDialogId=" + localDialogId + ",localDate=" + localDate);
                // The second half requires the same dialog and the same day, so the test only
                // blocks a dialog already shown today at least dayLimit times. Example: with limit
                // 2, a record "d*<today>*2" for dialog d hides it; with count 1 it is shown and
                // count 2 is saved.
                if ((!TextUtils.equals(localDialogId, dialogId) || !TextUtils.equals(todayCompact, localDate) || intValue <= i) && (TextUtils.equals(localDialogId, dialogId) && TextUtils.equals(todayCompact, localDate))) {
                    shouldShow = false;
                }
                // the stored count only applies to the same dialog on the same day
                if (!TextUtils.equals(localDialogId, dialogId) || !TextUtils.equals(todayCompact, localDate)) {
                    i = 0;
                }
            }
            AppLogger.log("N_HOME_UPDATE_DLG", "showResult=" + shouldShow + ",hadShowTimeLimit=" + i);
            if (!shouldShow) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            // The saved count is one more than the count used in the check, so after a new dialog
            // id or a new day, 0 becomes 1.
            String newRecord = dialogId + "*" + todayCompact + "*" + (i + 1);
            NpHomeDialog.Companion.show(activity, "home", homeDialogData);
            KeyValueStore.Companion.get("home_main").put("home_update_dlg_data", newRecord);
            return true;
        } catch (Exception e) {
            // A failure while showing or saving returns false, and no record is written.
            return false;
        }
    }
}
