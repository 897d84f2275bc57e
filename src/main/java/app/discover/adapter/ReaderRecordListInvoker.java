package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import feature.taskcenter.BookReaderLauncher;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderRecordListInvoker extends AroundClosure {
  public ReaderRecordListInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;

    // Nine entries: launcher, chapter list, read record, index 3 through Conversions.intValue, indices 4 to 7
    // through Conversions.booleanValue, and hla last. run declares Throwable, so failures propagate.
    BookReaderLauncher.aroundShowChapterList((BookReaderLauncher) state[0], (ArrayList) state[1], (RBookReadRecord) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]), Conversions.booleanValue(state[6]), Conversions.booleanValue(state[7]), (JoinPoint) state[8]);
    return null;
  }
}
