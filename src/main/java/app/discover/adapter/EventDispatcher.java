/*
 * Abstract base whose subclasses must supply a Context and build RegionEndpoints for a Region.
 * Every other getter defaults to null or false, and the getters that take a region reject a null
 * one before returning null.
 */
package app.discover.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class EventDispatcher {

  public abstract Context getContext();

  public abstract RegionEndpoints createSession(Region region);

  public String getEventName(Region region) {
    Intrinsics.checkNotNullParameter(region, StringDecryptor.decrypt(""));
    return null;
  }

  public String getEventId(Region region) {
    Intrinsics.checkNotNullParameter(region, StringDecryptor.decrypt(""));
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
