/*
 * Holds server address prefixes and tab tags as fixed constants, and the private constructor stops
 * instances. BASE_URL and BASE_SERVICE_URL are identical and end partway through a name, so
 * callers add a suffix. WEB_URL ends with a question mark so parameters can follow.
 */
package com.dalrevex.hardware.config;

public class Constant {

    /**
     * Same value as Config.LOG_FILE, kept as a separate field.
     */
    public static final String LOG_FILE = "crash";

    public static final String BASE_URL = "http://192.168.0.108:8080/marketing/app/appClientAction_";
    public static final String WEB_URL = "http://192.168.0.108:8080/marketing/app/appClientAction_webviewBuilding?";

    public static final String BASE_SERVICE_URL = "http://192.168.0.108:8080/marketing/app/appClientAction_";

    public static final String TAB_TAG_HOME = "Home";

    public static final String TAB_TAG_XIAOGUO = "Xiaoguo";

    public static final String TAB_TAG_SHIJING = "Shijing";

    public static final String TAB_TAG_JIEGOU = "Jiegou";

    public static final String TAB_TAG_PERSONAL = "Personal";


    public static final int GOHOME = 0;

    public static final int REBACK = 1;

    public static final String TAB_TAG_CATEGORY = "Category";

    public static final String TAB_TAG_SUBJECT = "Subject";


    public static final String TAB_TAG_SERVICE = "Service";

    private Constant() {
    }
}
