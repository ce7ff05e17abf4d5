package com.fenterel.leorio.fragment.base;

import com.fenterel.ui.fragment.NoTouchEventLeakFragment;

/**
 * 商户登录、注册各步骤的界面
 */
public class BaseSettingFragment extends NoTouchEventLeakFragment {
}
