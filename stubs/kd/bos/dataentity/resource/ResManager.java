// Stand-in for the host platform: it has no language packs, so the text comes back as it is.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String system) {
        return text;
    }
}
