/*
 * Turns view-tree state objects for pages, activities, fragments, views, touches and clicks into
 * event objects, each builder copying the state's own fields and adding shared context: the
 * session id from the AccountManager singleton, a timestamp from SessionInfo and a device id from
 * DeviceIds.Identity. The page and activity builders also walk the parent chain to record the name
 * of an enclosing page view. Most builders fall back to the account's container when the state has
 * none. The builders are static and keep no state, so no call order is needed, but buildPageEvent
 * can return null.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class EventBuilders {
    // Uses PAGE_TRANSFOR when bit 0 of defaultsMask is set.
    public static PageEvent buildPageEvent(PageView pageView, TransitionType defaultTransitionType, int defaultsMask, Object marker) {
        // Only bit 0 of defaultsMask is tested, so for example a mask of 2 passes
        // defaultTransitionType through unchanged while 3 replaces it.
        return buildPageEvent(pageView, (defaultsMask & 1) != 0 ? TransitionType.PAGE_TRANSFOR : defaultTransitionType);
    }

    public static final PageEvent buildPageEvent(
            PageView pageView,
            TransitionType defaultTransitionType) {
        // checkNotNullParameter throws as soon as either argument is null, before any lookup is
        // made.
        Intrinsics.checkNotNullParameter(pageView, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(defaultTransitionType, StringDecoder.decode(""));
        ViewNode page;
        PageEvent pageEvent = null;
        // Walk up to the nearest enclosing page view, if any.
        for(page = pageView.getParent(); page!=null ; page =  page.getParent()) {
            if(page instanceof PageView) {
                break;
            }

        }
        // When the page's name equals the enclosing page's name, an error is logged and null is
        // returned. areEqual also treats two nulls as equal, so an unnamed page with no enclosing
        // page yields null too.
        if(Intrinsics.areEqual(pageView.getName(), page != null ? page.getName(): null)) {
            AppLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            String name = pageView.getName();
            EventType eventType = EventType.PAGE;
            EventType.ActivityScope activityScope = EventType.ActivityScope.ACTIVITY;
            ContainerRef container = pageView.getContainer();
            // A page without its own container takes the account's container instead.
            if (container == null) {
                AccountManager accountManager = AccountManager.getInstance();
                Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
                container = accountManager.getContainer();
                // Throws NullPointerException if the account has no container either, so a built
                // event never carries a null container.
                Intrinsics.checkNotNull(container, StringDecoder.decode(""));
            }
            // The session id always comes from the account manager, never from the page.
            AccountManager accountManager = AccountManager.getInstance();
            Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
            String sessionId = accountManager.getSessionId();
            String id = pageView.getId();
            long timestamp = SessionInfo.getTimestamp();
            long visibleTime = pageView.getVisibleTime();
            String id2 = DeviceIds.Identity.getId();
            long duration = pageView.getDuration();
            long startTime = pageView.getStartTime();
            // Derived as elapsed start minus end time, e.g. an elapsed start of 5000 and an end
            // time of 1200 give 3800.
            long elapsedStart = pageView.getElapsedStart() - pageView.getEndTime();
            // The transition is stored as its enum constant name, not as the enum itself.
            String name2 = defaultTransitionType.name();
            // Name of the enclosing page view, or null when the page has none above it.
            String name3 = page != null ? page.getName() : null;
            String referrer = pageView.getReferrer();
            pageEvent = new PageEvent(name, eventType, activityScope, container, sessionId, id, timestamp, visibleTime, id2, duration, startTime, elapsedStart, name2, name3, referrer, pageView.getPageType());
        }
        return pageEvent;
    }

    public static final ActivityEvent buildActivityEvent(ActivityState activityState) {
        ViewNode viewNode;
        Intrinsics.checkNotNullParameter(activityState, StringDecoder.decode(""));
        boolean firstPage = true;
        // Skips the first enclosing page view when it has the same id as the activity state.
        for(viewNode = activityState.getParent(); viewNode != null && (!(viewNode instanceof PageView) || (Intrinsics.areEqual(viewNode.getId(), activityState.getId()) && firstPage)); viewNode = viewNode.getParent()) {
            boolean z = viewNode instanceof PageView;
            if (z) {
                firstPage = false;
            }
        }
        String name = activityState.getName();
        EventType.EventTrigger trigger = activityState.getTrigger();
        ContainerRef container = activityState.getContainer();
        // Same container fallback as the page builder: the account's container, which must not be
        // null.
        if (container == null) {
            AccountManager accountManager = AccountManager.getInstance();
            Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
            container = accountManager.getContainer();
            Intrinsics.checkNotNull(container, StringDecoder.decode(""));
        }
        AccountManager accountManager2 = AccountManager.getInstance();
        Intrinsics.checkNotNull(accountManager2, StringDecoder.decode(""));
        String sessionId = accountManager2.getSessionId();
        String id = activityState.getId();
        long timestamp = SessionInfo.getTimestamp();
        long elapsed = activityState.getElapsed();
        String id2 = DeviceIds.Identity.getId();
        // Null when the walk reached the root without stopping at a page view.
        String name2 = viewNode != null ? viewNode.getName() : null;
        String extra = activityState.getExtra();
        return new ActivityEvent(name, trigger, container, sessionId, id, timestamp, elapsed, id2, name2, extra, activityState.getAction());
    }


    public static final FragmentEvent buildFragmentEvent(FragmentState fragmentState) {
        Intrinsics.checkNotNullParameter(fragmentState, StringDecoder.decode(""));
        String name = fragmentState.getName();
        ContainerRef container = fragmentState.getContainer();
        // Falls back to the account's container, throwing if that is null as well.
        if (container == null) {
            AccountManager accountManager = AccountManager.getInstance();
            Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
            container = accountManager.getContainer();
            Intrinsics.checkNotNull(container, StringDecoder.decode(""));
        }
        AccountManager accountManager2 = AccountManager.getInstance();
        Intrinsics.checkNotNull(accountManager2, StringDecoder.decode(""));
        String sessionId = accountManager2.getSessionId();
        String id = fragmentState.getId();
        long timestamp = SessionInfo.getTimestamp();
        long elapsed = fragmentState.getElapsed();
        String id2 = DeviceIds.Identity.getId();
        String tag = fragmentState.getTag();
        String extra = fragmentState.getExtra();
        // Unlike the activity builder, no trigger is taken from the state; null goes in the second
        // and third positions, followed by 6 and a trailing null.
        return new FragmentEvent(name, null, null, container, sessionId, id, timestamp, elapsed, id2, tag, extra, 6, null);
    }

    public static final ViewEvent buildViewEvent(ViewState viewState) {
        Intrinsics.checkNotNullParameter(viewState, StringDecoder.decode(""));
        String name = viewState.getName();
        EventType.EventTrigger trigger = viewState.getTrigger();
        ContainerRef container = viewState.getContainer();
        String str = null;
        // The view event stores the container's name string rather than the container, so the
        // fallback below applies both when the container is missing and when its name is null.
        if (container != null) {
            str = container.name();
        }
        if (str == null) {
            AccountManager accountManager = AccountManager.getInstance();
            Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
            // Here the account container is dereferenced directly, so a missing one surfaces as a
            // NullPointerException from name().
            str = accountManager.getContainer().name();
        }
        AccountManager accountManager2 = AccountManager.getInstance();
        Intrinsics.checkNotNull(accountManager2, StringDecoder.decode(""));
        String sessionId = accountManager2.getSessionId();
        return new ViewEvent(name, trigger, str, sessionId, SessionInfo.getTimestamp(), viewState.getElapsed(), DeviceIds.Identity.getId(), viewState.getExtra());
    }

    public static final TouchEvent buildTouchEvent(TouchState touchState) {
        Intrinsics.checkNotNullParameter(touchState, StringDecoder.decode(""));
        String name = touchState.getName();
        EventType.EventTrigger trigger = touchState.getTrigger();
        AccountManager accountManager = AccountManager.getInstance();
        Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
        String sessionId = accountManager.getSessionId();
        // Touch events carry no container at all; only the session id is fetched from the account
        // manager.
        return new TouchEvent(name, null, trigger, sessionId, touchState.getId(), DeviceIds.Identity.getId(), SessionInfo.getTimestamp(), touchState.getExtra(), touchState.getElapsed(), 2, null);
    }


    public static final ClickEvent buildClickEvent(ClickState clickState) {
        Intrinsics.checkNotNullParameter(clickState, StringDecoder.decode(""));
        String name = clickState.getName();
        EventType.ClickTarget target = clickState.getTarget();
        ContainerRef container = clickState.getContainer();
        // Same fallback to the account container as the other builders, and the same null check.
        if (container == null) {
            AccountManager accountManager = AccountManager.getInstance();
            Intrinsics.checkNotNull(accountManager, StringDecoder.decode(""));
            container = accountManager.getContainer();
            Intrinsics.checkNotNull(container, StringDecoder.decode(""));
        }
        AccountManager accountManager2 = AccountManager.getInstance();
        Intrinsics.checkNotNull(accountManager2, StringDecoder.decode(""));
        String sessionId = accountManager2.getSessionId();
        // The referrer is copied from the click state along with its target, id, elapsed time and
        // extra data.
        return new ClickEvent(name, null, target, container, sessionId, clickState.getId(), SessionInfo.getTimestamp(), clickState.getElapsed(), DeviceIds.Identity.getId(), clickState.getReferrer(), clickState.getExtra(), 2, null);
    }
}
