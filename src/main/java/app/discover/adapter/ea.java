package app.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public interface ea {

    /**
     * The default body lives in ea$_CC and builds a new BaseLoadMoreModule from the given adapter.
     */
    BaseLoadMoreModule a_(BaseQuickAdapter<?, ?> baseQuickAdapter);
}
