package feature.taskcenter;

import app.discover.adapter.CompatService;

/**
 * The service of the keep-alive assistant entry.
 */
public final class ReaderStubJk extends CompatService {
}
