package app.discover.adapter;

import java.util.Map;

import app.discover.adapter.fke;
import app.discover.adapter.fkk;
import app.discover.adapter.fmd;
import app.discover.adapter.fpw;
import app.discover.adapter.fqc;

public final class AnalyticsEvent {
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

  public AnalyticsEvent(String sessionId, EventType.EventTrigger trigger, String pageName, String referrer, long startTime, long endTime, String deviceId, String extra) {
    fqc.mvo(pageName, StringCrypto.decrypt(""));
    fqc.mvo(deviceId, StringCrypto.decrypt(""));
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
    String encrypted = StringCrypto.decrypt("");
    String encrypted2 = StringCrypto.decrypt("");
    String encrypted3 = StringCrypto.decrypt("");
    String encrypted4 = StringCrypto.decrypt("");
    String encrypted5 = StringCrypto.decrypt("");
    String encrypted6 = StringCrypto.decrypt("");
    String encrypted7 = StringCrypto.decrypt("");
    String encrypted8 = StringCrypto.decrypt("");
    String encrypted9 = StringCrypto.decrypt("");
    fke[] pairArr = new fke[9];
    pairArr[0] = fkk.mvm(encrypted, this.sessionId);
    pairArr[1] = fkk.mvm(encrypted2, this.eventType.name());
    EventType.EventTrigger eventTrigger = this.trigger;
    pairArr[2] = fkk.mvm(encrypted3, eventTrigger != null ? eventTrigger.getType() : null);
    pairArr[3] = fkk.mvm(encrypted4, this.pageName);
    AccountManager accountManager = AccountManager.getInstance();
    fqc.mvm(accountManager, StringCrypto.decrypt(""));
    pairArr[4] = fkk.mvm(encrypted5, accountManager.getUserId());
    pairArr[5] = fkk.mvm(encrypted6, String.valueOf(this.startTime));
    pairArr[6] = fkk.mvm(encrypted7, String.valueOf(this.endTime));
    pairArr[7] = fkk.mvm(encrypted8, this.deviceId);
    pairArr[8] = fkk.mvm(encrypted9, this.extra);
    return fmd.mvm(pairArr);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AnalyticsEvent) {
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) other;
        if (!fqc.mvm((Object) this.sessionId, (Object) analyticsEvent.sessionId) || !fqc.mvm(this.trigger, analyticsEvent.trigger) || !fqc.mvm((Object) this.pageName, (Object) analyticsEvent.pageName) || !fqc.mvm((Object) this.referrer, (Object) analyticsEvent.referrer)) {
          return false;
        }
        if (!(this.startTime == analyticsEvent.startTime)) {
          return false;
        }
        if (!(this.endTime == analyticsEvent.endTime) || !fqc.mvm((Object) this.deviceId, (Object) analyticsEvent.deviceId) || !fqc.mvm((Object) this.extra, (Object) analyticsEvent.extra)) {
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
    int i = (((hashCode4 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31;
    String str4 = this.deviceId;
    int hashCode5 = (i + (str4 != null ? str4.hashCode() : 0)) * 31;
    String str5 = this.extra;
    return hashCode5 + (str5 != null ? str5.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder append = new StringBuilder().append(StringCrypto.decrypt("")).append(this.sessionId).append(StringCrypto.decrypt("")).append(this.trigger).append(StringCrypto.decrypt("")).append(this.pageName).append(StringCrypto.decrypt("")).append(this.referrer).append(StringCrypto.decrypt("")).append(this.startTime).append(StringCrypto.decrypt("")).append(this.endTime).append(StringCrypto.decrypt("")).append(this.deviceId).append(StringCrypto.decrypt("")).append(this.extra).append(StringCrypto.decrypt(""));
    return append.toString();
  }

  public static final class AnalyticsEventFactory {
    private AnalyticsEventFactory() {
    }

    public AnalyticsEventFactory(fpw defaultConstructorMarker) {
      this();
    }

    public final AnalyticsEvent create(EventType.EventTrigger eventTrigger, String str) {
      String id = SessionInfo.getSessionId();
      AccountManager accountManager = AccountManager.getInstance();
      fqc.mvm(accountManager, StringCrypto.decrypt(""));
      String name = accountManager.getLoginType().name();
      AccountManager accountManager2 = AccountManager.getInstance();
      fqc.mvm(accountManager2, StringCrypto.decrypt(""));
      String userId = accountManager2.getUserId();
      long now = SessionInfo.now();
      long currentTimeMillis = System.currentTimeMillis();
      String id2 = DeviceIds.identity.getId();
      return new AnalyticsEvent(id, eventTrigger, name, userId, now, currentTimeMillis, id2, str);
    }
  }
}
