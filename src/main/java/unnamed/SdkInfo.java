/*
 * Gives a name and a numeric id that identify an SDK.
 */
package unnamed;

public interface SdkInfo {
    String getSdkName();
    int getSdkId();
}
