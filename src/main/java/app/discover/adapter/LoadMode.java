/*
 * Names three loading modes: FullLoad, Stream and PartialLoad.
 */
package app.discover.adapter;

public enum LoadMode {
    FullLoad,
    Stream,
    PartialLoad
}
