package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the SMS SDK's contact filter: picks the hashed contacts that are to be kept.
 */
public interface ContactFilter {
    ArrayList<HashMap<String, Object>> filter(ArrayList<HashMap<String, Object>> contacts);
}
