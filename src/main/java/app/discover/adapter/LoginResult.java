/*
 * The three outcomes a login attempt can report: success, failure, cancel.
 */
package app.discover.adapter;

public enum LoginResult {
   ON_LOGIN_SUCCESS,
   ON_LOGIN_FAILED,
   ON_LOGIN_CANCEL
}
