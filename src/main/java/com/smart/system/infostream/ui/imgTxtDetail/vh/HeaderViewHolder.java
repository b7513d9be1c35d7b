/*
 * Fills the article header with the title, the author, the publish time formatted by
 * FeedParseHelper, and the click count labeled with "阅读".
 */
package com.smart.system.infostream.ui.imgTxtDetail.vh;

import android.content.Context;
import android.support.annotation.NonNull;

import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailHeaderBinding;
import com.smart.system.infostream.network.bean.ImgTxtDetailBean;

public class HeaderViewHolder extends BaseViewHolder<com.smart.system.commonlib.t.b.MultiItem<ImgTxtDetailBean>> {

	private SmartInfoImgtxtDetailHeaderBinding mBinding;

	public HeaderViewHolder(Context context, @NonNull SmartInfoImgtxtDetailHeaderBinding binding) {
		super(context, binding.getRoot());
		mBinding = binding;
	}

	@Override
	public void onBindViewHolder(com.smart.system.commonlib.t.b.MultiItem<ImgTxtDetailBean> data, int pos) {
		super.onBindViewHolder(data, pos);
		ImgTxtDetailBean bean = data.getData();
		mBinding.tvTitle.setText(bean.getTitle());
		mBinding.tvAuthor.setText(bean.getAuthor());
		// getPublishTime is unboxed with longValue, so a null publish time throws a
		// NullPointerException here.
		mBinding.tvUpdateTime.setText(FeedParseHelper.getTransformedDateString(bean.getPublishTime().longValue()));
		mBinding.tvReadCount.setText(FeedParseHelper.getFormatPlayCounts(bean.getClickCount(), "阅读"));
	}
}
