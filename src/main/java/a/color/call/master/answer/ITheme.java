/*
 * Contract for a pluggable call theme. The host asks it for views by type with a configuration
 * map, passes lifecycle events as int codes, and exchanges messages both ways: the host calls
 * handleMessage, and the theme replies through the IHostHandler it was given. @Keep stops
 * shrinking tools from renaming or removing the interface.
 */
package a.color.call.master.answer;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

@Keep
public interface ITheme {

     /**
      * The view types are distinct powers of two: 1, 2 and 4. Source retention means the IntDef is
      * checked only by lint and leaves no trace at runtime.
      */
     @Retention(RetentionPolicy.SOURCE)
     @IntDef(value = {VIEW_TYPE_BACKGROUND,VIEW_TYPE_AVATAR,VIEW_TYPE_ANSWER })
     @interface VIEW_TYPE{}
     int VIEW_TYPE_BACKGROUND = 1;
     int VIEW_TYPE_AVATAR = 2;
     int VIEW_TYPE_ANSWER = 4;


     /**
      * Lifecycle codes 0 to 6 follow the order of the activity callbacks from create to destroy.
      */
     @Retention(RetentionPolicy.SOURCE)
     @IntDef(value = {LIFE_CYCLE_TYPE.ON_CREATE,LIFE_CYCLE_TYPE.ON_START,LIFE_CYCLE_TYPE.ON_RESTART,
             LIFE_CYCLE_TYPE.ON_RESUME,LIFE_CYCLE_TYPE.ON_PAUSE,LIFE_CYCLE_TYPE.ON_STOP,LIFE_CYCLE_TYPE.ON_DESTROY })
     @interface LIFE_CYCLE_TYPE{
          int ON_CREATE = 0;
          int ON_START = 1;
          int ON_RESTART = 2;
          int ON_RESUME = 3;
          int ON_PAUSE = 4;
          int ON_STOP = 5;
          int ON_DESTROY = 6;
     }



     /**
      * 获取 模块版本
      */
     int getVersion();

     void setPreviewMode();

     /**
      * 设置接受HostContext、ThemeContext及其他信息
      *
      * 根据当前处于模式制定 返回那个View
      */
     View getView(Context context, @VIEW_TYPE int type, HashMap<String,Object> configuration);


     /**
      * 设置宿主全局事件监听处理器
      * 方便主题 向宿主发送一些信息
      */
     void setHostHandler(IHostHandler hostHandler);


     /**
      * 接受宿主发送的事件
      */
     Object handleMessage(int msg, int arg, HashMap<String,Object> diff);



     void onLifeCycle(@LIFE_CYCLE_TYPE int type);


}
