package app.discover.adapter;

final class ManagerInitializer extends Lambda<LibraryAdder> implements Function0<LibraryAdder> {
    public static final ManagerInitializer INSTANCE;

    @Override
    public final LibraryAdder invoke() {
        return new LibraryAdder();
    }
    ManagerInitializer() {
        super(0);
    }

    static {
        INSTANCE = new ManagerInitializer();
    }
}
