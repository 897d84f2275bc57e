/*
 * Sends one tagged, serialised batch and reports the outcome through UploadCallback.
 */
package app.discover.adapter;

public interface Uploader {

    void upload(String tag, String data, UploadCallback callback);

}
