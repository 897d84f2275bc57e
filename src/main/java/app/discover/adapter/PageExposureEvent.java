/*
 * Page-exposure record that, when built, marks itself as a page event and takes its page id from
 * the current account's session id. It also records two start times: getCurrentTime for wall time
 * and SystemClock.elapsedRealtime for a clock that does not jump when the wall clock is changed.
 * Duration, end time and referer stay at their defaults until set.
 */
package app.discover.adapter;

import android.os.SystemClock;
import kotlin.jvm.internal.Intrinsics;

public final class PageExposureEvent extends BaseSettings {

    private long duration;
    private long startTime;
    private EventType.PageType pageType;
    private String pageId;
    private String referer;
    private long endTime;
    private long elapsedStart;

    public PageExposureEvent() {
        super();
        setPageType(EventType.PAGE);
        
        Account2 account = AccountManager.getAccount();
        // Construction throws when AccountManager has no account, so an account must exist before
        // this event is created.
        Intrinsics.checkNotNull(account, StringDecryptor.decrypt(""));
        setPageId(account.getSessionId());
        
        this.startTime = getCurrentTime();
        this.elapsedStart = SystemClock.elapsedRealtime();
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setPageType(EventType.PageType pageType) {
        this.pageType = pageType;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final String getPageId() {
        return this.pageId;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final String getReferer() {
        return this.referer;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getElapsedStart() {
        return this.elapsedStart;
    }
}
