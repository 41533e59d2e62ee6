package com.quavafen.stepaward.module.fragment;

import com.quavafen.stepaward.module.main.fragment.TabPageFragment;

/**
 * An empty tab page (ad tabs open their page instead).
 */
public class EmptyFragment extends TabPageFragment {
}
