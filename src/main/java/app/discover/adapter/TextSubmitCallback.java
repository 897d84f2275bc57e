/*
 * Declares a single callback that receives the submitted text as a String.
 */
package app.discover.adapter;

public interface TextSubmitCallback {
    void onTextSubmit(String content);
}
