package app.discover.adapter;

public interface AdapterHelperProvider {

    /**
     * Each call returns a new DragSwipeHelper bound to the given adapter. Implementers may
     * override this.
     */
    default DragSwipeHelper createHelper(BaseAdapter2<?, ?> baseQuickAdapter) {
        return new DragSwipeHelper(baseQuickAdapter);
    }
}
