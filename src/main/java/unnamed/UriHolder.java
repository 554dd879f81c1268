/*
 * Holds one uri string, set by the constructor and read or replaced through public accessors.
 */
package unnamed;

public class UriHolder {
    public UriHolder(String uri) {
        this.uri = uri;
    }

    public String uri ;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
