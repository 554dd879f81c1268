/*
 * Plain holder of three fields, each null until its setter runs. value is typed Object, so readers
 * cast it back to whatever type was stored.
 */
package unnamed;

/**
 * One choice of a SwipeSelector: the value it stands for, and the title and optional description
 * shown on its page.
 */
public class SwipeItem {
    private Object value;
    private String title;
    private String description;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
