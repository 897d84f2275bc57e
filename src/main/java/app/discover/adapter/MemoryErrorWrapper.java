package app.discover.adapter;

/** Carries an OutOfMemoryError met while listing the stats cache out of the worker as an unchecked exception. */
final class MemoryErrorWrapper extends RuntimeException {
}
