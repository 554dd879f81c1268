/*
 * Wraps one string, named json, in a public mutable field; nothing here parses it.
 */
package unnamed;

public class JsonHolder {
    public String json;
    public JsonHolder(String json) {
        this.json = json;
    }
}
