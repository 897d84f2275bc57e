/*
 * Holds one process-wide registry, created when RegistryHolder is first used, that stores a
 * provider and a handler starting as DefaultProvider and DefaultHandler. Static getters read the
 * holder's instance, and the setters replace either value on the object returned by getInstance.
 */
package app.discover.adapter;

public class ServiceRegistry {
    private DeviceInfo3 provider = new DefaultProvider();
    private Preferences handler = new DefaultHandler();

    static class RegistryHolder {
        private static ServiceRegistry INSTANCE = new ServiceRegistry();

        RegistryHolder() {
        }
    }

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    public static DeviceInfo3 getProvider() {
        return RegistryHolder.INSTANCE.provider;
    }

    public static Preferences getHandler() {
        return RegistryHolder.INSTANCE.handler;
    }

    /**
     * Returns true only when ContextHolder has a context and the provider's class is something
     * other than DefaultProvider.
     */
    public static boolean isDefaultProvider() {
        if (!ContextHolder.hasContext() || DefaultProvider.class == RegistryHolder.INSTANCE.provider.getClass()) {
            return false;
        }
        return true;
    }

    public void setProvider(DeviceInfo3 provider2) {
        this.provider = provider2;
    }

    public void setHandler(Preferences handler2) {
        this.handler = handler2;
    }

    public static void init() {
        SdkInitializer.initialize();
    }
}
