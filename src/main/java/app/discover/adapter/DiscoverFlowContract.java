/*
 * Declares the callbacks a discover-flow view receives: the flow modules, a batch of book infos,
 * the read records, and the outcome of a book click with its book and a string.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

public interface DiscoverFlowContract {

    public interface View2 extends BaseView {
        void onBookClicked(EmptyResponse result, RBookInfo rBookInfo, String str);

        void onBookInfos(ArrayList<RBookInfo> arrayList);

        void onFlowModules(List<NPFlowModule> list);

        void onReadRecords(ArrayList<RBookReadRecord> arrayList);
    }
}
