package app.discover.adapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in files under the tracked application's files folder.
 */
public class ObjectStore {

    private static File fileFor(String name) {
        if (AppLifecycleMonitor.application == null || name == null || name.isEmpty()) {
            return null;
        }
        return new File(AppLifecycleMonitor.application.getFilesDir(), name);
    }

    public static Object load(String name) {
        File file = fileFor(name);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            DebuggableLog.log(ObjectStore.class.getSimpleName(), String.valueOf(e));
            return null;
        }
    }

    public static boolean save(String name, Object value) {
        File file = fileFor(name);
        if (file == null) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            DebuggableLog.log(ObjectStore.class.getSimpleName(), String.valueOf(e));
            return false;
        }
    }
}
