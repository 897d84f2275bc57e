/*
 * Sits between DiscoverFlowRepository and the View2 proxy. Requests go straight to the repository,
 * and only reload is wrapped in an OnlineWorkRunner connectivity check. Results come back through
 * the on* methods, which forward them to the view. itemCount works as the paging offset:
 * onFlowModules sets it from the "vertical_normal" module and onBookInfos adds each batch.
 * onFlowModules should arrive before loadPage, or the offset will be 0 or stale.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverFlowDelegate extends BasePresenter<BaseView> {
    private DiscoverFlowRepository repository = new DiscoverFlowRepository(this);
    /**
     * Offset passed to loadNewArrivalsMore. It counts the books in the "vertical_normal" module
     * plus every book info appended since.
     */
    private int itemCount;

    public DiscoverFlowContract.View2 getView3() {
        BaseView view = getProxy(DiscoverFlowContract.View2.class);
        if (view != null) {
            if (view instanceof DiscoverFlowContract.View2) {
                return (DiscoverFlowContract.View2) view;
            }
            return null;
        }
        return null;
    }

    public void refresh() {
        DiscoverFlowRepository repo = this.repository;
        if (repo != null) {
            repo.loadNewArrivals();
        }
    }

    /**
     * Example: the modules carry 20 "vertical_normal" books and one batch of 10 follows, so this
     * passes 30 together with i.
     */
    public void loadPage(int i) {
        DiscoverFlowRepository repo = this.repository;
        if (repo != null) {
            repo.loadNewArrivalsMore(this.itemCount, i);
        }
    }

    /**
     * Hands its arguments unchanged to the repository's addToLibrary.
     */
    public void trackBookClick(ArrayList<Integer> arrayList, boolean z, RBookInfo rBookInfo, String str) {
        DiscoverFlowRepository repo = this.repository;
        if (repo != null) {
            repo.addToLibrary(arrayList, z, rBookInfo, str);
        }
    }

    /**
     * Hands its arguments unchanged to the repository's saveReadRecordAsync.
     */
    public void trackBook(RBookInfo rBookInfo, boolean z, int i) {
        DiscoverFlowRepository repo = this.repository;
        if (repo != null) {
            repo.saveReadRecordAsync(rBookInfo, z, i);
        }
    }

    /**
     * The only request in this class that waits for the connectivity check before reaching the
     * repository.
     */
    public final void reload() {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                DiscoverFlowRepository repository = getRepository(DiscoverFlowDelegate.this);
                if (repository != null) {
                    repository.loadReadRecords();
                }
            }
        });
    }

    public void onFlowModules(List<NPFlowModule> list) {
        // A null list skips the counting but is still forwarded to the view.
        if (list != null) {
            for (NPFlowModule module : list) {
                // When several modules have this type, the last one sets itemCount. A matching
                // module with null books resets it to 0.
                if (Intrinsics.areEqual(module.getModuleType(), "vertical_normal")) {
                    ArrayList<RBookInfo> books = module.getBooks();
                    itemCount = books == null ? 0 : books.size();
                }
            }
        }
        DiscoverFlowContract.View2 view3 = getView3();
        if (view3 != null) {
            view3.onFlowModules(list);
        }
    }

    public void onBookInfos(ArrayList<RBookInfo> arrayList) {
        // A null batch adds 0. The count grows before the view sees the batch.
        int size = arrayList == null ? 0 : arrayList.size();
        int i = this.itemCount;
        this.itemCount = i + size;
        DiscoverFlowContract.View2 view3 = getView3();
        if (view3 != null) {
            view3.onBookInfos(arrayList);
        }
    }

    public void onBookClicked(EmptyResponse result, RBookInfo rBookInfo, String str) {
        DiscoverFlowContract.View2 view3 = getView3();
        if (view3 != null) {
            view3.onBookClicked(result, rBookInfo, str);
        }
    }

    public void onReadRecords(ArrayList<RBookReadRecord> arrayList) {
        DiscoverFlowContract.View2 view3 = getView3();
        if (view3 != null) {
            view3.onReadRecords(arrayList);
        }
    }

    /**
     * Static accessor used by the anonymous callback in reload to reach the private repository.
     */
    public static final DiscoverFlowRepository getRepository(DiscoverFlowDelegate discoverFlowDelegate) {
        return discoverFlowDelegate.repository;
    }
}
