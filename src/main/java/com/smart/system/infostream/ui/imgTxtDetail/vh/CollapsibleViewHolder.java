package com.smart.system.infostream.ui.imgTxtDetail.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.system.commonlib.h_2;
import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.d_2;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailCollapsibleRvBinding;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailHtmltextBinding;

import java.util.List;

/**
 * Hosts a nested vertical list built from the entries of one data item.
 */
public class CollapsibleViewHolder extends d_2<com.smart.system.commonlib.t.b.d_2<List<com.smart.system.commonlib.t.b.d_2<?>>>> {

	private SmartInfoImgtxtDetailCollapsibleRvBinding mBinding;
	private com.smart.system.commonlib.t.b.d_2<List<com.smart.system.commonlib.t.b.d_2<?>>> mCurVhData;
	private Adapter mAdapter;
	public CollapsibleViewHolder(Context context, @NonNull SmartInfoImgtxtDetailCollapsibleRvBinding binding) {
		super(context, binding.getRoot());
		mBinding = binding;
		mAdapter = new Adapter(context);
		mAdapter.setRecyclerView(mBinding.rvCollapsible);
		mBinding.rvCollapsible.setAdapter(mAdapter);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
		mBinding.rvCollapsible.setLayoutManager(layoutManager);
	}

	@Override
	public void onBindViewHolder(com.smart.system.commonlib.t.b.d_2<List<com.smart.system.commonlib.t.b.d_2<?>>> data, int pos) {
		super.onBindViewHolder(data, pos);
		// Identity check, not equals: rebinding the same object keeps the adapter contents, while
		// an equal but distinct object rebuilds them.
		if (mCurVhData != data) {
			mCurVhData = data;

			List<com.smart.system.commonlib.t.b.d_2<?>> vhList = data.b();
			vhList = com.smart.system.commonlib.d_2.j(vhList, true, new h_2<com.smart.system.commonlib.t.b.d_2<?>, com.smart.system.commonlib.t.b.d_2<?>>() {
				@Override
				public com.smart.system.commonlib.t.b.d_2<?> apply(com.smart.system.commonlib.t.b.d_2<?> entity) {
					// 只处理文字图片
					if (entity.c() != 4) {
						return null;
					}
					return entity;
				}
			});
			mAdapter.setData(vhList);
		}
	}

	/**
	 * Every row gets an ImgTxtViewHolder whatever the viewType, so the rows depend on the filter
	 * above keeping only entries with c() == 4.
	 */
	private static class Adapter extends BaseMultiItemAdapter {

		public Adapter(Context context) {
			super(context);
		}

		@Override
		protected d_2 onItemCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ImgTxtViewHolder(mContext, SmartInfoImgtxtDetailHtmltextBinding.inflate(layoutInflater, parent, false));
		}
	}
}
