package app.discover.adapter;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;

import java.util.List;

/** The onboarding genres grid and the presenter that loads it. */
public interface OrganicGenresContract {
    interface View extends BaseView {
        /**
         * genres is null when the load failed and empty when the server had none. landingPageText
         * is the server's text for the page that follows.
         */
        void showOrganicGenres(List<NpGenres> genres, String landingPageText);
    }

    interface Presenter {
        /** Loads the genres again; what a presenter adds runs after this. */
        default void refresh() {
        }
    }
}
