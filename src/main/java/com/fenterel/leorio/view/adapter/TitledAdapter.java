package com.fenterel.leorio.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenterel.leorio.R;
import com.fenterel.leorio.view.ItemTitleView;

/**
 * 先显示一行标题，再显示内容的列表适配器；内容的位置从 0 数起
 */
public abstract class TitledAdapter<VH extends TitledAdapter.TitledViewHolder> extends RecyclerView.Adapter<TitledAdapter.TitledViewHolder> {
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_CONTENT = 1;

	private final Context context;

	public TitledAdapter(Context context) {
		this.context = context;
	}

	public abstract String getTitle();

	public abstract VH createContentViewHolder(ViewGroup parent, int viewType);

	public abstract void bindItem(VH holder, int position);

	/** the number of content rows */
	public abstract int getContentCount();

	@Override
	public int getItemViewType(int position) {
		// Row 0 is always the title, even with no content.
		return position == 0 ? TYPE_TITLE : TYPE_CONTENT;
	}

	@Override
	public TitledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_TITLE) {
			// The title layout's root must be an ItemTitleView, as onBindViewHolder casts itemView
			// to it.
			return new TitledViewHolder((LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_title_item, parent, false));
		}
		// viewType is always TYPE_CONTENT here, since getItemViewType returns only the two types.
		return createContentViewHolder(parent, viewType);
	}

	/**
	 * Rows past 0 are built by createContentViewHolder, so their holders are VH.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(TitledViewHolder holder, int position) {
		if (position == 0) {
			((ItemTitleView) holder.itemView).setItemTitle(getTitle());
		} else {
			// Shifts past the title, so adapter row 3 binds content item 2.
			bindItem((VH) holder, position - 1);
		}
	}

	@Override
	public int getItemCount() {
		// One more for the title, so an empty list still has 1 row.
		return getContentCount() + 1;
	}

	public static class TitledViewHolder extends RecyclerView.ViewHolder {
		public TitledViewHolder(LinearLayout itemView) {
			super(itemView);
		}
	}
}
