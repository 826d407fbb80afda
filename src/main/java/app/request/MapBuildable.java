/*
 * Contract for objects that produce their content as an ordered map of strings to strings.
 */
package app.request;

import java.util.LinkedHashMap;

public interface MapBuildable {
    LinkedHashMap<String, String> build();
}
