package com.dallelix.testkz.model;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores objects with Java serialization in the app's private files, one file per key.
 */
public class FileManager {

    public static final String STATISTIC = "statistic";

    public static void saveObject(Context context, String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default when nothing is stored under the key or it cannot be read.
     */
    public static Object loadObject(Context context, String key, Object defaultObject) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        } catch (Exception e) {
            return defaultObject;
        }
    }
}
