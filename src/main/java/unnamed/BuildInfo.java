/*
 * Compile-time build constants: a release build with debug and test logging off, plus application
 * id, flavor and version values.
 */
package unnamed;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.mm.tongchengshanyue";
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLE_TEST_LOG = false;

    public static final String FLAVOR = "baidu";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.0.5";
}
