package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

/** What DiscoverFlowPresenter hands to the discover page. */
public interface DiscoverFlowView {

    public interface View2 extends BaseView {
        void onFlowModules(List<NPFlowModule> list);

        void onBooksAppended(ArrayList<NPBookOrCollection> arrayList);

        void onBookInfos(ArrayList<RBookInfo> arrayList);

        void onBookClicked(EmptyResponse result, RBookInfo rBookInfo, String str);

        void onReadRecords(ArrayList<RBookReadRecord> arrayList);

        void onCollectionShown(NBookCollection nBookCollection, boolean z, boolean z2, boolean z3, boolean z4);
    }
}
