// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final String slotId;

    public MediationBaseManager(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Every ad is served by "pangle" at an ecpm of "0".
     */
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo("pangle", slotId, "0");
    }
}
