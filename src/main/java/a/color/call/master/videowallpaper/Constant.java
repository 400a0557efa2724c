package a.color.call.master.videowallpaper;

/**
 * 常量池
 *
 */
public class Constant {

    /** 控制操作的Action*/
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "com.example.videowallpager";

    /**
     * 设置音量的key "is_silence"
     */
    public static final String IS_SILENCE = "is_silence";
    /**设置音量的key "action"*/
    public static final String ACTION = "action";

    /**
     * 开启静音
     */
    public static final int ACTION_VOICE_SILENCE = 0x101;
    /**
     * 开启声音
     */
    public static final int ACTION_VOICE_NORMAL = 0x102;

}
