package app.discover.adapter;

/**
 * The user's ad consent as the host app hands it to the ad code (AppState.consentState): status 0 is
 * non-personalised ads only, 1 is personalised ads allowed; the default ad-block status goes into the consent report.
 */
public interface ConsentState {
    int getStatus();

    Integer getDefaultAdBlockStatus();
}
