package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.main.fragment.TabPageFragment;

/**
 * The dynamic welfare tab.
 */
public class DynamicFuLiFragment extends TabPageFragment {
}
