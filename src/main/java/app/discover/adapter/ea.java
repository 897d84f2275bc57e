package app.discover.adapter;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public interface ea {

    /**
     * The default body lives in ea$_CC and builds a new dx from the given adapter.
     */
    BaseLoadMoreModule a_(df<?, ?> baseQuickAdapter);
}
