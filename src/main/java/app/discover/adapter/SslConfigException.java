package app.discover.adapter;

import javax.net.ssl.SSLException;

/** A TrustMeta's key store could not be read or made into a socket factory. */
public class SslConfigException extends SSLException {
    public SslConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
