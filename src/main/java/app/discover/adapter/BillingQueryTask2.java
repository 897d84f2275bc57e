/*
 * Packs one product-details query as a Callable so it can run on an executor. call passes the
 * stored SKU type, product ids and callback to the billing client's zzm method with a null third
 * argument, and always returns null.
 */
package app.discover.adapter;

import com.android.billingclient.api.BillingClientImpl;

import java.util.List;
import java.util.concurrent.Callable;

public final class BillingQueryTask2 implements Callable {
     public final BillingClientImpl client;
     public final String skuType;
     public final List productIds;
     public final SkuDetailsCallback callback;

     public BillingQueryTask2(BillingClientImpl client, final String skuType, final List productIds, String extra, SkuDetailsCallback callback) {
          this.client = client;
          this.skuType = skuType;
          this.productIds = productIds;
          this.callback = callback;
     }

     @Override
     public final Object call() throws Exception {
          this.client.zzm(this.skuType, this.productIds, null, this.callback);
          return null;
     }
}
