/*
 * Reads the installed package's versionName from the PackageManager, using the app's own package
 * name. It returns an empty string if that package's info cannot be found.
 */
package ir.calritia.bimehyaar.MainClasses;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed package's versionName (read as version or getVersion()). */
public class GetAppVersion {
    private final Context context;

    public GetAppVersion(Context context) {
        this.context = context;
    }

    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
