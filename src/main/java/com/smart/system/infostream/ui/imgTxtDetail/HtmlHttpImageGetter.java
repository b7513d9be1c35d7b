/*
 * Html.ImageGetter that answers each image request at once with a gray UrlDrawable and fills it in
 * later through Glide. The first size comes from the URL's w/h query parameters, scaled so the
 * width matches the text view. An optional placeholder icon is centered inside it. When Glide
 * delivers the image, the drawable is resized to the real image scaled to that width and the
 * TextView text is set again, so the spans are measured anew. Sources that are not http/https, or
 * are opaque URIs, get an empty drawable with zero bounds.
 */
package com.smart.system.infostream.ui.imgTxtDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.system.commonlib.module.console.Console;
import com.smart.system.commonlib.util.LogUtils;
import com.smart.system.commonlib.util.UriUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

public class HtmlHttpImageGetter implements Html.ImageGetter {
	static final String TAG = "HtmlHttpImageGetter";
	private Context mContext;
	private TextView mTextView;
	private int mTextViewWidth;
	private int placeHolder;
	
	public HtmlHttpImageGetter(Context context, TextView textView, int textViewWidth) {
		mContext = context;
		mTextView = textView;
		mTextViewWidth = textViewWidth;
	}
	
	/**
	 * Ratio of the target width to the image's intrinsic width. For example, a 1000px target and a
	 * 500px image give 2.0, so the image is drawn twice as large.
	 */
	private float getScale(Drawable drawable) {
		float scale = (float)mTextViewWidth / drawable.getIntrinsicWidth();
		return scale;
	}
	
	@Override
	public Drawable getDrawable(@Nullable final String source) {
		// Start time used only for the load-time console log in onResourceReady.
		long st = SystemClock.elapsedRealtime();
		
		final UrlDrawable defaultUrlDrawable = new UrlDrawable();
		if (source != null && (source.startsWith("http:") || source.startsWith("https:"))) {
			Uri uri = Uri.parse(source);
			// A URI such as "http:example" has no "//" after the scheme, so it is opaque. Its
			// query parameters cannot be read, so it is returned without loading.
			if (uri.isOpaque()) {
				LogUtils.debug(TAG, "getDrawable 不是严格的url: %s", source);
				return defaultUrlDrawable;
			}

			// A missing or unparseable w or h falls back to the text view width, so an image with
			// no size hints gets a square placeholder.
			int imageWidth = com.smart.system.commonlib.AppUtils.parseInt(UriUtils.getQueryParameter(uri, "w", null), mTextViewWidth);
			int imageHeight = com.smart.system.commonlib.AppUtils.parseInt(UriUtils.getQueryParameter(uri, "h", null), mTextViewWidth);

			// 按TextView宽度计算缩放比
			float scale = ((float) mTextViewWidth) / imageWidth;

			LogUtils.debug(TAG, "getDrawable %s, imageWidth:%d, imageHeight:%d, scale:%.2f", source, imageWidth, imageHeight, scale);

			// setPlaceHolder must be called before Html.fromHtml runs this method. With no
			// resource id the drawable keeps empty bounds until the image arrives. Example: w=500,
			// h=300 on a 1000px view gives scale 2 and bounds of 1000x600.
			if (placeHolder != 0) {
				Drawable defaultDrawable = mContext.getResources().getDrawable(placeHolder);
				int width = mTextViewWidth;
				int height = (int) (scale * imageHeight);
				Rect bounds = new Rect(0, 0, width, height);
				// 占位图居中显示
				int l = (bounds.width() - defaultDrawable.getIntrinsicWidth())/2;
				int r = l + defaultDrawable.getIntrinsicWidth();
				int t = (bounds.height() - defaultDrawable.getIntrinsicHeight())/2;
				int b = t + defaultDrawable.getIntrinsicHeight();
				defaultDrawable.setBounds(l, t, r, b);
				defaultUrlDrawable.setBounds(bounds);
				defaultUrlDrawable.drawable = defaultDrawable;
			}
			
			// The load is asynchronous, so the drawable returned below changes size and content
			// after Html.fromHtml has finished.
			Glide.with(mContext)
			.load(source)
			.into(new SimpleTarget<Drawable>(){
				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					LogUtils.debug(TAG, "onLoadFailed errorDrawable:%s", errorDrawable);
				}

				@Override
				public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
					if (DebugLogUtil.isLogcatEnable()) {
						long et = SystemClock.elapsedRealtime();
						long diff = et - st;
						Console.log("[图片加载耗时%d] %s \n" , diff, source);
					}
					
					float scale = getScale(resource);
					LogUtils.debug(TAG, "onResourceReady scale:%.2f, resource:%s", scale, resource);
					// The width comes out at the text view width, up to float truncation, and the
					// height keeps the image's aspect ratio.
					Rect bounds = new Rect(0, 0, (int) (scale * resource.getIntrinsicWidth()), (int) (scale * resource.getIntrinsicHeight()));
					defaultUrlDrawable.setBounds(bounds);
					resource.setBounds(bounds);
					defaultUrlDrawable.drawable = resource;
					// 重新设置文本以刷新图片
					mTextView.invalidate();
					mTextView.setText(mTextView.getText());
				}
			});
			
			return defaultUrlDrawable;
		} else {
			LogUtils.debug(TAG, "getDrawable 不是以http开头的非法url: %s", source);
			return defaultUrlDrawable;
		}
	}
	
	/**
	 * Wrapper that Html places in the text. It fills its bounds with light gray and then draws the
	 * inner drawable, which is null until either the placeholder or the loaded image is set.
	 */
	public class UrlDrawable extends BitmapDrawable {
		protected Drawable drawable;
		private Paint paint = new Paint();
		
		public UrlDrawable() {
			paint.setColor(0xffd9d9d9);
			paint.setStyle(Paint.Style.FILL);
		}
		
		@Override
		public void draw(Canvas canvas) {
			canvas.drawRect(getBounds(), paint);
			// 第一次初始化的时候要检查为空的情况
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}

	/**
	 * Drawable resource id for the centered icon. 0 means no placeholder.
	 */
	public void setPlaceHolder(int placeHolder) {
		this.placeHolder = placeHolder;
	}
}
