/*
 * Stand-in for the audience tag SDK that app/tags/GlimrTagsProvider reaches through qa.* (no
 * artifact is served), not the real SDK: the listener for tag updates and errors.
 */
package qa;

import java.util.HashMap;

public interface a_2 {
    void a(HashMap<String, String> tags);

    void b(int code, String message);
}
