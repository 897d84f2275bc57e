package app.discover.adapter;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/**
 * Static helper that passes each string to one shared StringFogImpl XOR decryptor with a fixed
 * key.
 */
public final class StringDecryptor {

    private static final StringFogImpl decryptor = new StringFogImpl();

    public static String decrypt(String data){
        return decryptor.decrypt(data, "bac58e9ac785d5f0");
    }

}
