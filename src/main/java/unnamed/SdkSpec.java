/*
 * Gives a name and a numeric id that identify a spec.
 */
package unnamed;

public interface SdkSpec {
    String getSpecName();
    int getSpecId();
}
