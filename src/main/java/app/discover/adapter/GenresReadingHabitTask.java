package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.NPGenresReadingHabitFragment;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

public class GenresReadingHabitTask extends hli{
    public GenresReadingHabitTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        NPGenresReadingHabitFragment.handleClick((NPGenresReadingHabitFragment)state[0],(View)state[1],(hla)state[2]);
        return null;
    }
}
