/*
 * Resolves a pending Firebase dynamic link from the launching intent and hands its URI to the
 * in-app router, then closes the activity. onCreate records an open event, asks Firebase for the
 * link and registers success and failure callbacks. The success path routes only when a route
 * table exists and the link is non-null; the failure path logs only in debug builds. Both
 * callbacks end with finish().
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.DeepLinkNavigator;
import app.discover.adapter.ParamKeys;
import app.discover.adapter.RouteRegistry;
import app.discover.adapter.StringDecryptor;
import app.discover.adapter.TrackingStringTable;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import kotlin.collections.MapsKt;

public final class DynamicLinkActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppContextHolder.instance.getAnalytics().track(TrackingStringTable.INSTANCE.getOpenEventName());
      Task linkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent());
      Activity activity = (Activity)this;
      // Both listeners are registered with this activity as their scope, so Play Services removes
      // them when the activity stops.
      linkTask.addOnSuccessListener(activity, (OnSuccessListener<PendingDynamicLinkData>) linkData -> onDynamicLinkSuccess(this, linkData)).addOnFailureListener(activity, e -> onDynamicLinkFailure(this, e));
   }
   
   private static final void onDynamicLinkSuccess(DynamicLinkActivity activity, PendingDynamicLinkData linkData) {
      // With no route table, a no-route event is reported and the activity closes without
      // navigating.
      if (RouteRegistry.Companion.getRoutes() == null) {
         AppContextHolder.instance.getAnalytics().track(TrackingStringTable.INSTANCE.getNoRouteEventName(), MapsKt.toMap(ParamKeys.Instance.wrapPair(ParamKeys.Instance.getPrimaryKey(), StringDecryptor.decrypt(""))));
         activity.finish();
      } else {
         Uri link;
         // linkData is null when the intent carries no dynamic link; link then stays null and
         // nothing is routed.
         if (linkData == null) {
            link = null;
         } else {
            link = linkData.getLink();
         }
         
         if (link != null) {
            (new DeepLinkNavigator()).routeUri((Context)activity, link);
         }
         
         activity.finish();
      }
   }
   
   private static final void onDynamicLinkFailure(DynamicLinkActivity activity, Exception e) {
      if (AppContextHolder.instance.isDebug()) {
         Log.w(DeepLinkNavigator.Companion.getTag(), StringDecryptor.decrypt(""), (Throwable)e);
      }
      
      activity.finish();
   }
}
