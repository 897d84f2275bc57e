package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of AddToLibraryClickListener.onClick for the around advice (as AspectJ weaving writes it). */
public class AddToLibraryClickClosure extends AroundClosure {
    public AddToLibraryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddToLibraryClickListener.ajc$by_closure1$com_teltavik_fiction_read_story_book_nreader_widget_view_AddToLibraryClickListener((AddToLibraryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
