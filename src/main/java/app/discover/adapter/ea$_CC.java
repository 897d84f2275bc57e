package app.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public final class ea$_CC {
    /**
     * Static default for ea.a_. _this is unused, and every call creates a new BaseLoadMoreModule.
     */
    public static BaseLoadMoreModule $default$a_(ea _this, BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
