/*
 * Connects a discover screen to LibraryPresenter, which acts as its repository. Every request goes
 * through OnlineWorkRunner.runIfConnected, and the repository call happens inside onConnected.
 * Results are forwarded by the on* methods to the DiscoverFlowView.View2 proxy. itemCount works as
 * the waterfall paging offset: onFlowModules sets it from the "water_fall" module and
 * onBooksAppended adds to it. loadPage reads itemCount at the moment the callback runs, so module
 * results should arrive before paging starts.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverFlowPresenter extends BookStorePresenter {
    public static final Companion Companion2 = new Companion(null);
    /**
     * Offset passed to loadWaterfallMore. It counts the items in the "water_fall" module plus
     * every appended item.
     */
    private int itemCount;
    private LibraryPresenter repository = new LibraryPresenter(this);
    private int page = 1;

    /**
     * Returns the proxy only when it implements DiscoverFlowView.View2; otherwise it returns null.
     */
    public DiscoverFlowView.View2 getView2() {
        BaseView view = getProxy(DiscoverFlowView.View2.class);
        if (view != null) {
            if (view instanceof DiscoverFlowView.View2) {
                return (DiscoverFlowView.View2) view;
            }
            return null;
        }
        return null;
    }

    /**
     * When connected, asks the repository for the discover data with loadDiscover.
     */
    public void refresh() {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.loadDiscover();
                }
            }
        });
    }

    /**
     * Example: a waterfall module with 12 items followed by one append of 8 makes this call
     * loadWaterfallMore(20, pageNum).
     */
    public void loadPage(int pageNum) {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.loadWaterfallMore(getItemCount(DiscoverFlowPresenter.this), pageNum);
                }
            }
        });
    }

    /**
     * When connected, passes all four arguments unchanged to the repository's addToLibrary.
     */
    public void trackBookClick(final ArrayList<Integer> bookIds, final boolean clickToRead, final RBookInfo rBookInfo, final String traceJson) {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.addToLibrary(bookIds, clickToRead, rBookInfo, traceJson);
                }
            }
        });
    }

    /**
     * When connected, passes all seven arguments in the same order to addCollectionToLibrary.
     */
    public void loadCollection(final NBookCollection nBookCollection, final boolean fromPopup, final boolean isFreeSet, final int currentChapterId, final int lastReadBookId, final int chapterCount, final boolean fromLibrary) {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.addCollectionToLibrary(nBookCollection, fromPopup, isFreeSet, currentChapterId, lastReadBookId, chapterCount, fromLibrary);
                }
            }
        });
    }

    /**
     * When connected, passes the book, the flag and the count to the repository's addBookRecord.
     */
    public void trackBook(final RBookInfo rBookInfo, final boolean clickToRead, final int serialBookCount) {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.addBookRecord(rBookInfo, clickToRead, serialBookCount);
                }
            }
        });
    }

    /**
     * When connected, asks the repository to load read records. Nothing is removed here.
     */
    public final void clearCache() {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.loadReadRecords();
                }
            }
        });
    }

    public void onFlowModules(List<NPFlowModule> flowModules) {
        // A null list skips the counting but is still forwarded to the view.
        if (flowModules != null) {
            for (NPFlowModule module : flowModules) {
                // When several modules have this type, the last one sets itemCount.
                if (Intrinsics.areEqual(module.getModuleType(), "water_fall")) {
                    // Count the waterfall items, falling back to the plain book list
                    ArrayList<NPBookOrCollection> items = module.getBookWithCollections();
                    Integer count;
                    // The books list is used only when getBookWithCollections returns null.
                    // Example: null items and 6 books give 6, but an empty items list and 6 books
                    // give 0.
                    if (items == null) {
                        count = null;
                    } else {
                        count = items.size();
                    }
                    int size;
                    if (count == null) {
                        ArrayList<RBookInfo> books = module.getBooks();
                        size = books == null ? 0 : books.size();
                    } else {
                        size = count;
                    }
                    itemCount = size;
                }
            }
        }
        DiscoverFlowView.View2 view2 = getView2();
        if (view2 != null) {
            view2.onFlowModules(flowModules);
        }
    }

    public void onBooksAppended(ArrayList<NPBookOrCollection> arrayList) {
        // A null list adds 0. The offset grows before the view receives the items.
        this.itemCount = (arrayList == null ? 0 : arrayList.size()) + this.itemCount;
        DiscoverFlowView.View2 view2 = getView2();
        if (view2 != null) {
            view2.onBooksAppended(arrayList);
        }
    }

    /**
     * When connected, asks the repository to load the search entry.
     */
    public void reload() {
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                LibraryPresenter repo = getRepository(DiscoverFlowPresenter.this);
                if (repo != null) {
                    repo.loadSearchEntry();
                }
            }
        });
    }

    /**
     * Unlike onBooksAppended, this leaves itemCount untouched.
     */
    public void onBookInfos(ArrayList<RBookInfo> arrayList) {
        DiscoverFlowView.View2 view2 = getView2();
        if (view2 != null) {
            view2.onBookInfos(arrayList);
        }
    }

    public void onBookClicked(EmptyResponse result, RBookInfo rBookInfo, String str) {
        DiscoverFlowView.View2 view2 = getView2();
        if (view2 != null) {
            view2.onBookClicked(result, rBookInfo, str);
        }
    }

    public void onReadRecords(ArrayList<RBookReadRecord> arrayList) {
        DiscoverFlowView.View2 view2 = getView2();
        if (view2 != null) {
            view2.onReadRecords(arrayList);
        }
    }

    /**
     * Forwards the collection and its four flags to the view unchanged.
     */
    public void onCollectionShown(NBookCollection nBookCollection, boolean z, boolean z2, boolean z3, boolean z4) {
        DiscoverFlowView.View2 view2 = getView2();
        if (view2 != null) {
            view2.onCollectionShown(nBookCollection, z, z2, z3, z4);
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors let the anonymous ConnectivityCheck callbacks read the private fields.
     */
    public static final int getItemCount(DiscoverFlowPresenter discoverFlowPresenter) {
        return discoverFlowPresenter.itemCount;
    }

    public static final LibraryPresenter getRepository(DiscoverFlowPresenter discoverFlowPresenter) {
        return discoverFlowPresenter.repository;
    }
}
