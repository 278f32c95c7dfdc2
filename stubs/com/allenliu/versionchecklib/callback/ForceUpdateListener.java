package com.allenliu.versionchecklib.callback;

/**
 * Stand-in for AllenVersionChecker's ForceUpdateListener (the library is not served):
 * called when a forced update is declined.
 */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
