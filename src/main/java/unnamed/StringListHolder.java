/*
 * Holds a list of strings by reference in a public field; the constructor stores the given list
 * itself, not a copy.
 */
package unnamed;

import java.util.List;

public class StringListHolder {
    public List<String> list;
    public StringListHolder(List<String> list) {
        this.list = list;
    }
}
