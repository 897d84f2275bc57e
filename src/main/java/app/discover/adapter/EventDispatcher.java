package app.discover.adapter;

import android.content.Context;

import app.discover.adapter.fqc;

public abstract class EventDispatcher {

  public abstract Context getContext();

  public abstract RegionEndpoints createSession(Region region);

  public String getEventName(Region region) {
    fqc.mvn(region, StringDecryptor.decrypt(""));
    return null;
  }

  public String getEventId(Region region) {
    fqc.mvn(region, StringDecryptor.decrypt(""));
    return null;
  }

  public String getSessionId() {
    return null;
  }

  public String getUserId() {
    return null;
  }

  public Integer getPriority() {
    return null;
  }

  public boolean isEnabled() {
    return false;
  }

}
