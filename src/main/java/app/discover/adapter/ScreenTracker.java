/*
 * Tracks which screen is in front and reports screen sessions and timings to ScreenAnalytics. The
 * screen is an Activity or, where one is visible, one of its support Fragments. Start and stop
 * callbacks keep the current Activity in a weak reference and post a debounced check to a
 * main-looper Handler. That check resolves the visible screen, stops timing the previous one and
 * starts timing the new one. Resume and pause callbacks begin, resume and pause the analytics
 * screen. Each pause posts a delayed message that, unless a resume cancels it first, sets the
 * current screen, flushes, syncs and makes the next resume start a new session. Screen names are
 * cached per class.
 */
package app.discover.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 屏幕跟踪器
 * 
 * 用于自动跟踪Activity和Fragment的生命周期，记录用户在应用中访问的屏幕
 * 通过反射和生命周期回调，自动记录屏幕访问事件
 * 
 * 主要功能：
 * 1. 跟踪Activity的启动、停止、恢复和暂停事件
 * 2. 跟踪Fragment的可见性变化
 * 3. 统计页面在前台的时间
 */
public final class ScreenTracker implements ActivityLifecycleCallbacks {
    // Activity的弱引用，避免内存泄漏
    private WeakReference<Activity> activityRef;
    // 上一个屏幕的弱引用，用于检测屏幕切换
    private WeakReference<Object> lastScreenRef;

    // 触发检查当前屏幕的消息
    private final int checkWhat = 96173;


    
    // 是否为第一个Activity
    private boolean isFirstActivity = true;

    // 标签，从加密字符串解密
    private final String tag = StringDecryptor.decrypt("");
    // 屏幕分析实例
    private final ScreenAnalytics analytics;
    // 暂停后延迟发送的消息，期间没有Activity恢复则视为离开前台
    private final int startWhat = 96172;
    
    // 类名缓存
    private final HashMap<Class<?> , String> classNameCache = new HashMap<Class<?>,String>();
    // 开始时间缓存，用于计算页面停留时间
    private final HashMap<String, Long> startTimes = new HashMap();
    // 开始时的开机实时时间缓存，不受时钟调整或时区变化影响
    private final HashMap<String, Long> startRealtimes = new HashMap();
    
    /**
     * Bound to the main looper, so both the screen check and the delayed leave-foreground message
     * are handled on the main thread.
     */
    private final Handler handler;

    /**
     * Debounces screen checks by dropping any pending check before posting a new one, so a burst
     * of start and stop callbacks yields a single check once it settles. The delay is 35 ms when
     * opt contains a certain marker and 100 ms otherwise.
     */
    private void scheduleCheck(Object screen, String opt) {
        AppLog.e(tag, StringDecryptor.decrypt("") + opt + StringDecryptor.decrypt("") + screen);

        handler.removeMessages(checkWhat);
        if (opt.contains(StringDecryptor.decrypt(""))) {
            handler.sendEmptyMessageDelayed(checkWhat, 35);
        } else {
            handler.sendEmptyMessageDelayed(checkWhat, 100);
        }
    }





    /**
     * Resolves the current screen as the tracked Activity, replaced by its visible Fragment when
     * one is found, and compares it by identity with the last screen. On a change it closes timing
     * for the last screen, using the Activity or full-screen-fragment scope by its type, and opens
     * timing for the new one.
     */
    private void checkCurrentScreen() {
        Activity activity = null;
        Object resolvedScreen = null;
        if (activityRef != null) {
            activity = activityRef.get();
            resolvedScreen = activity;
        }
        Fragment frag = findVisibleFragment(activity);
        if (frag != null) {
            resolvedScreen = frag;
        }
        Object lastScreen = null;
        if (lastScreenRef != null) {
            lastScreen = lastScreenRef.get();
        }
        
      
        AppLog.i(tag, StringDecryptor.decrypt("") + lastScreen + StringDecryptor.decrypt("") + resolvedScreen);

        if (resolvedScreen != null) {
            AccountManager manager = AccountManager.getInstance();
            // The pending screen name is set only while none is pending, so an existing pending
            // name is never overwritten here.
            if (manager.getPendingScreen() == null) {
                manager.setPendingScreen(getScreenName(resolvedScreen.getClass()));
            }
        }

        // Identity comparison: if the screen is unchanged, including when both are null, no timing
        // is stopped or started.
        if (resolvedScreen == lastScreen) {
            return;
        }
        if (lastScreen != null) {
            if (lastScreen instanceof Activity) {
                stopTiming(getScreenName(lastScreen.getClass()), EventType.ActivityScope.ACTIVITY);
            } else if (lastScreen instanceof Fragment || lastScreen instanceof android.app.Fragment) {
                stopTiming(getScreenName(lastScreen.getClass()), EventType.ActivityScope.FULL_SCREEN_FRAGMENT);
            } else {
                AppLog.d(tag, StringDecryptor.decrypt("") + lastScreen);
            }
        }
        if (resolvedScreen != null) {
            startTiming(getScreenName(resolvedScreen.getClass()));
        }
        // Stored even when nothing resolved. A WeakReference to null reads back as null, so the
        // next check treats the previous screen as absent.
        lastScreenRef = new WeakReference<Object>(resolvedScreen);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only a different Activity replaces the reference and triggers a check. A repeated start
        // of the same Activity is only logged.
        Activity lastActivity = activityRef != null ? activityRef.get() : null;
        if (lastActivity != activity) {
            activityRef = new WeakReference<Activity>(activity);
            scheduleCheck(activity, StringDecryptor.decrypt(""));
        } else {
            AppLog.d(tag, StringDecryptor.decrypt("") + activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Activity lastActivity = activityRef != null ? activityRef.get() : null;
        // The reference is cleared only when the stopped Activity is the one being tracked. A late
        // stop of an earlier Activity, after a newer one has started, therefore leaves the newer
        // one in place.
        if (lastActivity == activity) {
            activityRef = null;
            // With the reference cleared, the check resolves no screen, stops timing the last one
            // and starts nothing.
            scheduleCheck(activity, StringDecryptor.decrypt(""));
        } else {
            AppLog.d(tag, StringDecryptor.decrypt("") + activity);
        }
    }

    public ScreenTracker() {
        // The callback returns true for every message, including unknown codes. It reads analytics
        // only when a message arrives, which is after the constructor has assigned it.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                boolean result = true;
                if (msg.what == startWhat) {
                    // The delayed pause message arrived with no resume in between, so the app is
                    // treated as having left the foreground and the next resume starts a new
                    // session.
                    isFirstActivity = true;
                    analytics.setCurrentScreen((String)msg.obj);
                    flush();
                    AccountManager.getInstance().sync();
                } else if (msg.what == checkWhat) {
                    checkCurrentScreen();
                }
                return result;
            }
        });
        analytics = ScreenAnalytics.instance.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancels any pending leave-foreground message, so pausing one Activity and resuming
        // another within the delay keeps the same session.
        handler.removeMessages(startWhat);

        // The first resume, or the first one after the leave-foreground message ran, starts a
        // session and begins the screen. Later resumes only resume it.
        if (isFirstActivity) {
            analytics.startSession();
            isFirstActivity = false;
            analytics.beginScreen(getScreenNameOrDefault(activity.getClass()));
        } else {
            analytics.resumeScreen(getScreenNameOrDefault(activity.getClass()));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analytics.pauseScreen(getScreenNameOrDefault(activity.getClass()));

        Message msg = handler.obtainMessage(startWhat);
        // The paused screen name travels in msg.obj so that setCurrentScreen receives it when the
        // delay expires.
        msg.obj = getScreenNameOrDefault(activity.getClass());
        // The delay comes from AccountManager; a resume within it cancels this message.
        handler.sendMessageDelayed(msg, AccountManager.getInstance().getSendDelay());


    }

    /**
     * Public so callers can push buffered analytics out. It is also called when the app leaves the
     * foreground.
     */
    public void flush()
    {
        analytics.flush();
    }

    /**
     * Only support-library FragmentActivity hosts are searched; any other activity, or null, gives
     * null. No visible fragment gives null, a single one is returned directly, and with two or
     * more the view tree decides which one is on screen.
     */
    private Fragment findVisibleFragment(Activity activity) {
        Fragment result = null;
        if (activity instanceof FragmentActivity) {
            FragmentManager mgr = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> list = new ArrayList<Fragment>();
            for (Fragment frag : mgr.getFragments()) {
                if (isFragmentVisible(frag)) {
                    list.add(frag);
                    AppLog.d(tag, StringDecryptor.decrypt("") + frag);
                }

            }
            if (list.size() >= 2) {
                View rootView = activity.getWindow().getDecorView().getRootView();
                result = searchFragmentInTree(rootView, list);
            } else 
            {
                if (list.size() == 1) {
                    result = list.get(0);
                }
            }
        }
        
        return result;
    }

    /**
     * 
     * 递归所有view，检查view并fragment的view对比，是否相同，如果相同，则为该fragment 
     */
    private Fragment searchFragmentInTree(View root, List<Fragment> list) {
       

        // Depth-first search in which each node is matched against the fragments' root views
        // before its children are visited.
        if (root == null)
        {
            return null;
        }
            
        Fragment result = findFragmentByView(root, list);
        if (result != null) {
            return result;
        }
        
        if (root instanceof  ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)root;
            int childCount = viewGroup.getChildCount();
            // Children are visited from last to first because later children draw on top, so the
            // topmost match wins. For example, two visible fragments whose views are the 1st and
            // 3rd children of one container resolve to the 3rd.
            for (int index = childCount - 1; index >= 0; --index) {
                View child = viewGroup.getChildAt(index);
                Fragment frag = searchFragmentInTree(child, list);
                if (frag != null) {
                    return frag;
                }
            }

        }

        return null;
    }

    /**
     * 检查view是否和fragment的view相同 
     * @param list fragment集合
     */
    private Fragment findFragmentByView(View view, List<Fragment> list)
    {
        // Returns the first fragment, in list order, whose root view equals the given view, or
        // null. A fragment with no view never matches.
        Fragment target = null;
        for(int index = 0, size = list.size(); index < size; ++index)
        {
            Fragment tmp = list.get(index);
            if(view.equals(tmp.getView()))
            {
                target = tmp;
                break;
            }
        }
        return target;
    }
    
   
    
    private boolean isTrackable(Fragment fragment) {
        // A fragment whose class name equals the decrypted constant is never tracked.
        if (fragment != null && StringDecryptor.decrypt("").equals(fragment.getClass().getName())) {
            return false;
        }
        // ScreenName makes a fragment trackable even when UntrackedScreen is also present, while
        // UntrackedScreen overrides TrackedScreen. A fragment with none of the three annotations
        // is not tracked.
        boolean result = false;
        if (fragment != null && fragment.getClass().isAnnotationPresent(ScreenName.class)) {
            result = true;
        } else if (fragment != null && fragment.getClass().isAnnotationPresent(UntrackedScreen.class)) {
            // Untracked
        } else if (fragment != null && fragment.getClass().isAnnotationPresent(TrackedScreen.class)) {
            result = true;
        }
        return result;
    }

    /**
     * 
     * Fragment是否可见
     */
   private boolean isFragmentVisible(Fragment fragment) {
      
        // Only the direct parent's hint and visibility count, and ancestors above it are not
        // checked. A fragment with no parent is treated as having a visible parent.
        Fragment parent = fragment != null ? fragment.getParentFragment() : null;
        boolean parentVisible = parent != null ? (parent.getUserVisibleHint()
                && FragmentUtils.isFragmentVisible(parent)) : true;
        // Every condition must hold: non-null, resumed, trackable, visible according to
        // FragmentUtils, and user-visible hint set.
        return fragment != null 
                && fragment.isResumed() 
                && isTrackable(fragment) 
                && FragmentUtils.isFragmentVisible(fragment)
                && fragment.getUserVisibleHint() && parentVisible;
    }

    /**
     * 获取class对应的屏幕名：优先使用注解的值，否则取规范类名拆分后的最后一段
     */
    private String getScreenName(Class<?> clazz) {
        // A null class yields an empty name, which is not cached.
        if (clazz == null) {
            return "";
        }
        
        String result = null;
        // Every computed name is cached by class, so the annotation lookup and the split run once
        // per class. The map grows with each distinct class seen.
        if(classNameCache.containsKey(clazz)){
            result = classNameCache.get(clazz);
        }else{
          // The do-while(false) block lets the break skip the fallback once a non-empty annotation
          // value is found. An empty value falls through to the class-name rule.
          do
          {
              if (clazz.isAnnotationPresent(ScreenName.class)) {
                  String tmp = clazz.getAnnotation(ScreenName.class).value();
                  if (!tmp.isEmpty()) {
                      result = tmp;
                      break;
                  }
              }

              String canonicalName = clazz.getCanonicalName();
              // 拆分结果末尾的空串会被丢弃
              String[] part = Pattern.compile(StringDecryptor.decrypt("")).split(canonicalName);
              
              // With two or more parts, the last part is the name; for example, parts a, b and
              // Home give Home. With one part or none, the full canonical name is used.
              result = part.length > 1 ? part[part.length - 1] : clazz.getCanonicalName();
              
          }while(false);
          classNameCache.put(clazz, result);
        }
        
        return result;
    }

    private void startTiming(String eventName)
    {
        // Timing starts only if the name is not already being timed, so a second start keeps the
        // first start times. Both the wall-clock and the elapsed-realtime values are kept for
        // logTiming.
        if(!startTimes.containsKey(eventName)){
            startTimes.put(eventName, System.currentTimeMillis());
            startRealtimes.put(eventName, SystemClock.elapsedRealtime());
            ScreenEvents.instance.startEvent(analytics, eventName, null, null, null, 14,
                    null);
        }
        
    }
    
    private void stopTiming(String eventName, EventType.ActivityScope activityScope)
    {
        // Does nothing for a name that is not being timed. Only startTimes is cleared; the
        // startRealtimes entry stays until the next start overwrites it, which works because
        // startTiming checks startTimes alone.
        if(startTimes.containsKey(eventName) && startRealtimes.containsKey(eventName))
        {
            ScreenEvents.instance.stopEvent(analytics, eventName, null, null, null, 14,
                    null);
            analytics.logTiming(eventName, startTimes.get(eventName), startRealtimes.get(eventName), null, activityScope);
            startTimes.remove(eventName);
        }
    }
 
    /**
     * Returns the empty string for null, and otherwise the same cached name as getScreenName.
     */
    private String getScreenNameOrDefault(Class<?> clazz){
        String result = "";
        if(clazz == null){
            return result;
        }
        do
        {
            result = getScreenName(clazz);

        }while(false);
     
        
        return result;
    }
}
