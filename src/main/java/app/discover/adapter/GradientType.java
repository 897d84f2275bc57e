/*
 * Enumerates the two gradient shapes, linear and radial.
 */
package app.discover.adapter;

public enum GradientType {
    LINEAR,
    RADIAL
}
