// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Returns the text itself: no other language is loaded here.
     */
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
