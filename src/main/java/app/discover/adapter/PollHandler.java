/*
 * Runs on PushManager's handler thread and acts on three message codes: 2009 polls only once the
 * interval has passed, 2011 polls regardless, and 3001 queries events for a string and passes them
 * to PushEventGate. A poll pulls messages through the Api, hands them to PushEventGate, then
 * drains PushManager's EventSource. The in-memory lastPollTime, with the value kept by
 * LastPollStore as a fallback, decides when the next poll is due. A failed request resets the
 * in-memory time to now but stores a time that falls due one backoff later, a sixth of the
 * interval.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenreto.i.Api;
import com.fenreto.opa.response.PushEvent;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

class PollHandler extends Handler {
   private static String TAG = PushManager.class.getSimpleName();
   /**
    * Zero means no poll has been recorded in this process yet, and shouldPoll then falls back to
    * the stored time.
    */
   private long lastPollTime = 0L;

   PollHandler(Looper looper) {
      super(looper);
   }

   public void handleMessage(Message msg) {
      if (msg.what == 2009) {
         this.poll(false);
      } else if (msg.what == 2011) {
         this.poll(true);
      } else if (msg.what == 3001) {
         // Any failure other than EventException, including a non-String obj, ends up in the
         // Throwable catch and is dropped without logging or retry.
         try {
            String message = (String) msg.obj;
            EventResponse response = (new EventClient()).query(message).fetch();
            List<PushEvent> eventList = new ArrayList();
            Gson gson = new Gson();
            Iterator iterator = response.iterator();

            // Each element is cast to EventJson and converted into a PushEvent by Gson.
            while (iterator.hasNext()) {
               EventJson event = (EventJson) iterator.next();
               eventList.add(gson.fromJson(event, PushEvent.class));
            }

            PushEvent[] events = (PushEvent[]) eventList
                  .toArray(new PushEvent[eventList.size()]);
            PushEventGate.getInstance().processEvents(events);
            return;
         } catch (EventException e) {
            PushLogger.error(TAG, e.toString());
         } catch (Throwable ignored) {
         }
      }

   }

   private void poll(boolean force) {
      // Polling goes on only for the default provider with a non-empty token, and only if the
      // config value is not "false" in any letter case. The default is "true", so a missing key
      // leaves polling on.
      if (ServiceRegistry.isDefaultProvider()) {
         if (!TextUtils.isEmpty(ServiceRegistry.getProvider().getToken())) {
            String polling = String.valueOf(false);
            String ignored = ServiceRegistry.getProvider()
                  .getConfig(StringDecryptor.decrypt(""), String.valueOf(true));
            if (polling.equalsIgnoreCase(ignored)) {
               return;
            }

            PushLogger.debug(TAG, StringDecryptor.decrypt("") + force);
            // A forced poll skips the interval check but not the provider, token and config checks
            // above.
            if (force || this.shouldPoll()) {
               Api api;
               try {
                  api = ApiFactory.getInstance().getApi();
               } catch (Exception e) {
                  // Returns without changing lastPollTime, so the next check still sees the poll
                  // as due.
                  return;
               }

               Call<PushResponse> call = api.pullMessage(new PullRequest());
               // Count this attempt as a poll made one interval minus the backoff ago,
               // so a retry becomes due after the backoff if it fails.
               this.lastPollTime = System.currentTimeMillis() - getIntervalMillis()
                     + getBackoffMillis();

               try {
                  Response<PushResponse> response = LottieNetworkBridge
                        .retrofitCall_execute(call);
                  PushLogger.debug(TAG,
                        StringDecryptor.decrypt("") + response + StringDecryptor.decrypt("") + response.code());
                  // Only HTTP 200 counts as success. A null body is skipped, and the time is saved
                  // both in memory and in the store. Any other code goes to scheduleNext.
                  if (response.code() == 200) {
                     PushResponse pushResponse = (PushResponse) response.body();
                     if (pushResponse != null) {
                        PushEvent[] events = pushResponse.getMessages();
                        PushEventGate.getInstance().processEvents(events);
                     }

                     this.lastPollTime = System.currentTimeMillis();
                     LastPollStore.getInstance().setLastPollTime(this.lastPollTime);
                  } else {
                     this.scheduleNext();
                  }

                  // Runs after every request that returned a response, whatever its status. It
                  // updates only the stored time, not the in-memory one. An exception from execute
                  // skips this step.
                  EventSource source = PushManager.getInstance().getSource();
                  if (source.hasEvents()) {
                     PushEvent[] events = (PushEvent[]) source.fetchEvents();
                     if (events.length > 0) {
                        PushEventGate.getInstance().processEvents(events);
                        LastPollStore.getInstance().setLastPollTime(System.currentTimeMillis());
                     }
                  }
               } catch (Throwable e) {
                  PushLogger.error(TAG, StringDecryptor.decrypt("") + e.getMessage());
                  // Any throw in the block, including one from event processing, leads here and
                  // overrides the in-memory time with now.
                  this.scheduleNext();
               }

            }
         }
      }
   }

   /**
    * Example: with a 60-minute interval the backoff is 10 minutes. The in-memory time becomes now,
    * so this process waits a full 60 minutes. The stored time becomes now minus 50 minutes, so a
    * process reading only the store finds a poll due after 10 minutes.
    */
   private void scheduleNext() {
      this.lastPollTime = System.currentTimeMillis();
      LastPollStore.getInstance().setLastPollTime(
            this.lastPollTime - getIntervalMillis() + getBackoffMillis());
   }

   /**
    * With nothing in memory or in the store, lastPollTime is 0, so delta is the current epoch time
    * and the poll is due.
    */
   private boolean shouldPoll() {
      long lastPollTime = this.lastPollTime;
      if (lastPollTime == 0L) {
         lastPollTime = LastPollStore.getInstance().getLastPollTime();
      }

      // Math.abs makes a time in the future, such as one left by a clock change, count as elapsed
      // distance rather than a negative value.
      long delta = Math.abs(System.currentTimeMillis() - lastPollTime);
      if (delta < getIntervalMillis()) {
         PushLogger.debug(TAG, StringDecryptor.decrypt("") + delta);
         return false;
      } else {
         PushLogger.debug(TAG, StringDecryptor.decrypt(""));
         return true;
      }
   }

   /**
    * Reads the interval as whole minutes from config and enforces a 15-minute floor. Example: "5"
    * gives 900000 ms and "30" gives 1800000 ms. A value that is not an integer, or a parse
    * failure, gives 60 minutes.
    */
   private static long getIntervalMillis() {
      try {
         long delta = (long) Integer.parseInt(ServiceRegistry.getProvider()
               .getConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
         return delta < 15L ? TimeUnit.MINUTES.toMillis(15L)
               : TimeUnit.MINUTES.toMillis(delta);
      } catch (Exception e) {
         return TimeUnit.MINUTES.toMillis(60L);
      }
   }

   /**
    * Example: with a 60-minute interval this returns 600000 ms, which is 10 minutes.
    */
   private static long getBackoffMillis() {
      return getIntervalMillis() / 6L;
   }
}
