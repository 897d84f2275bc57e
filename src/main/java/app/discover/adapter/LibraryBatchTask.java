/*
 * Lets AspectJ around advice proceed with NPLibraryFragment.batchUpdate. The constructor keeps the
 * captured arguments as state, and run passes on the fragment at index 0, the list at 1 and the
 * JoinPoint at 2. It ignores its own params and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.library.NPLibraryFragment;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LibraryBatchTask extends AroundClosure {

    public LibraryBatchTask(Object[] functionParams) {
        super(functionParams);
    }

    @Override
    public Object run(Object[] params) throws Throwable {
        Object[] p = this.state;
        NPLibraryFragment.batchUpdate(
                (NPLibraryFragment) p[0],
                (ArrayList) p[1],
                (JoinPoint) p[2]
        );
        return null;
    }
}
