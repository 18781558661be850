/*
 * getDeviceIds starts MdidSdkHelper with this object as its listener. The SDK later calls
 * OnSupport, which passes the OAID on to the updater given at construction.
 */
package com.cf.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the OAID. The updater gets an empty one when the device has none.
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnGotOAID(String oaId);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // The SDK's return code is only logged, under tag kk.
        Log.v("kk", "MdidSdkHelper.InitSdk " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // An unsupported device and a null supplier both give null, which the next step turns into
        // "".
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        if (listener != null) {
            listener.OnGotOAID(oaid == null ? "" : oaid);
        }
    }
}
