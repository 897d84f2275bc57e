package com.fenreto.proto;

/**
 * The push message protocol's custom data: the kind of action a push carries. Only the action
 * types that the app reads are here.
 */
public final class PushProto {
    private PushProto() {
    }

    public static final class AndroidCustomData {
        private AndroidCustomData() {
        }

        public static final class Action {
            private Action() {
            }

            public enum ActionType {
                /** The push opens a web page (its URL travels beside the push's meta). */
                WEBVIEW(1);

                private final int number;

                ActionType(int number) {
                    this.number = number;
                }

                public int getNumber() {
                    return number;
                }
            }
        }
    }
}
