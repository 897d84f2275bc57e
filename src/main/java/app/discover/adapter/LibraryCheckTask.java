/*
 * Lets AspectJ around advice proceed with NPLibraryFragment.checkLibrary. run takes the fragment
 * from state index 0 and the JoinPoint from index 1, ignores its params argument and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.library.NPLibraryFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LibraryCheckTask extends AroundClosure {

    public LibraryCheckTask(Object[] functionParams) {
        super(functionParams);
    }

    @Override
    public Object run(Object[] params) throws Throwable {
        Object[] p = this.state;
        NPLibraryFragment.checkLibrary(
                (NPLibraryFragment) p[0],
                (JoinPoint) p[1]
        );
        return null;
    }
}
