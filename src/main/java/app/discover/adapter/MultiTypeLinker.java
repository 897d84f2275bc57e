/*
 * Turns a ClassLinker's answer into a position in a fixed delegate array. The ClassLinker names a
 * delegate class for the view type and item. getDelegateIndex then returns the index of the first
 * delegate whose runtime class is exactly that class. Companion.createLinker builds instances
 * after checking that both arguments are non-null.
 */
package app.discover.adapter;

import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTypeLinker<T> implements ViewTypeLinker<T> {

    private final ClassLinker<T> classLinker;
    private final ItemDelegate<T, ?>[] delegates;

    public static final Companion Companion = new Companion(null);

    private MultiTypeLinker(ClassLinker<T> classLinker, ItemDelegate<T, ?>[] delegates) {
        this.classLinker = classLinker;
        this.delegates = delegates;
    }

    public MultiTypeLinker(ClassLinker classLinker, ItemDelegate[] delegates, DefaultConstructorMarker defaultConstructorMarker) {
        this(classLinker, delegates);
    }

  @Override
    public int getDelegateIndex(int viewType, T item) {
        Class<? extends ItemDelegate<T, ?>> tarClass = classLinker.linkClass(viewType, item);
        int index = -1;
        
        // Find the registered delegate whose class matches the linked class
        for (int i = 0; i < delegates.length; i++) {
            // Exact class equality, not instanceof, so a subclass of the linked class does not
            // match; when several delegates share a class, the lowest index wins.
            if (Intrinsics.areEqual(delegates[i].getClass(), tarClass)) {
                index = i;
                break;
            }
        }
        
        // An unmatched class, including any class when the array is empty, throws
        // IndexOutOfBoundsException naming the registered delegates and the wanted class.
        if (index == -1) {
            String delegatesString = Arrays.toString(this.delegates);
            Intrinsics.checkNotNullExpressionValue(delegatesString, "java.util.Arrays.toString(this)");
            
            String message = "The delegates'(" + delegatesString + ") you registered do not contain this " + tarClass.getName() + ".";
            throw new IndexOutOfBoundsException(message);
        }
        
        return index;
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final <T> ViewTypeLinker<T> createLinker(ClassLinker<T> classLinker, ItemDelegate<T, ?>[] delegates) {
            Intrinsics.checkNotNullParameter(classLinker, "NPJavaClassLinker");
            Intrinsics.checkNotNullParameter(delegates, "delegates");
            return new MultiTypeLinker<>(classLinker, delegates, null);
        }
    }
}
