package com.qualatro.petvillage;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast with a custom layout: the app icon next to the message on a dark grey background, placed
 * 10 px above the bottom edge.
 */
public class CommomToast extends Toast {


	Context mContext;
	
    public CommomToast(Context context) {
        super(context);
        // Every view and the inner Toast are built on the context passed in.
        mContext = context;
    }

    /**
     * @description 토스트 메세지 띄우기
     * @param body
     *            문자열
     * @param duration
     *            기간 (LENGTH_SHORT -> 0, LENGTH_LONG -> 1 )
     */
    public void showToast(String body, int duration) {

    	// Each call builds and shows a new Toast. This instance itself is never shown.
    	Toast toast = new Toast(mContext);
    	
        // toast를 띄울 레이아웃
        LinearLayout vToast = new LinearLayout(mContext);

        vToast.setBackgroundColor(0xff444444);    	        

        // 메시지 안에 들어가는 아이콘 이미지 뷰
        ImageView ivIcon = new ImageView(mContext);
        ivIcon.setImageResource(R.drawable.icon);

        // 메시지 뷰
        TextView tvMsg = new TextView(mContext);
        tvMsg.setText(body);
        tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);

        // 메시지 뷰와 아이콘 뷰를 레이아웃에 넣는다.
        vToast.addView(ivIcon);
        vToast.addView(tvMsg);

        // 토스트에 레이아웃을 넣는다.
        toast.setView(vToast);

        // 화면 특정 위치에 메시지를 위치시킨다.
        toast.setGravity(Gravity.BOTTOM, 0, 10);

        // 토스트 메시지 지속시간 설정
        toast.setDuration(duration);
        toast.show();
    }
	

}
