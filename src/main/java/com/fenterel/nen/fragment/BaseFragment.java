package com.fenterel.nen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base for the pay screens. It picks up the host activity as a PayActionListener only when the
 * activity implements that interface.
 */
public class BaseFragment extends Fragment {

  private PayActionListener payActionListener;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // 实例化PayActionListener
    if (getActivity() != null && getActivity() instanceof PayActionListener) {
      // Set only when the activity implements PayActionListener; otherwise the field stays null.
      payActionListener = (PayActionListener) getActivity();
    }
  }

  /**
   * 所有界面之间跳转的枚举类, 用于统一处理Fragment的跳转
   */
  public static enum PayItem {
    /**
     * Each constant carries the fragment class that getFragment returns for that navigation
     * target.
     */
    HELP_CENTER(HelpCenterFragment.class),
    LNT_PAY (LNTPayFragment.class),
    PAY_FAILED(PayFailedFragment.class),
    PAY_RESULT(PayResultFragment.class),
    PAY_SUCCESS(PaySuccessFragment.class),
    /**
     * 还没有加入KKL界面
     */
    KKL_PAY(BaseFragment.class),
    POINT_PAY(PointPayFragment.class);

    private final Class<? extends Fragment> fragment;

    PayItem(Class<? extends Fragment> fragment) {
      this.fragment = fragment;
    }

    public Class<? extends Fragment> getFragment() {
      return fragment;
    }
  }

  /**
   * 这是一个接口用于界面跳转给容器Activity实现
   */
  public static interface PayActionListener {
    /**
     * 当Fragment需要跳转时调用
     * 
     * @param item 枚举类, 决定要跳转到哪个页面
     * @param bundle 跳转参数
     * @param addToBackStack 是否需要回退栈
     */
    public abstract void onPayAction(PayItem item, Bundle bundle, boolean addToBackStack);
  }
}
