/*
 * Maps installed apps to stored ids. A list of id and package-name pairs is saved in Preferences
 * under "package_info_list", and getPackageIds returns the ids whose names match installed package
 * names. getPackageIdsArray then joins those ids into one comma-separated string.
 */
package com.ralvedor.common.models;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class PackageInfo {
    public long id;
    public String name;

    public static List<Long> getPackageIds() {
        PackageManager pm = CasesApplication.getContext().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<PackageInfo> infoList = Preferences.getList("package_info_list", PackageInfo.class);
        List<Long> ids = new ArrayList<>();
        if (infoList == null) {
            infoList = new ArrayList<>();
        }

        // A nested scan over installed apps and stored entries. Output follows installed-app
        // order, and a name repeated in the stored list adds its id more than once. With nothing
        // stored, the result is empty.
        for (ApplicationInfo packageInfo : packages) {
            for (PackageInfo info : infoList) {
                if (packageInfo.packageName.equals(info.name)) {
                    ids.add(info.id);
                }
            }
        }
        return ids;
    }

    /**
     * For example, matched ids 12 and 40 become "12,40". With no matches, an empty array is passed
     * to join.
     */
    public static String getPackageIdsArray() {
        List<Long> ids = getPackageIds();
        return PriceFormatter.join(ids.toArray(new Long[ids.size()]), ",");
    }

    /**
     * Writes the list that getPackageIds later reads back under the same key.
     */
    public static void savePackages(List<PackageInfo> packages) {
        Preferences.putObjectQuietly("package_info_list", packages);
    }

    @Override
    public String toString() {
        return "PackageInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
