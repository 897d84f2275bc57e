/*
 * Wraps file stream construction for the "bolts" source: each static method logs a debug line
 * naming its own signature, opens the requested stream, and hands it with its path to
 * CreativeInfoManager before returning. Output streams are replaced by whatever
 * CreativeInfoManager.a returns, while the input stream is passed along and returned unchanged.
 * The CustomFileOutputStream variant skips CreativeInfoManager entirely.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.discover.adapter.CustomFileOutputStream;

public class BoltsFilesBridge {
            public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
                Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The stream returned is the result of CreativeInfoManager.a, not necessarily the
                // one opened above; a missing or unwritable file throws FileNotFoundException
                // before that call.
                return CreativeInfoManager.a("bolts", file.getPath(), fileOutputStream);
            }

            public static CustomFileOutputStream lp_pc_zs_pu_vrj_fileOutputStreamCtor(File file, String str) throws FileNotFoundException {
                Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->lp_pc_zs_pu_vrj_fileOutputStreamCtor(Ljava/io/File;Ljava/lang/String;)Llp/pc/zs/pu/vrj;");
                return new CustomFileOutputStream(file, str);
            }
    public static FileOutputStream fileOutputStreamCtor(String name) throws FileNotFoundException {
        Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        FileOutputStream fileOutputStream = new FileOutputStream(name);
        return CreativeInfoManager.a("bolts", name, fileOutputStream);
    }
    public static FileInputStream fileInputStreamCtor(String name) throws FileNotFoundException {
        Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        FileInputStream fileInputStream = new FileInputStream(name);
        // The return value is ignored here, so the caller always gets the stream created above.
        CreativeInfoManager.a("bolts", fileInputStream, name);
        return fileInputStream;
    }

    }
