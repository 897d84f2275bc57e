/*
 * Runs one call to the billing client's zzj method, with the request and listener given at
 * construction, as a Callable that an executor can run.
 */
package app.discover.adapter;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class BillingQueryTask implements Callable {
   public final PurchaseResponseListener listener;
   public final BillingClientImpl client;
   public final PurchaseQuery request;

   public BillingQueryTask(BillingClientImpl client, PurchaseQuery request, PurchaseResponseListener listener) {
      this.client = client;
      this.request = request;
      this.listener = listener;
   }

   @Override
   public final Object call() throws Exception {
      // The result is always null; any exception thrown by zzj passes straight out of call.
      this.client.zzj(this.request, this.listener);
      return null;
   }
}
