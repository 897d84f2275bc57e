/*
 * Decides when to post local purchase-coupon notifications through three independent entry points.
 * Each entry point requires isGdprAccepted and reports a should_show status before calling
 * PushNotifier. State is stored in the NOTIFY_LOCAL_PUSH KeyValueStore: a one-time flag for the
 * expiry push, and two separate last-push date strings that limit the hour-13 pushes to one per
 * day each. Coupon state comes from PurchaseCouponManager; eligibility for the recall push comes
 * from AppPrefs and UserInfoStore.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCouponEntrance;

import java.util.Calendar;

public final class PurchaseCouponPush {
	public static final PurchaseCouponPush INSTANCE = new PurchaseCouponPush();
	
	private PurchaseCouponPush() {
	}
	
	/**
	 * One-time push for a coupon close to expiry: once PURCHASE_OPT_PUSH_DONE is true it never
	 * fires again, and it does nothing in old coupon mode.
	 */
	public void sendPurchaseCouponPush() {
		if (!LaunchTracker.isGdprAccepted()) {
			return;
		}
		if (KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getBoolean("PURCHASE_OPT_PUSH_DONE", false)) {
			return;
		}
		
		if (PurchaseCouponManager.Companion.getInstance().isOldCouponMode()) {
			return;
		}
		final NPPurchaseCouponEntrance entrance = PurchaseCouponManager.Companion.getInstance().getActiveEntrance();
		int secondsLeft = PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds();
		
		// Fires only with an active entrance and 1 to 4200 seconds remaining; for example 4200
		// passes, while 4201 or 0 does not.
		if (entrance != null && secondsLeft > 0 && secondsLeft <= 4200) {
			// The done flag is stored before notifying, so if the notify call throws, the push
			// still counts as sent.
			KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("PURCHASE_OPT_PUSH_DONE", true);
			NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "should_show", "new_rcoin_coupon_expire", null, null, 12, null);
			
			final String entranceHighlightTxt = entrance.getEntranceHighlightTxt();
			// A null highlight text falls back to the literal "60%" passed to the notification.
			final String highlightText = entranceHighlightTxt != null ? entranceHighlightTxt : "60%";
			PushNotifier.INSTANCE.notifyPurchaseCoupon(AppContextHolder.instance.getContext(), highlightText);
			AppLogger.d("PURCHASE_COUPON_PUSH", "purchase coupons start push now.");
		}
	}
	
	/**
	 * Daily reminder for any active coupon, sent only during hour 13 of the device's local time
	 * and at most once per calendar day.
	 */
	public void checkOngoingCouponPush() {
		if (!LaunchTracker.isGdprAccepted()) {
			return;
		}
		final NPPurchaseCouponEntrance entrance = PurchaseCouponManager.Companion.getInstance().getActiveEntrance();
		int secondsLeft = PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds();
		
		if (!(entrance != null && secondsLeft > 0)) {
			AppLogger.d("PURCHASE_COUPON_PUSH", "there are no purchase coupons.");
			return;
		}
		AppLogger.d("PURCHASE_COUPON_PUSH", "there are ongoing purchase coupons, left time: " + secondsLeft + " sec.");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// HOUR_OF_DAY runs 0 to 23, so this matches any time from 13:00 to 13:59.
		boolean matchedHour = hour == 13;
		if (!matchedHour) {
			AppLogger.d("PURCHASE_COUPON_PUSH", "push time is not matched.");
			return;
		}
		
		if (this.isCouponPushedToday()) {
			AppLogger.d("PURCHASE_COUPON_PUSH", "today's purchase coupons push has been done.");
			return;
		} else {
			// The date is recorded before the notify call, so a second call on the same day
			// returns early even if sending failed.
			this.markCouponPushToday();
		}
		
		NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "should_show", "new_rcoin_coupon_expire", null, null, 12, null);
		PushNotifier.INSTANCE.notifyPurchaseCoupon(AppContextHolder.instance.getContext());
		AppLogger.d("PURCHASE_COUPON_PUSH", "purchase coupons start push now.");
	}
	
	public void triggerPurchaseCouponPush() {
		if (!LaunchTracker.isGdprAccepted()) {
			return;
		}
		// activeDays is only read for eligible users; others get 0, which fails the range check
		// below anyway.
		boolean old = AppPrefs.Companion.getInstance().isEligibleUser();
		int activeDays = old ? UserInfoStore.INSTANCE.getActiveDays() : 0;
		// Example: an eligible user with 7 active days and a pending new-coupon tip passes; 1 or 8
		// active days fails.
		if (!(old && (2 <= activeDays && activeDays <= 7) && PurchaseCouponManager.Companion.getInstance().shouldShowNewCouponTip())) {
			AppLogger.d("TRIGGER_PURCHASE_COUPON_PUSH", "trigger purchase coupons condition fail");
			return;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		boolean matchedHour = hour == 13;
		if (!matchedHour) {
			return;
		}
		// 检查是否今天已经推送过
		final boolean today = this.isTriggerPushedToday();
		if (today) {
			AppLogger.d("TRIGGER_PURCHASE_COUPON_PUSH", "trigger purchase coupons today had pushed");
			return;
		} else {
			this.markTriggerPushToday();
		}
		
		NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "should_show", "new_purchase_recall", null, null, 12, null);
		PushNotifier.INSTANCE.notifyPurchaseCouponRecall(AppContextHolder.instance.getContext());
		AppLogger.d("TRIGGER_PURCHASE_COUPON_PUSH", "trigger purchase coupons start push now.");
	}
	
	/**
	 * True when the stored trigger-push date equals today's compact date string, which
	 * markTriggerPushToday writes.
	 */
	private boolean isTriggerPushedToday() {
		String lastPushDate = KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getString("TRIGGER_PURCHASE_COUPON_PUSH_LAST_DATE", "");
		String today = DateUtils2.getTodayCompact();
		return TextUtils.equals((CharSequence) lastPushDate, (CharSequence) today);
	}
	
	private void markTriggerPushToday() {
		String today = DateUtils2.getTodayCompact();
		KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("TRIGGER_PURCHASE_COUPON_PUSH_LAST_DATE", today);
	}
	
	/**
	 * Same day check as isTriggerPushedToday but on its own key, so the ongoing-coupon and trigger
	 * pushes can each fire once on the same day.
	 */
	private boolean isCouponPushedToday() {
		String lastPushDate = KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getString("PURCHASE_COUPON_PUSH_LAST_DATE", "");
		String today = DateUtils2.getTodayCompact();
		return TextUtils.equals((CharSequence) lastPushDate, (CharSequence) today);
	}
	
	private void markCouponPushToday() {
		String today = DateUtils2.getTodayCompact();
		KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("PURCHASE_COUPON_PUSH_LAST_DATE", today);
	}
}
