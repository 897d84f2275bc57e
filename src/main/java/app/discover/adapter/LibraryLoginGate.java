/*
 * Presenter host for the library shelf. It forwards refresh, removal, tab and login events to a
 * LibraryShelf, and adds a placeholder record to record lists before handing them to the attached
 * record view. It also gates three add-to-library actions behind a login check. gotoLoginWithAdded
 * picks mvl, uvo or uvn by item type. Each of these builds an AspectJ join point from the static
 * parts set up in the class initializer, wraps an empty body in a closure, and passes both with
 * its cached AccountCmd annotation to LoginChecker.checkLogin.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LibraryLoginGate extends BasePresenter<LoadListener> {
    /**
     * Join-point descriptors, one per gated method in the order mvl, uvo, uvn; they stay null
     * until the static initializer fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * AccountCmd annotations for the same three methods, fetched by reflection on first call and
     * reused after that.
     */
    private static Annotation ajc_anno_0;
    private static Annotation ajc_anno_1;
    private static Annotation ajc_anno_2;
    private LibraryShelf presenter = new LibraryShelf(this);

    /**
     * The closures call these bodies when the join point proceeds; all three are empty.
     */
    static final void addedOneBody(LibraryLoginGate gate, JoinPoint joinPoint) {
    }

    static final void addedThreeBody(LibraryLoginGate gate, JoinPoint joinPoint) {
    }

    static final void addedFiveBody(LibraryLoginGate gate, JoinPoint joinPoint) {
    }

    static {
        // Must run before any gated method, since Factory.makeJP reads the static parts it sets.
        initStaticParts();
    }

    private static void initStaticParts() {
        // Each descriptor records the method name, the declaring type, a void return and a source
        // line for one of the three gated calls.
        Factory factory = new Factory("NPBookLibraryPresenter.kt", LibraryLoginGate.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "gotoLoginWithAddedOne", "com.teltavik.fiction.read.story.book.library.presenter.NPBookLibraryPresenter", "", "", "", "void"), 89);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "gotoLoginWithAddedThree", "com.teltavik.fiction.read.story.book.library.presenter.NPBookLibraryPresenter", "", "", "", "void"), 98);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "gotoLoginWithAddedFive", "com.teltavik.fiction.read.story.book.library.presenter.NPBookLibraryPresenter", "", "", "", "void"), 107);
    }

    public void onLoginResult(boolean isSuccess) {
        LibraryShelf libraryShelf = this.presenter;
        if (libraryShelf != null) {
            libraryShelf.refreshLibrary(isSuccess);
        }
    }

    /**
     * The list is changed in place first, so the view gets the same list object with the
     * placeholder already in it.
     */
    public void addRecordsToLibrary(ArrayList<RBookReadRecord> books) throws NoSuchMethodException {
        appendPlaceholderRecord(books);
        RecordSyncContract.RecordSyncView rs = getRecordListener();
        if (rs != null) {
            rs.onRecordsSaved(books);
        }
    }

    public void refresh() {
        LibraryShelf libraryShelf = this.presenter;
        if (libraryShelf != null) {
            libraryShelf.loadViewedBooks();
        }
    }

    /**
     * Same flow as addRecordsToLibrary, but the view is told through onRecordsLoaded instead of
     * onRecordsSaved.
     */
    public void addRecordsToShelf(ArrayList<RBookReadRecord> data) throws NoSuchMethodException {
        appendPlaceholderRecord(data);
        RecordSyncContract.RecordSyncView rs = getRecordListener();
        if (rs != null) {
            rs.onRecordsLoaded(data);
        }
    }

    // Inserts a placeholder record at position 10, or at the end of shorter lists.
    private final void appendPlaceholderRecord(ArrayList<RBookReadRecord> list) {
        // Null or empty lists are left unchanged, so an empty shelf never gets a placeholder.
        if ((list == null || list.isEmpty() ? 1 : 0) == 0) {
            RBookReadRecord placeholder = new RBookReadRecord("-1", -1, false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0,
                    false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false,
                    false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0,
                    null, null, null, false, false, false, true, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null,
                    null, null, 0, -4, -33554433, 1023, null);
            // For example, a list of 4 gets it at index 4, and a list of exactly 10 gets it at
            // index 10 by appending. A list of 15 has it inserted at index 10, which moves the old
            // items 10 to 14 down by one.
            if (list.size() <= 10) {
                list.add(placeholder);
            } else {
                list.add(10, placeholder);
            }
        }
    }

    public void onItemChanged(int position, int itemCount) {
        LibraryShelf libraryShelf = this.presenter;
        if (libraryShelf != null) {
            libraryShelf.removeBooks(position, itemCount);
        }
    }

    public void setLoading(boolean noMore) {
        LibraryShelf libraryShelf = this.presenter;
        if (libraryShelf != null) {
            libraryShelf.saveSetting(noMore);
        }
    }

    public void onTabSelected(int position) {
        LibraryShelf libraryShelf = this.presenter;
        if (libraryShelf != null) {
            libraryShelf.markRecommendation(position);
        }
    }

    /**
     * Acts only when isSuccess is true and LoginManager reports a logged-in user; item type 1 runs
     * mvl, 3 runs uvo, 5 runs uvn, and any other type is ignored.
     */
    public final void gotoLoginWithAdded(boolean isSuccess, int itemType) throws Throwable {
        if (isSuccess) {
            LoginManager loginManager = LoginManager.Companion.getInstance();
            if (loginManager.isLoggedIn()) {
                switch (itemType) {
                    case 1:
                        mvl();
                        return;
                    case 3:
                        uvo();
                        return;
                    case 5:
                        uvn();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    // The annotation is looked up reflectively by this method's name.
    @AccountCmd(silent = true, key = "add_library1", level = 1003, retry = true)
    public final void mvl() throws Throwable {
        // The join point uses ajc$tjp_0 and passes this as both the executing object and the
        // target.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        LoginChecker loginChecker = LoginChecker.getInstance();
        Object[] args = {this, joinPoint};
        // The closure state is {gate, joinPoint}, in the order AddLibraryOneClosure reads it by
        // index; the flag constant is passed to AspectJ as is.
        ProceedingJoinPoint linkedJoinPoint = new AddLibraryOneClosure(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = ajc_anno_0;
        if (annotation == null) {
            // Renaming mvl makes this lookup throw NoSuchMethodException, which propagates to the
            // caller.
            annotation = LibraryLoginGate.class.getDeclaredMethod("mvl").getAnnotation(AccountCmd.class);
            ajc_anno_0 = annotation;
        }
        loginChecker.checkLogin(linkedJoinPoint, (AccountCmd) annotation);
    }

    // The annotation is looked up reflectively by this method's name.
    @AccountCmd(silent = true, key = "add_library3", level = 1003, retry = true)
    public final void uvo() throws Throwable {
        // Same steps as mvl, using ajc$tjp_1, AddLibraryThreeClosure and ajc_anno_1.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        LoginChecker loginChecker = LoginChecker.getInstance();
        Object[] args = {this, joinPoint};
        ProceedingJoinPoint linkedJoinPoint = new AddLibraryThreeClosure(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = ajc_anno_1;
        if (annotation == null) {
            annotation = LibraryLoginGate.class.getDeclaredMethod("uvo").getAnnotation(AccountCmd.class);
            ajc_anno_1 = annotation;
        }
        loginChecker.checkLogin(linkedJoinPoint, (AccountCmd) annotation);
    }

    // The annotation is looked up reflectively by this method's name.
    @AccountCmd(silent = true, key = "add_library5", level = 1003, retry = true)
    public final void uvn() throws Throwable {
        // Same steps as mvl, using ajc$tjp_2, AddLibraryFiveClosure and ajc_anno_2.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        LoginChecker loginChecker = LoginChecker.getInstance();
        Object[] args = {this, joinPoint};
        ProceedingJoinPoint linkedJoinPoint = new AddLibraryFiveClosure(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = ajc_anno_2;
        if (annotation == null) {
            annotation = LibraryLoginGate.class.getDeclaredMethod("uvn").getAnnotation(AccountCmd.class);
            ajc_anno_2 = annotation;
        }
        loginChecker.checkLogin(linkedJoinPoint, (AccountCmd) annotation);
    }

    /**
     * Returns null when the attached view does not implement RecordSyncView, and then both
     * add-records methods skip the view callback.
     */
    public RecordSyncContract.RecordSyncView getRecordListener() {
        LoadListener it = getProxy(RecordSyncContract.RecordSyncView.class);
        if (it instanceof RecordSyncContract.RecordSyncView) {
            return (RecordSyncContract.RecordSyncView) it;
        }
        return null;
    }
}
