/*
 * A process-wide singleton turns MaxAd display, click, pause and hide callbacks into analytics
 * events and keeps one AdSessionTracker per ad, keyed by the ad's hashCode. onAdDisplayed creates
 * a tracker on an ad's first display from a NetworkEvent built from the ad, its parsed key and the
 * session start clocks. Later callbacks look the tracker up by the same hashCode, and onAdHidden
 * finishes it and removes it. Every public callback except onAdPaused also sends a flat event
 * through logEvent to Analytics.track. The start clocks and the ad description fields are shared
 * and are overwritten whenever a new ad is first displayed.
 */
package app.discover.adapter;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;

import java.util.HashMap;
import java.util.UUID;

/**
 * AdEventTracker类负责跟踪广告事件，并维护广告会话信息。
 * 该类负责记录广告的展示、点击、暂停和隐藏等事件。
 */
public class AdEventTracker {
    /**
     * 单例实例。
     */
    private volatile static AdEventTracker instance;

    /**
     * 以广告的hashCode为键，值为对应的AdSessionTracker对象。
     */
    private HashMap<Integer, AdSessionTracker> sessions = new HashMap<>();
    /**
     * These hold the values of the ad most recently given a new tracker; onAdDisplayed and
     * onAdHidden log adId from here rather than parsing again.
     */
    private String networkName;
    private String adId;
    private String adFormat;
    private String adUnitId;
    /**
     * Zero until startSession, startTrackedSession or the first onAdDisplayed sets them.
     */
    private long wallStart;
    private long elapsedStart;
    /**
     * 会话开始事件的标识符。
     */
    private static final String SESSION_START = StringDecryptor.decrypt("");
    /**
     * 广告展示事件的标识符。
     */
    private static final String AD_DISPLAYED = StringDecryptor.decrypt("");
    /**
     * 广告点击事件的标识符。
     */
    private static final String AD_CLICKED = StringDecryptor.decrypt("");
    /**
     * 广告隐藏事件的标识符。
     */
    private static final String AD_HIDDEN = StringDecryptor.decrypt("");

    /**
     * 私有构造函数，防止外部实例化。
     */
    private AdEventTracker(){}

    /**
     * 获取AdEventTracker的单例实例。
     * @return 返回AdEventTracker的单例实例。
     */
    public static AdEventTracker getInstance(){
        // 双重检查锁定
        if(instance==null){
            //同步代码块，保证线程安全
            synchronized (AdEventTracker.class){
                // The second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if(instance==null){
                    instance=new AdEventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 记录当前时间作为会话开始时间，并记录会话开始事件。
     */
    public void startSession() {
        // Both clocks are read together so that later offsets share one base.
        wallStart=System.currentTimeMillis();
        elapsedStart=SystemClock.elapsedRealtime();
        //记录会话开始事件
        logEvent(SESSION_START, null, null, null,null);
    }

    /**
     * Same as startSession, but the id is logged as the event's tag, because logEvent uses the tag
     * when the ad is null.
     */
    public void startTrackedSession(String sessionId){
        wallStart=System.currentTimeMillis();
        elapsedStart=SystemClock.elapsedRealtime();
        logEvent(SESSION_START, null, null, null,sessionId);
    }

    /**
     * 该方法记录广告展示事件，并初始化相关的跟踪器和属性。
     * @param ad 广告实例，用于获取广告相关信息
     * @param sceneScore 场景分数，用于网络事件的记录
     */
    public void onAdDisplayed(MaxAd ad,int sceneScore) {
        // A null ad records nothing and sends no event.
        if (ad == null) {
            return;
        }
        AdSessionTracker tracker = null;
        // 同一广告对象只创建一次跟踪器
        if (!sessions.containsKey(ad.hashCode())) {
            //解析广告，获取key
            AdInfoParser.AdInfo parsedAdInfo = AdInfoParser.parseAdInfo(ad);
            // These shared fields are only rewritten when this ad gets a new tracker.
            networkName=ad.getNetworkName();
            adId=parsedAdInfo.adKey;
            adFormat=ad.getFormat().getLabel();
            adUnitId=ad.getAdUnitId();
            // If no session was started, the first display becomes the base, so the NetworkEvent
            // never gets a zero start.
            if (wallStart == 0L) {
                wallStart = System.currentTimeMillis();
                elapsedStart = SystemClock.elapsedRealtime();
            }
            // Each new tracker gets a fresh id from newSessionId.
            NetworkEvent event = NetworkEvent.create(sceneScore,adUnitId,networkName, adId,
                    newSessionId(),ad.hashCode(),adFormat,wallStart,elapsedStart, parsedAdInfo.error);
            tracker = new AdSessionTracker(event);
            sessions.put(ad.hashCode(), tracker);
        }else{
            tracker = sessions.get(ad.hashCode());
        }
        // Runs on every display, including repeats of an already tracked ad.
        tracker.recordStart();
        logEvent(AD_DISPLAYED, ad, null,adId,null);
    }

    public void onAdClicked(MaxAd ad,final String level){
        // Logged before the null check: parseAdInfo(null) still returns an AdInfo with a null key,
        // and logEvent then takes its null-ad branch.
        logEvent(AD_CLICKED,ad,level,AdInfoParser.parseAdInfo(ad).adKey,null);
        if (ad == null) {
            return;
        }
        // A click on an ad without a tracker is only logged.
        if(sessions.containsKey(ad.hashCode())){
            AdSessionTracker tracker = sessions.get(ad.hashCode());
            tracker.setLevel(level);

        }

    }

    /**
     * A pause reaches only the tracker; no analytics event is sent.
     */
    public void onAdPaused(MaxAd ad){
        if(ad==null){
            return;
        }
        if(sessions.containsKey(ad.hashCode())){
            AdSessionTracker tracker = sessions.get(ad.hashCode());
            tracker.recordPause();
        }
    }

    public void onAdHidden(MaxAd ad){
        // Logged even for a null or untracked ad.
        logEvent(AD_HIDDEN,ad,null,adId,null);
        if(ad==null){
            return;
        }
        if(sessions.containsKey(ad.hashCode())){
            AdSessionTracker tracker = sessions.get(ad.hashCode());
            tracker.recordFinish();
            // Removed after finishing, so a later display with the same hashCode starts a new
            // tracker with a new session id.
            sessions.remove(ad.hashCode());
        }
    }

    /**
     * 构建包含事件信息的HashMap，并提交给Analytics.track。
     *
     * @param eventLabel 事件标识，表示发生了哪个事件。
     * @param ad MaxAd信息
     * @param level 级别字符串，为null时记为空字符串。
     * @param msg 广告不为null时记录的附加信息。
     * @param tag 广告为null时记录的附加信息。
     */
    private void logEvent(final String eventLabel, MaxAd ad,
                          final String level,String msg,String tag) {
        HashMap<String, Object> event = new HashMap<>();
        event.put(StringDecryptor.decrypt(""), eventLabel);
        // A null level is sent as an empty string.
        event.put(StringDecryptor.decrypt(""), (level == null ? "" : level));
        // With an ad, its unit id, format, network and msg are sent; without one, only the tag is
        // sent.
        if (ad != null) {
            event.put(StringDecryptor.decrypt(""), ad.getAdUnitId());
            event.put(StringDecryptor.decrypt(""), ad.getFormat().getLabel());
            event.put(StringDecryptor.decrypt(""), ad.getNetworkName());
            event.put(StringDecryptor.decrypt(""), msg);
        }else{
            event.put(StringDecryptor.decrypt(""),tag);
        }
        Analytics.track(StringDecryptor.decrypt(""), event);
    }
    /**
     * 生成一个新的唯一会话ID。
     * @return 新生成的会话ID字符串。
     */
    private static String newSessionId() {
        // Returns the random UUID text with every occurrence of a StringDecryptor-supplied string
        // removed, then upper-cased.
        return UUID.randomUUID()
                .toString()
                .replace(StringDecryptor.decrypt(""), "")
                .toUpperCase();
    }

}
