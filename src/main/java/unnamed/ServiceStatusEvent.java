/*
 * Event carrying a type string and a query string, both set at construction and exposed only
 * through getters.
 */
package unnamed;

public class ServiceStatusEvent {
    String type;
    String query;

    public ServiceStatusEvent(String type, String query) {
        this.type = type;
        this.query = query;
    }

    public String getType() {
        return type;
    }

    public String getQuery() {
        return query;
    }
}
