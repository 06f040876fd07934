/*
 * Stand-in for react-native-image-colors' options: the fallback colour, request headers for
 * remote images and the spacing of the pixels averaged.
 */
package com.reactnativeimagecolors;

import java.util.Map;

public class Config {
    private final String fallback;
    private final Map<String, String> headers;
    private final int pixelSpacing;

    public Config(String fallback, Map<String, String> headers, int pixelSpacing) {
        this.fallback = fallback;
        this.headers = headers;
        this.pixelSpacing = pixelSpacing;
    }

    public String getFallback() {
        return fallback;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getPixelSpacing() {
        return pixelSpacing;
    }
}
