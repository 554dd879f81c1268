package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Stand-in for the MobTools reflection helper: classes are imported by full name and then created
 * by their simple name with the constructor that takes the given arguments.
 */
public class ReflectUtils {

    private static final HashMap<String, Class<?>> imported = new HashMap<String, Class<?>>();

    public static synchronized void importClass(String className) throws ClassNotFoundException {
        Class<?> cls = Class.forName(className);
        imported.put(cls.getSimpleName(), cls);
    }

    public static Object newInstance(String simpleName, Object... args) throws Exception {
        Class<?> cls;
        synchronized (ReflectUtils.class) {
            cls = imported.get(simpleName);
        }
        if (cls == null) {
            throw new ClassNotFoundException(simpleName + " is not imported");
        }
        for (Constructor<?> constructor : cls.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == args.length && accepts(types, args)) {
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(simpleName + " has no constructor for these arguments");
    }

    /**
     * A primitive parameter takes any argument here; the constructor call checks it.
     */
    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
