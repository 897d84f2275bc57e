/*
 * Coordinates the loading of one placement's ordered AdItems and decides, on the main thread, when
 * enough ads are filled to hand control back to an AbstractAdLoader. startLoad starts each
 * eligible item and schedules a timeout. Item callbacks post runUpdate, and the timeout runs
 * beginRun; both re-sort the items and apply a selection rule chosen by SortWay. Each rule ends in
 * onAccepted, onRejected or onPartial, which call refreshChoice, loadNextAdIfNeeded or
 * markItemDone on the listener. collectAds and getReadyAd later draw ads from the filled items in
 * list order.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdQueue implements AdItem.Listener {
	private final AdPlacementConfig request;
	/**
	 * Priorities follow the order of the given list, so the first item gets 0, the next 1, and so
	 * on. The loading argument is applied to every item. The queue's own loading flag stays false
	 * until startLoad runs.
	 */
	public AdQueue(AdPlacementConfig request, SortWay sortKey, boolean loading, int timeoutSeconds, AbstractAdLoader listener, List<? extends AdItem> items, int minLoadCount, boolean enableReport) {
		this.request = request;
		this.sortWay = sortKey;
		this.timeoutSeconds = timeoutSeconds;
		this.listener = listener;
		this.minCount = minLoadCount;
		this.items = new CopyOnWriteArrayList<>();
		this.handler = new Handler(Looper.getMainLooper());
		// The timeout runnable is kept in a field so the same instance can be passed to
		// removeCallbacks when a decision is reached or the queue is released.
		this.timeoutTask = () -> beginRun(this);
		this.bestIndex = -1;
		this.bestName = "";
		this.selectedIndex = -1;
		this.selectedName = "";
		this.items = new CopyOnWriteArrayList<>(items);
		int lastIndex = this.items.size() - 1;
		if (lastIndex >= 0) {
			int i = 0;
			while (true) {
				int index = i;
				this.items.get(i++).setPriority(index);
				if (i > lastIndex) {
					break;
				}
			}
		}
		for (AdItem cacheItem : this.items) {
			cacheItem.setLoading(loading);
		}
		this.collectNames = enableReport;
	}
	/**
	 * onShown, onFailed and onLoaded each only post runUpdate to the main looper, so selection
	 * never runs on the thread that reported the item event.
	 */
	@Override
	public void onShown() {
		postUpdate();
	}
	/**
	 * Works in two passes. The first checks, without taking anything, that the items before any
	 * blocking item hold at least needCount ads, or that the whole list was scanned. The second
	 * polls items in list order and asks each only for the shortfall. Example: needCount 3 with
	 * counts [2, 0, 2] sums 2 and then 4, so polling asks the first item for 3 and the third for 3
	 * minus what the first returned. The result can be shorter than needCount.
	 */
	public final List<LoadedAd> collectAds(Context context, int needCount, AdUnitRegistry controller, DuplicateFilter filter) {
		ArrayList<LoadedAd> ads = new ArrayList<>();
		Iterator iterator = this.items.iterator();
		int count = 0, lastIndex = 0;
		boolean done = false;
		while (true) {
			if (iterator.hasNext()) {
				AdItem item = (AdItem) iterator.next();
				// a higher-priority item is still loading and nothing is filled before it
				if (item.isLoading() && item.getAvailableCount() == 0 && isFollowPriority() && !isStarted()) {
					// Leaving done false makes the method return an empty list, so an ad from a
					// lower-priority item is not served while a higher-priority item is still
					// loading.
					break;
				}
				if (item.getAvailableCount() > 0) {
					count += item.getAvailableCount();
					if (AppState.debugMode) {
						AdLog.INSTANCE.info(this.request, StringDecryptor.decrypt("") + needCount + StringDecryptor.decrypt("") + item.getRequestKey());
					}
					if (count >= needCount) {
						done = true;
						break;
					}
				}
			} else {
				// Running out of items also counts as done, so whatever is filled still gets
				// polled even when the total is below needCount.
				done = true;
				break;
			}
		}
		if (done) {
			lastIndex = this.items.size();
			if (lastIndex > 0) {
				int index = 0;
				while (true) {
					int position = index++;
					AdItem item = (AdItem) this.items.get(position);
					if (item.getAvailableCount() > 0) {
						List<LoadedAd> polled = item.pollAds(context, needCount - ads.size(), filter);
						for (LoadedAd ad : polled) {
							controller.applyConfig(item, ad);
							// Every ad from this item is stamped with the item count, its item's
							// position and its item's request key. The position refers to the list
							// as it stands now, because sortItems replaces the list.
							ad.setCloseType(lastIndex);
							ad.setTimeoutState(position);
							ad.setAccessKey(item.getRequestKey());
						}
						ads.addAll(polled);
					}
					// Stops once needCount ads are collected or the last item has been visited.
					if (!(ads.size() < needCount && index < lastIndex)) {
						break;
					}
				}
			}
		}
		return ads;
	}
	/**
	 * Runs as the timeout handler and acts only while the queue is still loading, meaning no
	 * accept or reject has happened yet. started is set first because pickByPriority,
	 * selectByPrice and the follow-priority checks in readers stop waiting on unfinished items
	 * once it is true. For the same reason, follow-priority mode switches to selectByCount here.
	 * loadNextAd is called whatever the selection decided.
	 */
	private static final void beginRun(AdQueue queue) {
		if (queue.isLoading()) {
			if (AppState.debugMode) {
				AdLog.INSTANCE.error(queue.getRequest(), StringDecryptor.decrypt("") + queue.describe() + StringDecryptor.decrypt(""));
			}
			queue.started = true;
			queue.sortItems();
			if (queue.isFollowPriority()) {
				queue.selectByCount(false);
			} else if (queue.isPriceSort()) {
				queue.selectByPrice();
			} else if (queue.isPlainSort()) {
				queue.selectByCount(false);
			}
			queue.getListener().loadNextAd(queue);
			queue.reportStats();
		}
	}
	// reports how many ads were loaded and which items were still blocking the queue
	private final void reportStats() {
		List<String> blockingNames = new ArrayList<>();
		int total = 0;
		boolean blocked = false;
		// beforeFilled stays true until a non-loading item with ads is seen. Only loading items
		// before that point are named as blocking. A loading item never clears the flag, even if
		// it already holds ads.
		boolean beforeFilled = true;
		for (AdItem item : this.items) {
			total = total + item.getAvailableCount();
			if (item.isLoading() && beforeFilled) {
				blockingNames.add(item.getPlatform2().getTypeName());
				blocked = true;
				continue;
			}
			if (item.getAvailableCount() > 0) {
				beforeFilled = false;
			}
		}
		EventTracker tracker = AppState.eventTracker;
		// Sends the event only when a tracker is set. The two boolean values record whether the
		// minimum was reached, once requiring that no item was blocking and once without that
		// condition.
		if (tracker != null) {
			String eventName = StringDecryptor.decrypt("");
			Map<String, Object> params = new LinkedHashMap<>();
			params.put(StringDecryptor.decrypt(""), this.request.getAdType());
			params.put(StringDecryptor.decrypt(""), this.minCount);
			params.put(StringDecryptor.decrypt(""), this.timeoutSeconds);
			params.put(StringDecryptor.decrypt(""), this.items.size());
			params.put(StringDecryptor.decrypt(""), total);
			params.put(StringDecryptor.decrypt(""), !blocked && total >= this.minCount);
			params.put(StringDecryptor.decrypt(""), total >= this.minCount);
			params.put(StringDecryptor.decrypt(""), blockingNames.toString());
			tracker.track(eventName, params);
		}
	}
	private final void postUpdate() {
		this.handler.post(() -> runUpdate(this));
	}
	/**
	 * Re-sorts on every item event, but re-evaluates only while loading is true. Events that
	 * arrive after an accept, a reject or a release therefore change the order but trigger no
	 * callbacks. In follow-priority mode it respects priority order before the timeout and simply
	 * counts after it.
	 */
	private static final void runUpdate(AdQueue queue) {
		queue.sortItems();
		if (queue.isLoading()) {
			if (queue.isPlainSort()) {
				queue.selectByCount(false);
			} else if (queue.isPriceSort()) {
				queue.selectByPrice();
			} else if (queue.isFollowPriority()) {
				if (queue.isStarted()) {
					queue.selectByCount(false);
				} else {
					queue.pickByPriority();
				}
			}
		}
	}
	private final void sortItems() {
		// Sorts a copy and swaps in a new list. A list returned earlier by getItems keeps the old
		// order.
		List<AdItem> sorted = new ArrayList<>(this.items);
		Collections.sort(sorted);
		this.items = new CopyOnWriteArrayList<>(sorted);
	}
	// walks the items in priority order and stops at the first one still loading
	private final void pickByPriority() {
		boolean pending = false;
		int accumulated = 0, index = 0, count = this.items.size();
		while (index < count) {
			AdItem item = (AdItem) this.items.get(index);
			if (item.isLoading()) {
				accumulated = accumulated + item.getAvailableCount();
				pending = true;
				break;
			}
			if (item.getAvailableCount() > 0) {
				recordBest(item, index);
				setSelected(item, index);
				accumulated = accumulated + item.getAvailableCount();
				if (accumulated >= this.minCount) {
					break;
				}
			}
			index++;
		}
		// recordBest acts only once, so this loop matters only when no filled item was recorded
		// before the stopping point.
		while (index < count) {
			AdItem item = (AdItem) this.items.get(index);
			if (item.getAvailableCount() > 0) {
				recordBest(item, index);
			}
			index++;
		}
		// Example with minCount 2 and items [filled 1, loading, filled 3]: the first loop adds 1
		// and stops at the loading item, so pending is true with 1 ad and onPartial fires. The 3
		// later ads are not counted until the loading item reports or the timeout switches to
		// selectByCount.
		if (!pending) {
			if (accumulated >= this.minCount) {
				if (AppState.debugMode) {
					AdLog.INSTANCE.info(this.request, accumulated + StringDecryptor.decrypt(""));
				}
				onAccepted(false);
			} else {
				onRejected(false);
			}
		} else if (accumulated > 0) {
			onPartial(false);
		}
	}
	/**
	 * Before the timeout this does nothing while any item is still loading, so price ordering
	 * waits for every item to report. Once started, or when nothing is loading, it sums all items
	 * against minCount. After the timeout, a shortfall while items are still loading leads to
	 * onPartial if any ad exists, and to no callback otherwise.
	 */
	private final void selectByPrice() {
		Iterator iterator = this.items.iterator();
		boolean pending = false;
		while (true) {
			if (!iterator.hasNext()) {
				pending = false;
				break;
			}
			if (((AdItem) iterator.next()).isLoading()) {
				pending = true;
				break;
			}
		}
		if (this.started || !pending) {
			int accumulated = 0;
			int count = this.items.size();
			if (count > 0) {
				int index = 0;
				while (true) {
					int position = index++;
					AdItem item = (AdItem) this.items.get(position);
					if (item.getAvailableCount() > 0) {
						accumulated = accumulated + item.getAvailableCount();
					}
					if (!(index < count)) {
						break;
					}
				}
			}
			if (accumulated >= this.minCount) {
				if (AppState.debugMode) {
					AdLog.INSTANCE.info(this.request, accumulated + StringDecryptor.decrypt(""));
				}
				onAccepted(false);
			} else if (!pending) {
				onRejected(false);
			} else if (accumulated > 0) {
				onPartial(false);
			}
		}
	}
	private final boolean isFollowPriority() {
		return this.sortWay == SortWay.SORT_WAY_FOLLOW_PRIORITY;
	}
	private final boolean isPlainSort() {
		// Covers every SortWay value other than follow-priority, follow-price and header-bidding.
		return !isFollowPriority() && !isPriceSort();
	}
	private final boolean isPriceSort() {
		return this.sortWay == SortWay.SORT_WAY_FOLLOW_PRICE || this.sortWay == SortWay.SORT_WAY_HEADER_BIDDING;
	}
	/**
	 * resultSet is never cleared in this class. bestIndex and bestName therefore keep the first
	 * filled item seen, and reportItemShown fires at most once per queue.
	 */
	private final void recordBest(AdItem item, int position) {
		if (!this.resultSet) {
			this.resultSet = true;
			this.bestIndex = position;
			this.bestName = item.getRequestKey();
			notifyListener();
		}
	}
	private final void notifyListener() {
		if (AppState.debugMode) {
			AdLog.INSTANCE.error(this.request, StringDecryptor.decrypt("") + describe() + StringDecryptor.decrypt(""));
		}
		this.listener.reportItemShown(this);
	}
	private final void setSelected(AdItem item, int position) {
		this.selectedName = item.getRequestKey();
		this.selectedIndex = position;
	}
	/**
	 * Counts every filled item whatever its loading state. recordBest keeps the first filled
	 * position, while setSelected ends on the last one. pending is set only by loading items that
	 * have no ads. Example: counts [1, 0 loading, 2] with minCount 4 give 3 ads with pending true,
	 * so onPartial fires. decided is true only when called from postCompletion.
	 */
	private final void selectByCount(boolean decided) {
		boolean pending = false;
		int accumulated = 0;
		int count = this.items.size();
		if (count > 0) {
			int index = 0;
			while (true) {
				int position = index++;
				AdItem item = (AdItem) this.items.get(position);
				if (item.getAvailableCount() > 0) {
					recordBest(item, position);
					setSelected(item, position);
					accumulated = accumulated + item.getAvailableCount();
				} else if (item.isLoading()) {
					pending = true;
				}
				if (!(index < count)) {
					break;
				}
			}
		}
		if (accumulated >= this.minCount) {
			if (AppState.debugMode) {
				AdLog.INSTANCE.info(this.request, accumulated + StringDecryptor.decrypt(""));
			}
			onAccepted(decided);
		} else if (!pending) {
			onRejected(decided);
		} else if (accumulated > 0) {
			onPartial(decided);
		}
	}
	public static final class Companion {
		private Companion() {
		}
	}
	/**
	 * Disables the queue and forces a counting decision even when the queue is no longer loading,
	 * unlike the timeout and update paths.
	 */
	private static final void finishRequest(AdQueue queue) {
		queue.setEnabled(false);
		if (AppState.debugMode) {
			AdLog.INSTANCE.warn(queue.getRequest(), queue.describe() + StringDecryptor.decrypt(""));
		}
		queue.selectByCount(true);
	}
	/**
	 * Clears loading before handing control to the loader, as onRejected does.
	 */
	private static final void finishEmpty(AdQueue queue) {
		queue.setLoading(false);
		queue.getListener().loadNextAdIfNeeded(queue, false);
	}
	public final void setEnabled(boolean z) {
		this.enabled = z;
	}
	private static final String fieldSeparator;
	private static final String itemSeparator;
	private boolean collectNames;
	private final SortWay sortWay;
	private final int timeoutSeconds;
	private AbstractAdLoader listener;
	private final int minCount;
	private CopyOnWriteArrayList<AdItem> items;
	private final Handler handler;
	private final Runnable timeoutTask;
	/**
	 * -1 and the empty names mean nothing has been recorded or selected yet.
	 */
	private int bestIndex;
	private String bestName;
	private int selectedIndex;
	private String selectedName;
	private boolean running;
	private boolean enabled;
	private boolean loading;
	private boolean resultSet;
	private boolean ready;
	/**
	 * started becomes true only in beginRun and is never reset here.
	 */
	private boolean started;
	public static final Companion companion = new Companion();
	static {
		String decrypt = StringDecryptor.decrypt("");
		fieldSeparator = decrypt;
		String decrypt2 = StringDecryptor.decrypt("");
		itemSeparator = decrypt2;
	}
	/**
	 * Returns null unless name collection was enabled in the constructor. Works on a sorted copy,
	 * so items is left untouched. Each filled item contributes its type name, slot id and top eCPM
	 * joined by fieldSeparator. itemSeparator follows an entry unless that entry sits at the last
	 * list position.
	 */
	public final String describeLoaded() {
		if (!this.collectNames) {
			return null;
		}
		String result = "";
		List<AdItem> sorted = new ArrayList<>(this.items);
		Collections.sort(sorted);
		int index = 0;
		int lastIndex = sorted.size() - 1;
		if (lastIndex >= 0) {
			do {
				int position = index++;
				AdItem item = (AdItem) sorted.get(position);
				if (item.getAvailableCount() > 0) {
					String info = item.getPlatform2().getTypeName() + fieldSeparator + item.getSlotIdOrDefault() + fieldSeparator + item.getTopEcpm();
					result = result + info;
					if (position < sorted.size() - 1) {
						result = result + itemSeparator;
					}
				}
			} while (index <= lastIndex);
		}
		return result;
	}
	/**
	 * Called only when AppState.debugMode is on. The top eCPM of each item is added only in the
	 * price-based sort ways.
	 */
	private final String describe() {
		String result = StringDecryptor.decrypt("");
		for (AdItem item : this.items) {
			String info = result;
			info = info + " ";
			info = info + item.getRequestKey();
			info = info + StringDecryptor.decrypt("");
			result = info + item.getAvailableCount() + ")";
			if (this.sortWay == SortWay.SORT_WAY_FOLLOW_PRICE || this.sortWay == SortWay.SORT_WAY_HEADER_BIDDING) {
				result = result + StringDecryptor.decrypt("");
				result = result + item.getTopEcpm() + ")";
			}
		}
		result = result + StringDecryptor.decrypt("");
		return result;
	}
	/**
	 * Looks for the first filled item. In follow-priority mode before the timeout, it stops early
	 * at an empty loading item. As side effects it updates the selection and records a SUCCESS or
	 * REQUESTING cache metric. When all items are empty and none is blocking, it returns false and
	 * records nothing.
	 */
	public final boolean hasReadyItem() {
		boolean ready = false;
		int count = this.items.size();
		if (count > 0) {
			int index = 0;
			while (true) {
				int position = index++;
				AdItem item = (AdItem) this.items.get(position);
				if (item.isLoading() && item.getAvailableCount() == 0 && isFollowPriority() && !this.started) {
					AdMetrics.companion.record(this.request.getAdType(), AdMetrics.CacheStatus.CACHE_STATUS_REQUESTING);
					ready = false;
					break;
				}
				if (item.getAvailableCount() > 0) {
					setSelected(item, position);
					AdMetrics.companion.record(this.request.getAdType(), AdMetrics.CacheStatus.CACHE_STATUS_SUCCESS);
					ready = true;
					break;
				}
				if (!(index < count)) {
					break;
				}
			}
		}
		return ready;
	}
	/**
	 * Peeks the first filled item, the same one hasReadyItem found. Returns null when hasReadyItem
	 * is false.
	 */
	public final LoadedAd getReadyAd() {
		LoadedAd ad = null;
		if (hasReadyItem()) {
			for (AdItem item : this.items) {
				if (item.getAvailableCount() > 0) {
					ad = item.peekAd();
					break;
				}
			}
		}
		return ad;
	}
	/**
	 * Posting through the same handler runs finishRequest after the item updates that were already
	 * posted.
	 */
	public final void postCompletion() {
		this.handler.post(() -> finishRequest(this));
		
	}
	public final int getItemCount() {
		return this.items.size();
	}
	/**
	 * An item is marked filled if any history ad has the item's slot id (or its default) and the
	 * same platform type name. An ad with null info matches only an item whose type name is also
	 * null. Every other item is marked failed, so an empty history marks all items failed.
	 */
	public final void markByHistory(ArrayList<LoadedAd> history) {
		for (AdItem item : this.items) {
			boolean found;
			boolean matched = false;
			for (LoadedAd ad : history) {
				Boolean matchFlag = null;
				
				found = Objects.equals(ad.getSlotId(), item.getSlotIdOrDefault());
				if (found) {
					PlatformSource info = ad.getAdInfo();
					String typeName = info != null ? info.getTypeName() : null;
					matchFlag = Objects.equals(typeName, item.getPlatform2().getTypeName());
				}
				if (matchFlag != null && matchFlag) {
					matched = true;
					break;
				}
			}
			
			if (matched) {
				item.markStateFilled();
			} else {
				item.markStateFailed();
			}
		}
	}
	
	public final String getBestName() {
		return this.bestName;
	}
	public final int getBestIndex() {
		return this.bestIndex;
	}
	public final String getSelectedName() {
		return this.selectedName;
	}
	public final int getSelectedIndex() {
		return this.selectedIndex;
	}
	public final boolean isRunning() {
		return this.running;
	}
	public final void setReady(boolean z) {
		this.ready = z;
	}
	public final AdPlacementConfig getRequest() {
		return this.request;
	}
	public final void setRunning(boolean z) {
		this.running = z;
	}
	public final void setLoading(boolean z) {
		this.loading = z;
	}
	public final int getTimeoutSeconds() {
		return this.timeoutSeconds;
	}
	public final CopyOnWriteArrayList<AdItem> getItems() {
		return this.items;
	}
	public final AbstractAdLoader getListener() {
		return this.listener;
	}
	public final SortWay getSortWay() {
		return this.sortWay;
	}
	public final boolean isReady() {
		return this.ready;
	}
	public final boolean isEnabled() {
		return this.enabled;
	}
	public final boolean isLoading() {
		return this.loading;
	}
	public final boolean isStarted() {
		return this.started;
	}
	@Override
	public void onFailed() {
		this.postUpdate();
	}
	@Override
	public void onLoaded() {
		this.postUpdate();
	}
	/**
	 * Unlike the other two outcomes, this leaves loading set and the timeout pending, so later
	 * events and the timeout can still reach a final decision.
	 */
	private final void onPartial(boolean manual) {
		if (AppState.debugMode) {
			AdLog.INSTANCE.warn(this.request, StringDecryptor.decrypt("") + describe() + StringDecryptor.decrypt(""));
		}
		this.listener.markItemDone(this, manual);
	}
	private final void onAccepted(boolean manual) {
		if (AppState.debugMode) {
			AdLog.INSTANCE.warn(this.request, StringDecryptor.decrypt("") + describe() + StringDecryptor.decrypt(""));
		}
		this.loading = false;
		this.handler.removeCallbacks(this.timeoutTask);
		this.listener.refreshChoice(this, manual);
	}
	private final void onRejected(boolean showNext) {
		if (AppState.debugMode) {
			AdLog.INSTANCE.error(this.request, StringDecryptor.decrypt("") + describe() + StringDecryptor.decrypt(""));
		}
		this.loading = false;
		this.handler.removeCallbacks(this.timeoutTask);
		this.listener.loadNextAdIfNeeded(this, showNext);
	}
	/**
	 * In follow-priority mode before the timeout, the sum stops at the first loading item,
	 * includes that item's own count, and leaves out later items. Otherwise every item is summed.
	 */
	public final int getLoadedCount() {
		int total = 0;
		for (AdItem item : this.items) {
			total = total + item.getAvailableCount();
			if (item.isLoading() && isFollowPriority() && !this.started) {
				break;
			}
		}
		return total;
	}
	/**
	 * Does nothing while a load is in progress. An item is skipped when its platform cannot work,
	 * when it has a network label, or when limit is set and the item is disabled. Each started
	 * item gets the cache key and this queue as its listener. The timeout of timeoutSeconds * 1000
	 * ms (5 becomes 5000) is armed only if at least one item started. Otherwise finishEmpty is
	 * posted, so the loader still gets a callback.
	 */
	public void startLoad(Context context, boolean limit, AdTypes adTypes, Map<String, ? extends Object> map, Map<String, ? extends Object> map2, String cacheKey) {
		if (!this.loading) {
			if (AppState.debugMode && !this.items.isEmpty()) {
				AdLog.INSTANCE.info(this.request, StringDecryptor.decrypt("") + describe() + StringDecryptor.decrypt("") + this.ready);
			}
			this.loading = true;
			this.running = true;
			int loadCount = 0;
			for (AdItem item : this.items) {
				AdNetwork platform = item.getPlatform2();
				String block = null;
				if (!platform.canWork()) {
					continue;
				}
				String networkLabel = item.getNetworkLabel();
				if (networkLabel != null) {
					block = networkLabel;
				}
				if (block != null) {
					if (AppState.debugMode) {
						AdLog.INSTANCE.warn(this.request, item.getRequestKey() + StringDecryptor.decrypt("") + block);
					}
					continue;
				}
				if (limit && !item.isEnabled()) {
					if (AppState.debugMode) {
						AdLog.INSTANCE.warn(this.request, item.getRequestKey() + StringDecryptor.decrypt(""));
					}
					continue;
				}
				loadCount++;
				item.setCacheKey(cacheKey);
				item.setListener(this);
				item.loadAsync(context, adTypes, limit, map, map2);
			}
			// Cancels any earlier timeout first, so at most one beginRun is pending.
			this.handler.removeCallbacks(this.timeoutTask);
			if (loadCount > 0) {
				this.handler.postDelayed(this.timeoutTask, ((long) this.timeoutSeconds) * 1000);
			} else {
				AbstractAdLoader.companion.mainHandler().post(() -> finishEmpty(this));
			}
		}
	}
	/**
	 * Runnables already posted by postUpdate stay queued. When they run they find loading false
	 * and only re-sort.
	 */
	public final void release() {
		for (AdItem item : this.items) {
			item.setListener((AdItem.Listener) null);
		}
		this.handler.removeCallbacks(this.timeoutTask);
		this.loading = false;
	}
}
