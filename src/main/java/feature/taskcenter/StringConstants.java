package feature.taskcenter;

import app.discover.adapter.ConstantsBase;
import app.discover.adapter.Decryptor;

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
        DEF_STR = Decryptor.decrypt("");
        Companion = new Companion();
        DEF_STR = Decryptor.decrypt("");
    }
}
