/*
 * Value object naming an ad slot by id, with a flag that makes RewardAdLoader send a request even
 * while one for that id is in flight. Equality and hashing use both fields. Instances come from
 * the constructor or the Companion factory.
 */
package app.discover.adapter;

import java.util.Objects;

public final class Poster {
    @org.jetbrains.annotations.NotNull()
    public static final Poster.Factory Companion = new Poster.Factory();
    @org.jetbrains.annotations.Nullable()
    private final Integer id;
    private boolean forceRequest;
    
    public Poster(@org.jetbrains.annotations.Nullable()
    Integer id, boolean forceRequest) {
        super();
        this.id = id;
        this.forceRequest = forceRequest;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final Integer getId() {
        return id;
    }
    
    public final boolean getForceRequest() {
        return forceRequest;
    }
    
    @java.lang.Override()
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Poster)) {
            return false;
        }
        Poster poster = (Poster) other;
        if (!Objects.equals(id, poster.id)) {
            return false;
        }
        return forceRequest == poster.forceRequest;
    }
    
    @java.lang.Override()
    public int hashCode() {
        // For id 7 and forceRequest true the hash is 7 * 31 + 1 = 218; a null id counts as 0.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        return result + (forceRequest ? 1 : 0);
    }
    
    @java.lang.Override()
    public String toString() {
        return "NPPoster(id=" + id + ", forceRequest=" + forceRequest + ")";
    }
    
    public static final class Factory {
        
        private Factory() {
            super();
        }
        
        /**
         * Bit 2 of mask selects the default, so forceRequest becomes false whatever value was
         * passed.
         */
        public static Poster create$default(Factory factory, int id, boolean forceRequest, int mask, Object marker) {
            return factory.create(id, (mask & 2) != 0 ? false : forceRequest);
        }
        
        /**
         * 创建一个NPPoster实例.
         *
         * @param id 广告位id
         * @param forceRequest 是否强制请求，默认为false
         */
        @org.jetbrains.annotations.NotNull()
        public final Poster create(int id, boolean forceRequest) {
            // The int id is boxed here, so posters made through the factory always have a non-null
            // id.
            return new Poster(id, forceRequest);
        }
    }
}
