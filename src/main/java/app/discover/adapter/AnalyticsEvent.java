/*
 * Holds one analytics record of a screen or action and turns it into a flat string map for
 * sending. The nested factory fills a record from SessionInfo, AccountManager, DeviceIds and the
 * system clock, so a caller supplies only the trigger and an optional extra string. toMap emits
 * nine pairs in a fixed order. It reads the user id from AccountManager at that moment instead of
 * from a stored field. equals, hashCode and toString cover the eight constructor values and leave
 * out eventType, which the constructor sets to EVENT.
 */
package app.discover.adapter;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent {
  /**
   * Shared factory instance; the marker argument only selects the public constructor and is
   * otherwise ignored.
   */
  public static final AnalyticsEventFactory factory = new AnalyticsEventFactory(null);
  private String deviceId;
  private long endTime;
  private EventType eventType;
  private String extra;
  private String pageName;
  private String referrer;
  private String sessionId;
  private long startTime;
  private EventType.EventTrigger trigger;

  /**
   * sessionId, trigger, referrer and extra may be null, while a null pageName or deviceId makes
   * the Kotlin parameter check throw before any field is set.
   */
  public AnalyticsEvent(String sessionId, EventType.EventTrigger trigger, String pageName, String referrer, long startTime, long endTime, String deviceId, String extra) {
    Intrinsics.checkNotNullParameter(pageName, StringDecryptor.decrypt(""));
    Intrinsics.checkNotNullParameter(deviceId, StringDecryptor.decrypt(""));
    this.sessionId = sessionId;
    this.trigger = trigger;
    this.pageName = pageName;
    this.referrer = referrer;
    this.startTime = startTime;
    this.endTime = endTime;
    this.deviceId = deviceId;
    this.extra = extra;
    this.eventType = EventType.EVENT;
  }

  // Serializes the event as key/value pairs.
  public Map<String, String> toMap() {
    // The nine map keys come from StringDecryptor, one per pair below, so their text is produced
    // at run time rather than written here.
    String encrypted = StringDecryptor.decrypt("");
    String encrypted2 = StringDecryptor.decrypt("");
    String encrypted3 = StringDecryptor.decrypt("");
    String encrypted4 = StringDecryptor.decrypt("");
    String encrypted5 = StringDecryptor.decrypt("");
    String encrypted6 = StringDecryptor.decrypt("");
    String encrypted7 = StringDecryptor.decrypt("");
    String encrypted8 = StringDecryptor.decrypt("");
    String encrypted9 = StringDecryptor.decrypt("");
    Pair[] pairArr = new Pair[9];
    pairArr[0] = TuplesKt.to(encrypted, this.sessionId);
    pairArr[1] = TuplesKt.to(encrypted2, this.eventType.name());
    EventType.EventTrigger eventTrigger = this.trigger;
    // A null trigger stores a null value under its key instead of failing.
    pairArr[2] = TuplesKt.to(encrypted3, eventTrigger != null ? eventTrigger.getType() : null);
    pairArr[3] = TuplesKt.to(encrypted4, this.pageName);
    // The user id is looked up now, so a record built before an account change reports the account
    // current when it is serialized.
    AccountManager accountManager = AccountManager.getInstance();
    Intrinsics.checkNotNullExpressionValue(accountManager, StringDecryptor.decrypt(""));
    pairArr[4] = TuplesKt.to(encrypted5, accountManager.getUserId());
    // Both times are written as decimal strings of the stored long values.
    pairArr[5] = TuplesKt.to(encrypted6, String.valueOf(this.startTime));
    pairArr[6] = TuplesKt.to(encrypted7, String.valueOf(this.endTime));
    pairArr[7] = TuplesKt.to(encrypted8, this.deviceId);
    pairArr[8] = TuplesKt.to(encrypted9, this.extra);
    // mapOf keeps the insertion order of the pairs, and entries with null values, such as a
    // missing trigger or extra, stay in the map.
    return MapsKt.mapOf(pairArr);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AnalyticsEvent) {
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) other;
        // Each field uses null-safe equality, so two null session ids count as equal.
        if (!Intrinsics.areEqual(this.sessionId, analyticsEvent.sessionId) || !Intrinsics.areEqual(this.trigger, analyticsEvent.trigger) || !Intrinsics.areEqual(this.pageName, analyticsEvent.pageName) || !Intrinsics.areEqual(this.referrer, analyticsEvent.referrer)) {
          return false;
        }
        if (!(this.startTime == analyticsEvent.startTime)) {
          return false;
        }
        if (!(this.endTime == analyticsEvent.endTime) || !Intrinsics.areEqual(this.deviceId, analyticsEvent.deviceId) || !Intrinsics.areEqual(this.extra, analyticsEvent.extra)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String str = this.sessionId;
    int hashCode = (str != null ? str.hashCode() : 0) * 31;
    EventType.EventTrigger eventTrigger = this.trigger;
    int hashCode2 = (hashCode + (eventTrigger != null ? eventTrigger.hashCode() : 0)) * 31;
    String str2 = this.pageName;
    int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
    String str3 = this.referrer;
    int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
    long j = this.startTime;
    long j2 = this.endTime;
    // Each long is folded by XOR of its upper and lower 32 bits, as Long.hashCode does; for
    // example 0x100000002 folds to 3.
    int i = (((hashCode4 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31;
    String str4 = this.deviceId;
    int hashCode5 = (i + (str4 != null ? str4.hashCode() : 0)) * 31;
    String str5 = this.extra;
    return hashCode5 + (str5 != null ? str5.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder append = new StringBuilder().append(StringDecryptor.decrypt("")).append(this.sessionId).append(StringDecryptor.decrypt("")).append(this.trigger).append(StringDecryptor.decrypt("")).append(this.pageName).append(StringDecryptor.decrypt("")).append(this.referrer).append(StringDecryptor.decrypt("")).append(this.startTime).append(StringDecryptor.decrypt("")).append(this.endTime).append(StringDecryptor.decrypt("")).append(this.deviceId).append(StringDecryptor.decrypt("")).append(this.extra).append(StringDecryptor.decrypt(""));
    return append.toString();
  }

  public static final class AnalyticsEventFactory {
    private AnalyticsEventFactory() {
    }

    public AnalyticsEventFactory(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    /**
     * Stamps the event with the current session id, SessionInfo.now() as start and the wall clock
     * as end. The login type's enum name fills the pageName slot and the user id fills the
     * referrer slot. The device id must be non-null or the constructor's check throws.
     */
    public final AnalyticsEvent create(EventType.EventTrigger eventTrigger, String str) {
      String id = SessionInfo.getSessionId();
      AccountManager accountManager = AccountManager.getInstance();
      Intrinsics.checkNotNullExpressionValue(accountManager, StringDecryptor.decrypt(""));
      String name = accountManager.getLoginType().name();
      AccountManager accountManager2 = AccountManager.getInstance();
      Intrinsics.checkNotNullExpressionValue(accountManager2, StringDecryptor.decrypt(""));
      String userId = accountManager2.getUserId();
      long now = SessionInfo.now();
      long currentTimeMillis = System.currentTimeMillis();
      String id2 = DeviceIds.identity.getId();
      return new AnalyticsEvent(id, eventTrigger, name, userId, now, currentTimeMillis, id2, str);
    }
  }
}
