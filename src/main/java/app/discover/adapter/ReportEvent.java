/*
 * Holds the values describing one reported event, assembled with the nested Builder. The
 * ReportEvent constructor copies each Builder value into its own final fields, so later changes to
 * that Builder leave an event already built unchanged; toBuilder goes the other way to make an
 * edited copy. Only path, action, eventType, pageName, tag, remark and position have setters, so
 * the other fields keep their Builder defaults, or values copied from an existing event.
 */
package app.discover.adapter;

import android.view.View;

/**
 * 上报事件参数，通过 Builder 构建
 */
public final class ReportEvent {

    private final View view;
    private final String path;
    private final String action;
    private final String eventType;
    private final String pageName;
    /**
     * Boxed but filled from a primitive, so it is never null.
     */
    private final Boolean visible;
    private final Long durationMs;
    private final Long startTime;
    private final String referer;
    private final String extra;
    private final String source;
    private final String tag;
    private final String remark;
    private final String sortKey;
    /**
     * Null only when a Builder was given null through setPosition or withPosition.
     */
    private final Integer position;
    /**
     * Kept alongside the copied fields; the getters read the copies, not this Builder.
     */
    private final ReportEvent.Builder builder;

    /**
     * The builder must not be null, since the first getter call dereferences it.
     */
    public ReportEvent(Builder builder) {
        this.builder = builder;
        this.view = this.builder.getView();
        this.path = this.builder.getPath();
        this.action = this.builder.getAction();
        this.eventType = this.builder.getEventType();
        this.pageName = this.builder.getPageName();
        // Builder.isVisible returns a primitive boxed here; with no setter for it, the value is
        // false for every event built here.
        this.visible = this.builder.isVisible();
        this.durationMs = builder.getDurationMs();
        this.startTime = builder.getStartTime();
        this.referer = builder.getReferer();
        this.extra = builder.getExtra();
        this.source = builder.getSource();
        this.tag = builder.getTag();
        this.remark = builder.getRemark();
        this.sortKey = builder.getSortKey();
        this.position = builder.getPosition();
    }

    public final View getView() {
        return this.view;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final Boolean isVisible() {
        return this.visible;
    }

    public final Long getDurationMs() {
        return this.durationMs;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final String getReferer() {
        return this.referer;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getSortKey() {
        return this.sortKey;
    }

    public final Integer getPosition() {
        return this.position;
    }

    /**
     * An event with all Builder defaults: null strings and view, zero duration, start time and
     * position, visible false.
     */
    public ReportEvent() {
        this(new ReportEvent.Builder());
    }

    /**
     * Each call returns a new Builder seeded from this event, leaving this event unchanged.
     */
    public final Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * 构建类
     */
    public static final class Builder {

        private View view;
        private boolean visible;
        private String path;
        private String action;
        private String eventType;
        private String pageName;
        private String referer;
        private String extra;
        private String source;
        private String tag;
        private String remark;
        private String sortKey;
        /**
         * durationMs and startTime have no setter, so they stay 0; position changes only through
         * setPosition or withPosition, which accept null.
         */
        private Long durationMs = 0L;
        private Long startTime = 0L;
        private Integer position = 0;

        public Builder() {

        }

        public final View getView() {
            return view;
        }

        public final String getPath() {
            return path;
        }

        /**
         * Plain setters return nothing; the with methods below are the chaining form.
         */
        public final void setPath(String path) {
            this.path = path;
        }

        public final void setAction(String action) {
            this.action = action;
        }

        public final String getAction() {
            return action;
        }

        public final String getEventType() {
            return eventType;
        }

        public final void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public final void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public final String getPageName() {
            return this.pageName;
        }

        public final boolean isVisible() {
            return visible;
        }

        public final Long getDurationMs() {
            return durationMs;
        }

        public final Long getStartTime() {
            return startTime;
        }

        public final String getReferer() {
            return referer;
        }

        public final void setTag(String tag) {
            this.tag = tag;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getExtra() {
            return extra;
        }

        public final String getSource() {
            return source;
        }

        public final void setRemark(String remark) {
            this.remark = remark;
        }

        public final String getRemark() {
            return this.remark;
        }

        public final String getSortKey() {
            return sortKey;
        }

        public final Integer getPosition() {
            return position;
        }

        public final void setPosition(Integer position) {
            this.position = position;
        }

        /**
         * Copies every field of the given event except visible, which keeps its false default; the
         * chained this() call runs the field defaults first.
         */
        public Builder(ReportEvent builder) {
            this();
            this.view = builder.getView();
            this.path = builder.getPath();
            this.action = builder.getAction();
            this.eventType = builder.getEventType();
            this.pageName = builder.getPageName();
            this.durationMs = builder.getDurationMs();
            this.startTime = builder.getStartTime();
            this.referer = builder.getReferer();
            this.extra = builder.getExtra();
            this.source = builder.getSource();
            this.tag = builder.getTag();
            this.remark = builder.getRemark();
            this.sortKey = builder.getSortKey();
            this.position = builder.getPosition();
        }

        /**
         * Each with method calls the matching setter and returns this, so calls chain, e.g. new
         * Builder().withPath(p).withPosition(2).build().
         */
        public final Builder withPath(final String path) {
            this.setPath(path);
            return this;
        }

        public final Builder withAction(final String action) {
            this.setAction(action);
            return this;
        }

        public final Builder withEventType(final String eventType) {
            this.setEventType(eventType);
            return this;
        }

        public final Builder withPageName(final String pageName) {
            this.setPageName(pageName);
            return this;
        }

        public final Builder withTag(final String tag) {
            this.setTag(tag);
            return this;
        }

        public final Builder withRemark(final String remark) {
            this.setRemark(remark);
            return this;
        }

        public final Builder withPosition(final Integer position) {
            this.setPosition(position);
            return this;
        }

        /**
         * Each call makes a new event from the current values, so one Builder can produce several
         * events with different settings.
         */
        public final ReportEvent build() {
            return new ReportEvent(this);
        }
    }
}
