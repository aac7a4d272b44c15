/*
 * Stand-in for the audience tag SDK that app/tags/GlimrTagsProvider reaches through qa.* (no
 * artifact is served), not the real SDK: a tag store that knows no tags here, so it stores none
 * and never calls its listener.
 */
package qa;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private a_2 listener;

    public static b_2 m() {
        return INSTANCE;
    }

    // The tags as a list: one entry per stored tag.
    public static List<String> mapToArrayList(Map<String, String> tags) {
        return new ArrayList<>(tags.keySet());
    }

    public void n(Context context, String token) {
    }

    public void u(int updateMode) {
    }

    public void v(a_2 listener) {
        this.listener = listener;
    }

    // Would fetch tags for the device; the stand-in has none to deliver.
    public void l() {
    }

    // The stored tags, none here.
    public HashMap<String, String> h() {
        return null;
    }
}
