/*
 * Holds shared folder locations under external storage and the ad frequency used by the image
 * grid.
 */
package app.status;

import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * statusPath and statusPathCopy build the same string, so statusDir and statusDirCopy name one
     * folder.
     */
    public static String statusPath = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_PICTURES+"/WhatsApp Status";
    public static String statusPathCopy = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_PICTURES+"/WhatsApp Status";
    public static File statusDir = new File(statusPath);
    public static File statusDirCopy = new File(statusPathCopy);
    public static File whatsAppStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
    public static File businessStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses");

    /**
     * With 5, ImageAdapter tries an ad at click counts 0, 5 and 10, which are the 1st, 6th and
     * 11th clicks. A value of zero would throw ArithmeticException.
     */
    public static int adInterval = 5;

    public static String privacyPolicyUrl = "https://policy.example/privacy-and-policy-for-save-status-app.html";
}
