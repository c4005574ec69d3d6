/*
 * Watches touches in this layout for a leftward drag and reports it through Callback.onNext. Every
 * event is then handed to the normal RelativeLayout dispatch, so child views still receive it.
 */
package com.galletor.data.rec.gj.proj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    public int startX;
    public Callback callback;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.e("tag", "gap=" + (event.getX() - startX));

            // Runs on each move event left of the last down point. For example, down at x=300
            // followed by moves at 280 and 250 gives two onNext calls, so callback must be set
            // before such a move arrives.
            if (event.getX() - startX < 0) {
                //左滑
                callback.onNext();
            }


        }

        return super.dispatchTouchEvent(event);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onNext();
    }
}
