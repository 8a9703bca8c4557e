/*
 * Reads device identifiers through the application from IndexConfig. Each getter turns a null
 * result or a RuntimeException into "". IMEI and IMSI go through telephony(), which gives null
 * without READ_PHONE_STATE. getUUIDMD5 builds a stable hash from the Android ID and the build
 * fingerprint.
 */
package com.jalvedex.tcxm.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.jalvedex.tcxm.IndexConfig;

import java.util.UUID;

/**
 * Device ids. Each answers "" where Android gives none or a permission is missing.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class PhoneUtil {

    /**
     * 由 AndroidID 和系统指纹得出的 UUID 的 MD5
     */
    public static String getUUIDMD5() {
        String androidId = getAndroidID();
        // Without an Android ID there is no hash, rather than a hash of the fingerprint alone.
        if (androidId.isEmpty()) {
            return "";
        }
        // nameUUIDFromBytes is deterministic, so the same ID and fingerprint always give the same
        // UUID. The MD5 of its 36-character text is 32 hex characters, and it changes whenever the
        // fingerprint changes, such as after a system update.
        return MD5Utils.encrypt(UUID.nameUUIDFromBytes((androidId + Build.FINGERPRINT).getBytes()).toString());
    }

    public static String getIMEI() {
        TelephonyManager tm = telephony();
        try {
            // A null manager means the phone-state permission is missing.
            return tm == null ? "" : notNull(tm.getDeviceId());
        } catch (RuntimeException e) {
            // Android 10+ refuses it to ordinary apps.
            return "";
        }
    }

    public static String getIMSI() {
        TelephonyManager tm = telephony();
        try {
            return tm == null ? "" : notNull(tm.getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidID() {
        try {
            return notNull(Settings.Secure.getString(IndexConfig.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (RuntimeException e) {
            return "";
        }
    }

    // getConnectionInfo or the service lookup can fail, so the catch covers the whole lookup.
    public static String getAdresseMAC() {
        try {
            WifiManager wm = (WifiManager) IndexConfig.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = notNull(wm.getConnectionInfo().getMacAddress());
            // Android 6+ hands every app this placeholder instead of the real address.
            return "02:00:00:00:00:00".equals(mac) ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        Context context = IndexConfig.getInstance();
        // The permission is checked before the manager is fetched, so callers see null instead of
        // a SecurityException later.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // Lets each getter promise a non-null String.
    private static String notNull(String s) {
        return s == null ? "" : s;
    }
}
