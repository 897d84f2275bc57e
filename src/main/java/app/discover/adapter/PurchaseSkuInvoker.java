/*
 * Unpacks a three-slot state array and forwards it to BookReaderLauncher.aroundPurchaseSku, and
 * run returns null every time.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class PurchaseSkuInvoker extends AroundClosure {
  public PurchaseSkuInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // The casts throw ClassCastException unless the slots hold the launcher, the
    // NPPurchaseSkuRCoins and the join point, in that order.
    BookReaderLauncher.aroundPurchaseSku((BookReaderLauncher) state[0], (NPPurchaseSkuRCoins) state[1], (JoinPoint) state[2]);
    return null;
  }
}
