package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresConfigResponse;

/** The view a HabitConfigPresenter hands the loaded habit config to. */
public interface HabitConfigContract {

    interface View extends BaseView {
        /** The habit config, or null when the load failed or brought none. */
        void showHabitConfig(GenresConfigResponse config);
    }
}
