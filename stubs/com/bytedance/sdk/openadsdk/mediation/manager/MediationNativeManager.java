// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {

    public MediationNativeManager(String slotId) {
        super(slotId);
    }

    /**
     * Feed ads of this stand-in are always express-rendered.
     */
    public boolean isExpress() {
        return true;
    }
}
