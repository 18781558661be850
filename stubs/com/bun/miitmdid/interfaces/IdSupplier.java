// Stand-in for the MSA device-id SDK, written for this project: only the members the app calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
