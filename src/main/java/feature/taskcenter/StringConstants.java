package feature.taskcenter;

import app.discover.adapter.ConstantsBase;
import app.discover.adapter.StringDecryptor;

/**
 * Класс с зашифрованной строковой константой
 */
public final class StringConstants extends ConstantsBase {

    private static String DEF_STR;
    
    public static final Companion Companion;

    public static final class Companion {
        private Companion() {
        }
    }
    
    static {
        DEF_STR = StringDecryptor.decrypt("");
        Companion = new Companion();
        DEF_STR = StringDecryptor.decrypt("");
    }
}
