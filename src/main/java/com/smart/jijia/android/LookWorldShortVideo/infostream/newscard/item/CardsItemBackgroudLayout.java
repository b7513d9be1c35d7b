/*
 * A card-item RelativeLayout that registers its own click listener when it is built; each click
 * while mIsFirstDown is true sets its background to the card-item background colour.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;

public class CardsItemBackgroudLayout extends RelativeLayout
{
	/**
	 * Starts true and is never set false within this class, so every click repaints the
	 * background.
	 */
	private boolean mIsFirstDown = true;

	public CardsItemBackgroudLayout(Context context)
	{
		this(context, null);
	}

	public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsFirstDown)
				{
					CardsItemBackgroudLayout.this.setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
				}
			}
		});

	}
}
