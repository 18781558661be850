/*
 * Static lookups used for device info and SDK setup: the version name, the channel id resource, a
 * local IPv4 address, and a string resource found by name at run time.
 */
package com.cf.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.tmgp.xinhuluwa.dsaibang.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class H5Utils {

    /**
     * The app's version name, or "" when the package can't be read.
     */
    public static String getAgent(Context context) {
        try {
            // MainActivityTest expects "1.0.0" here, sent as the agent.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The channel id, from the string resource channel_id.
     */
    public static String getId(Context context) {
        return context.getString(R.string.channel_id);
    }

    /**
     * The first non-loopback IPv4 address of the network interfaces, or "" when there is none.
     */
    public static String getIPAddress(Context context) throws SocketException {
        // Interfaces and their addresses are walked in the order the system lists them, and the
        // first match wins. IPv6 and loopback addresses are passed over, so a device with only a
        // loopback interface gets "".
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    /**
     * The text of the string resource with the given name, or "" when there is none.
     */
    public static String getXmlInt(Context context, String name) {
        // getIdentifier returns 0 when no string resource has that name. That case maps to ""
        // instead of reaching getString, which would throw for id 0.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
