/*
 * Stand-in backend (see BackendServer): the app's common config. It carries the dialog the home
 * screen offers, from the data set.
 */
package stubserver;

import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;

final class ConfApi {

    private ConfApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/conf/global_conf", Envelope.DATA, ConfApi::common);
    }

    /** As RCommonConf reads it: welcom_dialog (HomeDialogData). */
    private static Object common(Call c) {
        return Json.obj("welcom_dialog", c.state.lib.homeDialog);
    }
}
