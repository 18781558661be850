// Stand-in for the MSA device-id SDK, written for this project: only the members the app calls.
// This machine has no OAID provider, so it answers unsupported unless a test's own call gave it
// an id through setTestOaid.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /**
     * InitSdk's code when the listener has been called.
     */
    public static final int INIT_OK = 0;

    /**
     * InitSdk's code when there was no listener to answer.
     */
    public static final int INIT_ERROR_NO_LISTENER = -1;

    private static final String TAG = "MdidSdkHelper";

    private static volatile String testOaid;

    private MdidSdkHelper() {
    }

    /**
     * Calls listener.OnSupport on the calling thread before returning: unsupported with an empty
     * OAID, or supported with the id a test set. Returns INIT_OK then, or INIT_ERROR_NO_LISTENER
     * when listener is null.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener == null) {
            return INIT_ERROR_NO_LISTENER;
        }
        String oaid = testOaid;
        boolean supported = oaid != null;
        if (isLogOn) {
            Log.i(TAG, "InitSdk supported=" + supported);
        }
        // The MSA SDK may deliver OnSupport later on another thread, but this stub always calls it
        // before InitSdk returns.
        listener.OnSupport(supported, new Supplier(supported, supported ? oaid : ""));
        return INIT_OK;
    }

    /**
     * For tests only: the OAID later InitSdk calls report as supported; null resets to
     * unsupported.
     */
    public static void setTestOaid(String oaid) {
        testOaid = oaid;
    }

    private static final class Supplier implements IdSupplier {

        private final boolean supported;

        private final String oaid;

        Supplier(boolean supported, String oaid) {
            this.supported = supported;
            this.oaid = oaid;
        }

        @Override
        public boolean isSupported() {
            return supported;
        }

        @Override
        public String getOAID() {
            return oaid;
        }
    }
}
