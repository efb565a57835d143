/*
 * Holds the app's shared string constants: the web and API hosts, relative request paths for
 * sign-in, registration, verification codes, password recovery and identity checks, preference
 * file names, and the keys under which session and profile values are stored.
 */
package com.quavazo.checkpaytreasure.common;

public class Constant {

    public final static  String  WebHost = "http://web.example";
     /**
      * Ends with a slash while the RequestUrl paths start without one, so joining them by plain
      * concatenation gives a single separator.
      */
     public final static  String  HOST = "https://api.example/";
    public static class RequestUrl{
        public final static  String LOGIN = "jwt/token";
        public final static  String REGISTER = "jwt/register";
        public final static  String LOGINCODE = "jwt/loginCode";
        public final static  String REGISTERCODE = "jwt/registCode";
        public final static  String FINDPASSWORD = "jwt/findPassword";
        public final static  String FINDPASSWORDCODE = "jwt/findPasswordCode";
        public final static  String IDENTITYAUTHENTH = "user/identityAuthenth";


    }
    /**
     * Names of SharedPreferences files. The app reads and writes through the "sputil"
     * file instead.
     */
    public static class FileName {
        public static final String INTERVIEW_SP_FILE = "interview_sp_file";
        public static final String APP_SP_FILE = "APP_SP_FILE";
        public static final String LOGIN_SP_FILE = "LOGIN_SP_FILE";
        public static final String APP_SP_INVITE_REFRESH_FLAG="APP_SP_INVITE_REFRESH_FLAG";
    }
    /**
     * Keys for values in the "sputil" preferences; HomeFragment treats a CARDSTATUS value of "1"
     * as verified identity, and MyReceiver treats an empty TOKEN as signed out.
     */
    public final static String HEAD="head";
    public final static String TOKEN="token";
    public final static String USER_BEAN="user_bean";
    public final static String NICK_NAME="nick_name";
    public final static String CARDSTATUS="cardstatus";
    public final static String NUM_IPHONE="num_phone";
    public final static String NUM_ID="num_id";
    public final static String REAL_NAME="real_name";
    public final static String IS_AGREE="is_agree";
    public final static String WORK_MODE="work_mode";


}
