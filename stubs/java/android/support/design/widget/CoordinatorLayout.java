/*
 * Stand-in for CoordinatorLayout of the support design library: a frame whose children carry
 * CoordinatorLayout.LayoutParams (margin layout params), which is what the app casts to.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

	public CoordinatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}
