/*
 * Base page for each main tab. It inflates one shared layout, and when initData runs it copies the
 * title string from its arguments into that layout's title view. Subclasses such as MineFrag add
 * no members of their own, so they all render the same way.
 */
package com.quavafen.stepaward.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * A main tab's page: shows the tab title that MainTabPresenter puts in the arguments (under the
 * key it names for the title).
 */
public abstract class TabPageFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tab_page, container, false);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // With no arguments, or no value under the key, the title is null, and setText then leaves
        // the view empty.
        String title = args != null ? args.getString(StringDecoder.decode("")) : null;
        View view = getView();
        // getView is null before onCreateView and after the view is destroyed, so the title is
        // only written while the layout exists.
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_tab_title)).setText(title);
        }
    }
}
