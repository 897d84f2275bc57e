package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import feature.taskcenter.BookReaderLauncher;

import java.util.ArrayList;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import app.discover.adapter.hlj;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderRecordListInvoker extends hli {
  public ReaderRecordListInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;

    // Nine entries: launcher, chapter list, read record, index 3 through hlj.mvm, indices 4 to 7
    // through hlj.mvn, and hla last. run declares Throwable, so failures propagate.
    BookReaderLauncher.aroundShowChapterList((BookReaderLauncher) state[0], (ArrayList) state[1], (RBookReadRecord) state[2], hlj.mvm(state[3]), hlj.mvn(state[4]), hlj.mvn(state[5]), hlj.mvn(state[6]), hlj.mvn(state[7]), (hla) state[8]);
    return null;
  }
}
