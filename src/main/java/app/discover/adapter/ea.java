package app.discover.adapter;

public interface ea {

    /**
     * The default body lives in ea$_CC and builds a new dx from the given adapter.
     */
    dx a_(df<?, ?> baseQuickAdapter);
}
