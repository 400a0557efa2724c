/*
 * Shows a caller's name, number and round avatar. The data comes either from a configuration map
 * keyed by IHostHandler constants or from resource ids. The child views are looked up in
 * onFinishInflate, so the update methods rely on that lookup having already run.
 */
package a.color.call.master.answer;

import a.color.call.master.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class BaseAvatarView extends LinearLayout {


    private TextView mName;
    private TextView mNum;
    private RoundAvatarView mImg;

    public BaseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_avatar_layout,this);
    }

    private void updateAvatar(HashMap<String, Object> configuration
            ,String name,int defaultImageRes,int gravity,int size){
        //图片
        Object imgObj = configuration.get(IHostHandler.KEY_CALL_INFO_IMG);
        // With no image supplied, the avatar is built from the name using the host context as both
        // lookup and fallback context. Any failure, such as a wrong type under the context key, is
        // rethrown as IllegalArgumentException. A non-Bitmap image object leaves the previous
        // image in place.
        if(imgObj == null){
            try {
                Context context = (Context) configuration.get(IHostHandler.KEY_HOST_CONTEXT);
                mImg.setImageDrawable(AvatarResHelper.getImageDrawable(context,context,name,defaultImageRes,size));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new IllegalArgumentException("KEY_HOST_CONTEXT or KEY_THEME_CONTEXT transform error \n" + throwable);
            }
        }else if(imgObj instanceof Bitmap){
            mImg.setImageBitmap((Bitmap) imgObj);
        }

    }

    private void updateTitle(String name,String num){
        // The number is cleared first so a stale number does not remain when only one line is
        // shown.
        mNum.setText("");
        //排除姓名电话为空的情况
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)){
            mName.setText(name);
            mNum.setText(num);
        }else if(!TextUtils.isEmpty(num)){
            mName.setText(num);  //展示 电话
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mName = findViewById(R.id.tv_name);
        mNum = findViewById(R.id.tv_num);
        mImg = findViewById(R.id.iv_avatar);
    }

    public void updateAvatarInfo(HashMap<String, Object> configuration,int defaultImageRes,int gravity){
       // The avatar size defaults to 100 dp.
       updateAvatarInfo(configuration,defaultImageRes,gravity,100);
    }

    public void updateAvatarInfo(HashMap<String, Object> configuration,int defaultImageRes,int gravity,int size){
        // Values are cast to String, so a value of any other type under these keys throws
        // ClassCastException.
        String name = (String) configuration.get(IHostHandler.KEY_CALL_INFO_NAME);
        updateTitle(name,(String) configuration.get(IHostHandler.KEY_CALL_INFO_NUM));
        updateAvatar(configuration,name,defaultImageRes,gravity,size);
    }

    /**
     * Here name and num are string resource ids, and the image is set directly from a drawable id.
     */
    public void updateAvatarInfo(int name,int num,int defaultImageRes){
        String numStr = getResources().getString(num);
        String nameStr = getResources().getString(name);
        updateTitle(nameStr,numStr);
        mImg.setImageResource(defaultImageRes);
    }


}
