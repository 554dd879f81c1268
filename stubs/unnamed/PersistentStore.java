package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Stand-in for the MobTools key-value file: serializable values under string keys, kept in a file
 * of the app's files folder and written on each change.
 */
public class PersistentStore {

    private final Context context;
    private File file;
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public PersistentStore(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void open(String name) {
        file = new File(context.getFilesDir(), "mob_" + name);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values = (HashMap<String, Object>) in.readObject();
            } catch (Exception e) {
                values = new HashMap<String, Object>();
            }
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) throws Exception {
        values.put(key, value);
        save();
    }

    public void remove(String key) throws Exception {
        values.remove(key);
        save();
    }

    private void save() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        }
    }
}
