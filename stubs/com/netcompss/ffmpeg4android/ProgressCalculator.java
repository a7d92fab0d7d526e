// Stand-in for ffmpeg4android (not served): a small working replacement written from this app's calls.
package com.netcompss.ffmpeg4android;

/** Watches the vk.log of a running command. The app only creates it. */
public class ProgressCalculator {
    private final String vkLogPath;

    public ProgressCalculator(String vkLogPath) {
        this.vkLogPath = vkLogPath;
    }
}
