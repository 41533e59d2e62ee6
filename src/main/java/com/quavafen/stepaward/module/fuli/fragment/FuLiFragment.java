package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.main.fragment.TabPageFragment;

/**
 * The welfare (sign-in) tab.
 */
public class FuLiFragment extends TabPageFragment {
}
