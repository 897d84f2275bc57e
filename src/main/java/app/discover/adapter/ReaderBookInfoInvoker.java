package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookReaderLauncher;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import app.discover.adapter.hlj;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderBookInfoInvoker extends hli {
  public ReaderBookInfoInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Seven entries in the order aroundShowBookInfo expects: launcher, book info, indices 2 to 4
    // through hlj, series data, then hla. Reordering them breaks the casts.
    BookReaderLauncher.aroundShowBookInfo((BookReaderLauncher) state[0], (RBookInfo) state[1], hlj.mvn(state[2]), hlj.mvn(state[3]), hlj.mvm(state[4]), (NBookLongSeries) state[5], (hla) state[6]);
    return null;
  }
}
