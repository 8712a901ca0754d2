// Stand-in for the Hyphenate SDK's PathUtil: where the call stand-in puts call recordings.
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return instance;
    }

    /** A "video" folder in the temporary directory, which is the app's cache folder on Android. */
    public File getVideoPath() {
        return new File(System.getProperty("java.io.tmpdir"), "video");
    }
}
