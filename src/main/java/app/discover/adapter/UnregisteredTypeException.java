/*
 * Runtime exception whose message names the class and asks whether that type and its delegate or
 * binder were registered; a null class fails the check first.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class UnregisteredTypeException extends RuntimeException {
  public UnregisteredTypeException(Class<?> clazz) {
    super(message(clazz));
  }

  private static String message(Class<?> clazz) {
    Intrinsics.checkNotNullParameter(clazz, "clazz");
    return "Have you registered the " + clazz.getName() + " type and its delegate or binder?";
  }
}
