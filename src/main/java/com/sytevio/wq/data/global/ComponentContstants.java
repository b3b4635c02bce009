/*
 * Collects app-wide constants: page sizes, delays, size limits, activity request codes, string
 * separators, bundle and intent keys, service and action names, and a list of pager transition
 * effects. Most fields are static final, but debug_upfile, FACE_NUM, mEffects and TALK_DB_NAME are
 * non-final statics that any code can reassign at runtime, so they act as shared mutable state.
 */
package com.sytevio.wq.data.global;

import com.sytevio.utils.view.jazzyviewpager.JazzyViewPager;

public class ComponentContstants {
    public static boolean debug_upfile = true;
    public final static int PAGE_COUNT = 15;
    /**
     * Alternative to PAGE_COUNT; callers choose between 15 and 20 rows per page.
     */
    public final static int PAGE_COUNT_PAD = 20; //在pad上运行，每页的条数

    // 默认单图宽度
    public final static Integer DEFAULT_SINGLE_PIC_WIDTH = 150;
    /**
     * These Integer constants are boxed objects rather than compile-time constants, so they are
     * not inlined into callers and cannot serve as switch case labels; DELAY_TIME_ES and
     * DELAY_TIME_SECOND hold the same 1000.
     */
    public final static Integer DELAY_TIME = 200;
    public final static Integer DELAY_TIME_ES = 1000;
    public final static Integer DELAY_TIME_SECOND = 1000;
    public final static Integer IMAGE_MAX = 9;
    public static final String KEY_PARAM_DATA = "basedata";


    public static final String TIME_CHOOSE_LONG = "time_choose_long";
    public static final String CHANGE_HEAD_PICS = "change_head_pics";
    public static final String LIST_PICS = "list_pics";
    public final static Integer MAX_FILE_SIZE = 300;
    public final static int REQUESTCODE_FILE_SELECT_CODE = 200;
    /**
     * Hex request codes: 0x137 is 311, 0x13C is 316 and 0x77 is 119, all distinct from each other
     * and from the 200 above.
     */
    public static final int REQUESTCODE_GET_PIC = 0x137;
    public static final int REQUESTCODE_ADD_LINK = 0x13C;
    public static final int REQUESTCODE_GET_LOC = 0x77;
    public static final int MAX_MSG_SIZE = 100;//信息的最大长度
    public final static String SPIT_SENDMEDIA = "=";
    public final static String NODE_SPIT = "#*_#";
    public final static String BUCKET_SPIT = "#__#";
    public static int FACE_NUM = 20;
    public final static int FACE_NUM_PAGE = 6;
    public final static int FACE_DEFAULT_FONT_SIZE = 20;//默认的表情大小
    /**
     * Public non-final array of twelve effects; any caller can replace the reference or its
     * elements, and valid indexes run from 0 to 11.
     */
    public static JazzyViewPager.TransitionEffect[] mEffects =
            {JazzyViewPager.TransitionEffect.Standard,
                    JazzyViewPager.TransitionEffect.Tablet,
                    JazzyViewPager.TransitionEffect.CubeIn,
                    JazzyViewPager.TransitionEffect.CubeOut,
                    JazzyViewPager.TransitionEffect.FlipVertical,
                    JazzyViewPager.TransitionEffect.FlipHorizontal,
                    JazzyViewPager.TransitionEffect.Stack,
                    JazzyViewPager.TransitionEffect.ZoomIn,
                    JazzyViewPager.TransitionEffect.ZoomOut,
                    JazzyViewPager.TransitionEffect.RotateUp,
                    JazzyViewPager.TransitionEffect.RotateDown,
                    JazzyViewPager.TransitionEffect.Accordion,};
    /**
     * VOICE_FORMAT is a bare extension, while VIDEO_FORMAT includes the leading dot.
     */
    public static final String VOICE_FORMAT = "amr";
    public static final String VIDEO_FORMAT = ".mp4";
    public static final int VIDEO_WIDTH = 320;
    public static final int VIDEO_HEIGHT = 240;
    public static final String SELECT_DISCUSS = "SELECT_DISCUSS";
    public static final String SELECT_TASK = "SELECT_TASK";

    public static String TALK_DB_NAME = "weiqiadb2.db";
    public static final float PART_4 = 4.5f;
    public static final float PART_5 = 6.5f;

    /**
     * 1392508928 is 1328 × 1048576, which matches the 1328MB text in UPLOAD_MAX_FILE_SIZE_STR, and
     * it still fits in an int, whose maximum is 2147483647.
     */
    public final static int UPLOAD_MAX_FILE_SIZE = 1392508928;//1.3G

    /**
     * Fully qualified class names kept as plain strings, which the compiler does not check against
     * any class.
     */
    public static final String PUSH_NOTIFICATION_SERVICE_NAME = "com.sytevio.wq.gobal.NotificationService";
    public static final String PUSH_CONTENT_KEY = "pushdata";
    public static final String DOWNLOAD_COUNT_SERVICE_NAME = "com.sytevio.wq.DownloadCountService";
    public static final String UPLOAD_COUNT_SERVICE_NAME = "com.sytevio.wq.UploadCountService";
    public static final String UPLOAD_MAX_FILE_SIZE_STR = "1328MB!";
    public static final String KEY_DOWN_ID = "download_id";
    public static final String KEY_DOWN_COMPLETE = "download_complete";
    public static final String KEY_DOWN_PERCENT = "download_percent";
    public static final String KEY_DOWN_NODEID = "download_nodeid";
    public static final String KEY_DOWN_ERR_MSG = "download_err_msg";
    public static final String KEY_DOWN_FILE = "download_file";

    public static final String KEY_UPLOAD_DATA = "upload_data";
    public static final String KEY_UPLOAD_FILE = "uploadFile";


    public static final String ACTION_GET_MSG_DATA = "com.sytevio.wq.action.ACTION_GET_MSG_DATA";

    public static final String KEY_TOP_BANNER_TITLE = "title";

    public static final String KEY_SEARCH_KEY = "search_key";
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_CAN_SELECT = "canSelct";
    public static final String KEY_IS_SELECT_FILE = "key_is_select_file";
    public static final String KEY_BASE_BOOLEAN = "KEY_BASE_BOOLEAN";

    public static final String KEY_COID = "param_coid";

    public static final String KEY_MODIFY_NAME = "name";
    public static final String KEY_MODIFY_TYPE = "inputType";
    public static final String KEY_MODIFY_LENGTH = "length";

    public static final String DB_PRE_MODE = "MODE_";
    public static final String KEY_VIDEO_TIME = "video_time";
    public static final String KEY_VIDEO_PATH = "video_path";
    public static final String KEY_VIDEO_URI = "video_uri";

    public static final String KEY_LOC_DATA = "key_loc_data";

    /**
     * SERVER_IP is declared below, yet this compiles because both are constant Strings and the
     * compiler folds the concatenation. The qualified name is required, since an unqualified
     * forward reference in a field initializer is rejected.
     */
    public final static String WQ_D_URL = "http://" + ComponentContstants.SERVER_IP;
    public final static String SERVER_IP = "app.example";
    public final static String CN_DORBETEC_ZZ_PACKAGENAME = "cn.dorbetec.zz";
    public final static String SYTEVIO_TEST_PACKAGENAME = "com.sytevio.wq";
    public final static String SHARE_URL_TAG = "/share/shareInfo.htm?id=";
    public final static String SHARE_TITLE = "Hi，给你一条分享！";

    public static final String KEY_WAIT_SEND_PARAM = "wait_send_param";

    public static final String KEY_BUNDLE_DATA = "base_bundle_data";

    public static final String BOTTOM_MSG_CHANGE = "com.sytevio.wq.gobal.BOTTOM_MSG_CHANGE";

    public static final String KEY_ATTACH = "key_attach";
    public static final String KEY_ATTACH_OP = "key_attach_op";
    public static final String KEY_ATTACH_UPLOAD = "key_attach_upload";
    public static final String KEY_UPDOWN_ATTCH = "KEY_UPDOWN_ATTCH";
    public static final int G_NOTIFICATION_ID = 99999;
    public static final String KEY_NO_OPEN_MODE = "KEY_NO_OPEN_MODE";

    public static final String KEY_SEARCH_MID = "search_mid";
}
