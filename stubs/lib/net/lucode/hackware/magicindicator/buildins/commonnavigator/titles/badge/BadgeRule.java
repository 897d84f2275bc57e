// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by the registry): a badge's place on one
// axis: an anchor on the title's content plus an offset in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
    private final BadgeAnchor anchor;
    private final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
