/*
 * Stand-in for LinearLayoutManager of recyclerview-v7: lays the stand-in RecyclerView's rows out
 * in one direction.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public LinearLayoutManager(Context context) {
	}

	/**
	 * Stores any value; the library throws on all but HORIZONTAL and VERTICAL.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
