/*
 * Public entry points that start one background ReportTask per call, with report type 1 or 2.
 */
package app.discover.adapter;

public class TaskLauncher {

    /**
     * Must be called on a thread where AsyncTask can start; results reach the listener in
     * onPostExecute.
     */
    public static void sendReport(RequestParams params, ActiveResultListener listener) {
        final ReportTask task = new ReportTask(params, listener, 1);
        task.execute();
    }


    public static void sendAlert(RequestParams params, ActiveResultListener listener) {
        final ReportTask task = new ReportTask(params, listener, 2);
        task.execute();
    }

}
