package feature.taskcenter;

import app.discover.adapter.CompatService;

/**
 * The resident service of the keep-alive configuration, started when the application is created.
 */
public final class KeepAliveService extends CompatService {
}
