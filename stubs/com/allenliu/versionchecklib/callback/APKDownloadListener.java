package com.allenliu.versionchecklib.callback;

import java.io.File;

/**
 * Stand-in for AllenVersionChecker's APKDownloadListener (the library is not served):
 * progress and outcome of the APK download, on the main looper.
 */
public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
