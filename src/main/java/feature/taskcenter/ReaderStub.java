package feature.taskcenter;

import app.discover.adapter.ReaderStubBase;

public final class ReaderStub extends ReaderStubBase {
}
