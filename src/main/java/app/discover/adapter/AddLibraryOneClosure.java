/*
 * AspectJ around-closure whose run method, reached when the linked join point proceeds, calls the
 * empty added-one body with the gate and join point from its state.
 */
package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddLibraryOneClosure extends AroundClosure {
    public AddLibraryOneClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LibraryLoginGate.addedOneBody((LibraryLoginGate) state[0], (JoinPoint) state[1]);
        return null;
    }
}
