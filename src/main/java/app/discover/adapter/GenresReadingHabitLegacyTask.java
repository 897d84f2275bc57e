package app.discover.adapter;

import android.view.View;

import feature.taskcenter.GenresResultActivity;
import app.discover.adapter.hla;
import app.discover.adapter.hli;

public class GenresReadingHabitLegacyTask extends hli{

    public GenresReadingHabitLegacyTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        GenresResultActivity.handleClick((GenresResultActivity)state[0],(View)state[1],(hla)state[2]);
        return null;
    }
}
