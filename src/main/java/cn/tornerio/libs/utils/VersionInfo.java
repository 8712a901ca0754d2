/*
 * Reads the running app's own package metadata from PackageManager: its version name, its version
 * code, and an MD5 fingerprint of its signing certificates. Each Context method looks up
 * context.getPackageName(). The signature variant passes the fetched array to the Signature[]
 * overload, which does the hashing. Lookup failures are printed and returned as null, 0 or an
 * empty string rather than thrown.
 */
package cn.tornerio.libs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class VersionInfo {

    /**
     * 获得版本名称
     * @param context
     * @return
     */
    public static String getVersionName(Context context){
        // Stays null when the package lookup fails, so callers must handle a null name.
        String version = null;
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获得版本号
     * @param context
     * @return
     */
    public static int getVersionCode(Context context){
        // This 0 is what callers get when the lookup fails.
        int version = 0;
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获得签名的MD5值
     * @param context
     * @return
     */
    public static String signatureMD5(Context context){
        PackageInfo packageInfo = null;
        String md5 = null;
        try {
            // GET_SIGNATURES is required, or packageInfo.signatures is not filled in.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;

            md5 = signatureMD5(signs);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 返回签名的MD5值
     * @return
     */
    public static String signatureMD5(Signature[] signs){
        // Any exception during hashing leaves this empty string as the result.
        String str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // All signatures go into one digest in array order, so several signers give one
            // combined hash rather than one per certificate. A null array hashes empty input.
            if(null != signs){
                for(Signature sign : signs){
                    messageDigest.update(sign.toByteArray());
                }
            }

            str = SystemUtils.toHexString(messageDigest.digest());
        }catch (Exception e){
        }
        return str;
    }

}
