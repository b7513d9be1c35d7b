/*
 * Footer holder whose root is clickable, with the holder set as its click listener. The root gets
 * a top-to-bottom gradient from transparent to white.
 */
package com.smart.system.infostream.ui.imgTxtDetail.vh;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;

import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailReadMoreBinding;

public class ReadMoreViewHolder extends BaseViewHolder<Object> {

	private SmartInfoImgtxtDetailReadMoreBinding mBinding;

	public ReadMoreViewHolder(Context context, @NonNull SmartInfoImgtxtDetailReadMoreBinding binding) {
		super(context, binding.getRoot());
		mBinding = binding;
		mBinding.getRoot().setOnClickListener(this);

		DrawableCreater dc = DrawableCreater.create(context);
		dc.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		// Four evenly spaced stops: the fade from transparent to white covers the top third, and
		// the rest is opaque white.
		dc.setColors(new int[] {0x00000000, 0XFFFFFFFF, 0XFFFFFFFF, 0XFFFFFFFF});
		dc.applyTo(mBinding.getRoot());
	}

	@Override
	public void onBindViewHolder(Object data, int pos) {
		// There is no data to show beyond what the base class binds.
		super.onBindViewHolder(data, pos);
	}
}
