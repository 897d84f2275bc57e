package app.discover.adapter;

/**
 * What a discover screen hands a waterfall module besides its module listener
 * (WaterFallAdapter passes it on to NPV3WaterFallView as given; no caller asks anything of it).
 */
public interface WaterFallListener {
}
