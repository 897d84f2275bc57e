package app.discover.adapter;

public final class ea$_CC {
    /**
     * Static default for ea.a_. _this is unused, and every call creates a new dx.
     */
    public static dx $default$a_(ea _this, df<?, ?> baseQuickAdapter) {
        return new dx(baseQuickAdapter);
    }
}
