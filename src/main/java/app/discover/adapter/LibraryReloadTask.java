/*
 * Closure that AspectJ around advice runs to proceed with NPLibraryFragment.reloadLibrary. It
 * reads the fragment at state index 0 and the JoinPoint at index 1, and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.library.NPLibraryFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LibraryReloadTask extends AroundClosure {

    public LibraryReloadTask(Object[] functionParams) {
        super(functionParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] p = this.state;
        NPLibraryFragment.reloadLibrary(
                (NPLibraryFragment) p[0],
                (JoinPoint) p[1]
        );
        return null;
    }
}
