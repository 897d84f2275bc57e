package app.discover.adapter;

/** Request configuration. */
public interface RequestConfig {
  /**
   * Whether to use SSL.
   *
   * @return Boolean value of whether use SSL.
   */
  boolean isSecure();

  /**
   * Whether logging is enabled.
   *
   * @return Boolean value of whether enable log.
   */
  boolean isEnabled();

  /**
   * Provide current request tag
   *
   * @return Tag of the current request.
   */
  String getTag();
}
