/*
 * Contract through which a theme sends messages to the host, using message codes 0 to 8. The map
 * passed to handleMessage carries extra values under the KEY_ constants, which are also used to
 * read call info and contexts from configuration maps.
 */
package a.color.call.master.answer;

import java.util.HashMap;

public interface IHostHandler {

    int MSG_PICK_UP =           0;
    int MSG_HANG_UP =           1;
    int MSG_MUTED   =           2;
    int MSG_SMS     =           3;
    int MSG_GET_COVER_RES   =   4;
    int MSG_GET_TALKING_RES   =   5;

    int MSG_START_BG = 6;
    int MSG_PAUSE_BG = 7;

    int MSG_SEND_CALL_INFO = 8;



    String KEY_THEME_CONTEXT      = "key_theme_context";
    String KEY_HOST_CONTEXT       = "key_host_context";
    String KEY_CALL_INFO_NUM      = "key_call_info_num";
    String KEY_CALL_INFO_NAME     = "key_call_info_name";
    String KEY_CALL_INFO_IMG      = "key_call_info_img";
    String KEY_FONT_NAME          = "key_font_name";

    void handleMessage(int msg, int arg, HashMap<String,Object> diff);

}
