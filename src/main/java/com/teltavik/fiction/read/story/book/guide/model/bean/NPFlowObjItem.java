package com.teltavik.fiction.read.story.book.guide.model.bean;

/** One choice on a guide page (a preference tag): its name and whether the reader has ticked it. */
public final class NPFlowObjItem {
    private final String name;
    private boolean checked;

    public NPFlowObjItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public final String getName() {
        return name;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
