/*
 * Declares a final subclass of CompatService that adds no members of its own.
 */
package feature.taskcenter;

import app.discover.adapter.CompatService;

public final class ReaderStub extends CompatService {
}
