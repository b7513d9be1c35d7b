/*
 * Shows one list item whose data is a list of MultiItems, inside a nested vertical RecyclerView.
 * When binding, it maps the child list so only entries of item type 4 are kept and hands the
 * result to an inner adapter. The adapter creates an ImgTxtViewHolder for every view type. The
 * last bound data object is remembered, so binding the same object again skips the mapping and
 * setData.
 */
package com.smart.system.infostream.ui.imgTxtDetail.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.system.commonlib.Function;
import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailCollapsibleRvBinding;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailHtmltextBinding;

import java.util.List;

public class CollapsibleViewHolder extends BaseViewHolder<com.smart.system.commonlib.t.b.MultiItem<List<com.smart.system.commonlib.t.b.MultiItem<?>>>> {

	private SmartInfoImgtxtDetailCollapsibleRvBinding mBinding;
	private com.smart.system.commonlib.t.b.MultiItem<List<com.smart.system.commonlib.t.b.MultiItem<?>>> mCurVhData;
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
	public void onBindViewHolder(com.smart.system.commonlib.t.b.MultiItem<List<com.smart.system.commonlib.t.b.MultiItem<?>>> data, int pos) {
		super.onBindViewHolder(data, pos);
		// Compares references, so a different object with equal contents is still mapped and set
		// again.
		if (mCurVhData != data) {
			mCurVhData = data;

			List<com.smart.system.commonlib.t.b.MultiItem<?>> vhList = data.getData();
			// Other item types are mapped to null, and the list that map returns replaces vhList
			// before it reaches the adapter.
			vhList = com.smart.system.commonlib.AppUtils.map(vhList, true, new Function<com.smart.system.commonlib.t.b.MultiItem<?>, com.smart.system.commonlib.t.b.MultiItem<?>>() {
				@Override
				public com.smart.system.commonlib.t.b.MultiItem<?> apply(com.smart.system.commonlib.t.b.MultiItem<?> entity) {
					// 只处理文字图片
					if (entity.getItemType() != 4) {
						return null;
					}
					return entity;
				}
			});
			mAdapter.setData(vhList);
		}
	}

	/**
	 * Ignores viewType and always inflates the HTML text layout, so it depends on the type-4
	 * filter above.
	 */
	private static class Adapter extends BaseMultiItemAdapter {

		public Adapter(Context context) {
			super(context);
		}

		@Override
		protected BaseViewHolder onItemCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ImgTxtViewHolder(mContext, SmartInfoImgtxtDetailHtmltextBinding.inflate(layoutInflater, parent, false));
		}
	}
}
