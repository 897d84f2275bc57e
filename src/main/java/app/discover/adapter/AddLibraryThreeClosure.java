package app.discover.adapter;

public class AddLibraryThreeClosure extends JoinPointClosure {
    public AddLibraryThreeClosure(Object[] objects) {
        super(objects);
    }

    /**
     * The indices follow the args array built in LibraryLoginGate: the gate first, then the join
     * point.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LibraryLoginGate.addedThreeBody((LibraryLoginGate) state[0], (JoinPoint) state[1]);
        return null;
    }
}
