package com.quavafen.stepaward.module.mine;

import com.quavafen.stepaward.module.main.fragment.TabPageFragment;

/**
 * The "my" tab.
 */
public class MineFrag extends TabPageFragment {
}
