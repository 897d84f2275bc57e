/*
 * Unpacks a seven-slot state array and forwards it to BookReaderLauncher.aroundShowBookInfo,
 * returning null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderBookInfoInvoker extends AroundClosure {
  public ReaderBookInfoInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Slots 2 and 3 hold boxed booleans and slot 4 a boxed int, unwrapped through Conversions;
    // slot 5 is the NBookLongSeries and slot 6 the join point, the same order as
    // ReaderView.showBookInfo's parameters.
    BookReaderLauncher.aroundShowBookInfo((BookReaderLauncher) state[0], (RBookInfo) state[1], Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), Conversions.intValue(state[4]), (NBookLongSeries) state[5], (JoinPoint) state[6]);
    return null;
  }
}
