/*
 * Stand-in for RecyclerView of the support library recyclerview-v7 (no registry serves it under
 * this name): a scrolling vertical list that makes one view holder per item of its adapter.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

	/** Holds the header views first, then one row per adapter item. */
	protected final LinearLayout rows;
	protected int headerCount;
	private Adapter adapter;
	private int rowCount;
	private final List<ItemDecoration> decorations = new ArrayList<>();

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLayoutManager(LayoutManager layout) {
		rows.setOrientation(layout.orientation == LinearLayoutManager.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.recyclerView = this;
		rebuild();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void addItemDecoration(ItemDecoration decoration) {
		decorations.add(decoration);
		invalidate();
	}

	/**
	 * Unlike RecyclerView, which binds only visible rows and recycles holders, this stub creates
	 * and binds one holder for every item on each rebuild.
	 */
	@SuppressWarnings("unchecked")
	void rebuild() {
		rows.removeViews(headerCount, rowCount);
		rowCount = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemCount(); i++) {
				ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
				adapter.onBindViewHolder(holder, i);
				rows.addView(holder.itemView, headerCount + i);
				rowCount++;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		for (ItemDecoration decoration : decorations) {
			decoration.onDraw(canvas, this);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (recyclerView != null) {
				recyclerView.rebuild();
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
		int orientation = LinearLayoutManager.VERTICAL;
	}

	/** Draws over the list, e.g. dividers between rows. */
	public abstract static class ItemDecoration {
		public abstract void onDraw(Canvas canvas, RecyclerView parent);
	}
}
