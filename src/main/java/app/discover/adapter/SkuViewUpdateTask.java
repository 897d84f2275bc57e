/*
 * An AspectJ around closure whose run method reads the stored state, taking the first element as
 * an NPBaseSkuView and the second as a JoinPoint. It calls uvm_aroundBody0 with both and returns
 * null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.sku.view.NPBaseSkuView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SkuViewUpdateTask extends AroundClosure {
    public SkuViewUpdateTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NPBaseSkuView.uvm_aroundBody0((NPBaseSkuView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
