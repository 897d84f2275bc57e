package com.teltavik.fiction.read.story.book.widget.report;

/**
 * One report reason offered by NPReportDialog: its id (sent as the reason tag), its title and
 * whether the user has picked it.
 */
public final class NPReport {
    private final String id;
    private final String title;
    private boolean selected;

    public NPReport(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
