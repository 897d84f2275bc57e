/*
 * Uploader that hands each batch unchanged to SamplingUploader's static upload.
 */
package app.discover.adapter;

public class DefaultUploader implements Uploader {

    @Override
    public void upload(String tag, String data, UploadCallback callback) {
        SamplingUploader.upload(tag, data, callback);
    }

}
