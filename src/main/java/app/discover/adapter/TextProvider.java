/*
 * One-method interface for an item that supplies a label string.
 */
package app.discover.adapter;

public interface TextProvider {

  public String getLabel();
}
