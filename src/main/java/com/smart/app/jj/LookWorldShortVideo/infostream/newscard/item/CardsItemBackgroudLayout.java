/*
 * A relative layout that switches to the card item background colour when it is clicked, through a
 * click listener installed by init from both constructors.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;

//CardsItemBackgroudLayout类封装背景布局用于处理点击时需要改变背景的布局
public class CardsItemBackgroudLayout extends RelativeLayout {
    /**
     * Gates the colour change in the click listener; it starts as true.
     */
    private boolean mIsFirstDown = true;
    public CardsItemBackgroudLayout( final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardsItemBackgroudLayout(Context context) {
        this(context, null);
    }

    /**
     * 设置点击时改变背景颜色
     */
    private void init(){
        // Setting a click listener also makes the layout clickable, so taps on it stop here
        // instead of passing to the parent.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mIsFirstDown) {
                    setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
