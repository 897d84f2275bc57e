package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import feature.taskcenter.BookReaderLauncher;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderRecordSimpleInvoker extends AroundClosure {
  public ReaderRecordSimpleInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Six entries: launcher, chapter list, read record, index 3 through Conversions.intValue, a plain List,
    // then hla. The raw casts do not check element types.
    BookReaderLauncher.aroundChapterRecords((BookReaderLauncher) state[0], (ArrayList) state[1], (RBookReadRecord) state[2], Conversions.intValue(state[3]), (List) state[4], (JoinPoint) state[5]);
    return null;
  }
}
