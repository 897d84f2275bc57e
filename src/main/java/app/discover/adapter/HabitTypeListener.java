package app.discover.adapter;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NPHabitType;

/** Hears a tap on a reading-habit row of HabitTypeAdapter; the listener owns the selection. */
public interface HabitTypeListener {
    void onHabitSelected(NPHabitType habitType);
}
