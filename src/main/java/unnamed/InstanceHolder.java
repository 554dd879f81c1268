/*
 * Lazily creates one InstanceHolder on the first getInstance call and returns that same object on
 * every later call.
 */
package unnamed;

public class InstanceHolder {

    public static InstanceHolder instance = null;

    public static InstanceHolder getInstance(){
        if(instance == null){
            instance = new InstanceHolder();
        }
        return instance;
    }

}
