/*
 * Reads one text file from the app's assets and returns its whole content as a single string. If
 * the asset cannot be opened or read, the result is null.
 */
package app.discover.adapter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

public final class AssetReader implements NameProvider {

    @Override
    public String getName(Context context) {
        // result stays null on any open or read failure, so callers of getName must handle a null
        // return.
        BufferedReader bufferedReader = null;
        String result = null;
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        InputStream openStream = null;
        try {
            openStream = context.getAssets().open(StringDecryptor.decrypt(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream inputStream = openStream;
        if (inputStream != null) {
            InputStreamReader inputStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(openStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer();
                // readLine strips line terminators and the buffer adds no separator, so a file
                // with lines "a" and "b" yields "ab". The loop stops when readLine returns null at
                // end of stream.
                String sCurrentLine = bufferedReader.readLine();
                while (true) {
                    boolean z = true;
                    if (sCurrentLine != null) {
                        z = false;
                    }
                    if (z) {
                        break;
                    }
                    stringBuffer.append(sCurrentLine);
                    sCurrentLine = bufferedReader.readLine();
                }
                result = stringBuffer.toString();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            } finally {
                // Closes the asset stream first and then each wrapper. Each close has its own try,
                // so a failing close does not stop the later ones.
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
