/*
 * Renders one HTML body block as a TextView inside the holder's FrameLayout. On the first bind it
 * builds the TextView, parses the HTML with an HtmlHttpImageGetter sized to a precomputed width,
 * trims trailing newlines, and caches the view on the MultiItem. Later binds of that item reattach
 * the cached TextView, so parsing and image loading are not repeated. onViewRecycled empties the
 * frame so the cached view can be attached to another holder.
 */
package com.smart.system.infostream.ui.imgTxtDetail.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.system.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailHtmltextBinding;
import com.smart.system.infostream.network.bean.ImgTxtDetailBean;
import com.smart.system.infostream.ui.imgTxtDetail.HtmlHttpImageGetter;

import org.xml.sax.XMLReader;

public class ImgTxtViewHolder extends BaseViewHolder<com.smart.system.commonlib.t.b.MultiItem<ImgTxtDetailBean.NewsTextBean>> {

	private SmartInfoImgtxtDetailHtmltextBinding mBinding;
	private int mHtmlTextViewWidth;
	public ImgTxtViewHolder(Context context, @NonNull SmartInfoImgtxtDetailHtmltextBinding binding) {
		super(context, binding.getRoot());
		mBinding = binding;
		// Screen width minus the horizontal padding on both sides. With a 1080px screen and 32px
		// padding this gives 1016px.
		mHtmlTextViewWidth = DataCache.getScreenWidth(getContext()) - context.getResources().getDimensionPixelSize(R.dimen.smart_info_imgtxt_detail_paddingHorizontal) * 2;
	}

	@Nullable
	private static Spanned removeHtmlBottomPadding(@Nullable Spanned spanned) {
		if (spanned == null) {
			return null;
		}
		// 去除Spannable末尾的非必要的\n
		int start = 0;
		int endExcl = spanned.length();
		while (endExcl > 0 && spanned.charAt(endExcl - 1) == '\n') {
			spanned = (Spanned)spanned.subSequence(start, endExcl - 1);
			endExcl -= 1;
		}
		return spanned;
	}

	@Override
	public void onViewRecycled() {
		super.onViewRecycled();
		// 避免view一次只能添加到一个view中,所以在这里移除
		ViewUtils.removeAllViews(mBinding.getRoot());
	}

	@Override
	public void onBindViewHolder(com.smart.system.commonlib.t.b.MultiItem<ImgTxtDetailBean.NewsTextBean> data, int pos) {
		super.onBindViewHolder(data, pos);
		Object contentView = data.getCachedView();
		FrameLayout rootView = mBinding.getRoot();
		// Only a cached TextView is reused. Any other cached object, or none, rebuilds the view.
		if (contentView instanceof TextView) {
			// The cached view may still be inside another holder's frame that has not been
			// recycled, so it is detached before being added here.
			com.smart.system.commonlib.AppUtils.removeFromParent((View)contentView);

			ViewUtils.removeAllViews(rootView);
			rootView.addView((View)contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			TextView contentTextView = new TextView(getContext());
			contentTextView.setTextColor(getContext().getResources().getColor(R.color.smart_info_imgtxt_detail_body_textColor));
			contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.smart_info_imgtxt_detail_body_textSize));
			contentTextView.setLineSpacing(ViewUtils.sp2px(getContext(), 6), 1.f);

			ViewUtils.removeAllViews(rootView);
			rootView.addView(contentTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// contentTextView尚未测量, 使用预先计算的宽度
			HtmlHttpImageGetter imageGetter = new HtmlHttpImageGetter(getContext(), contentTextView, mHtmlTextViewWidth);
			imageGetter.setPlaceHolder(R.drawable.smart_info_no_image);
			// Html calls the tag handler only for tags it does not know. Here such tags are only
			// logged and add no styling.
			Spanned spanned = Html.fromHtml(data.getData().getHtmlText(), imageGetter, new Html.TagHandler() {
				@Override
				public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
					DebugLogUtil.d(TAG, "handleTag <%s> opening%s, output:%s", tag, opening, output);
				}
			});
			spanned = removeHtmlBottomPadding(spanned);
			contentTextView.setText(spanned);
			// Cached after the text is set, so a rebind reuses the parsed text together with
			// images that are still loading.
			data.setCachedView(contentTextView);
		}
	}
}
