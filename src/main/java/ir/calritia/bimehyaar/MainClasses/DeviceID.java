/*
 * Picks one identifier for the device. getDeviceID uses the Wi-Fi MAC address and falls back to
 * the IMEI only when the MAC comes back empty, so its result may also be "not_found".
 */
package ir.calritia.bimehyaar.MainClasses;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Ids of this device: the Wi-Fi MAC address ("" when unknown), the IMEI ("not_found" when
 * unknown) and the device id, which is the MAC address, else the IMEI.
 */
public class DeviceID {
    private final Context context;

    public DeviceID(Context context) {
        this.context = context;
    }

    public String getMacAddress() {
        try {
            // Only the interface named wlan0, in any letter case, is read, and the first match
            // returns. No match, or any exception while listing interfaces, ends in "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two upper-case hex digits, with a colon before every byte but
                // the first. For example, the bytes 0x02 and 0x1A give 02:1A.
                for (byte b : mac) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public String getUniqueIMEIId() {
        try {
            // Without READ_PHONE_STATE nothing is queried. Android 8 and later use getImei, and
            // older versions use getDeviceId.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
                if (imei != null && !imei.isEmpty()) return imei;
            }
        } catch (Exception ignored) {
        }
        return "not_found";
    }

    public String getDeviceID() {
        String mac = getMacAddress();
        return mac.isEmpty() ? getUniqueIMEIId() : mac;
    }
}
