/*
 * Manages a stored list of app entries. The list is read from Hawk into packageList and shown in a
 * vertical RecyclerView. Tapping a row's check icon flips that entry's selected flag, and the edit
 * button toggles an edit flag on every row. Leaving edit mode removes the selected entries, writes
 * packageList back to Hawk, returns result code 5 and closes; cancel returns the same code without
 * saving. The add button opens ApplicationPackageListActivity, and onResume reloads the stored
 * list so entries saved while away appear on return.
 */
package com.zensaza.traffic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.ApplicationControlAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationControlBinding;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 应用管控界面
 **/

public class ApplicationControlActivity extends AbstractActivity<ActivityApplicationControlBinding> {

    /**
     * Created once in initView; onResume skips its reload while this is still null.
     */
    private ApplicationControlAdapter adapter;
    /**
     * True while rows are in edit mode; each tap of the edit button flips it, and the tap that
     * turns it off also saves and closes.
     */
    private boolean editMode = false;
    /**
     * Working copy of the stored list; deletions are made here, and this list, not the adapter's,
     * is what gets written back to Hawk.
     */
    private List<ApplicationPackAgeBean> packageList = new ArrayList<>();


    @Override
    protected ActivityApplicationControlBinding createBinding(@NonNull LayoutInflater inflater) {
        return com.zensaza.traffic.databinding.ActivityApplicationControlBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        binding.cancelButton.setOnClickListener(view -> {
            onCancelClick(view);

        });
        if (adapter == null) {
            adapter = new ApplicationControlAdapter();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        // The stored list is copied only if its key exists; otherwise the screen starts with an
        // empty list.
        if (Hawk.contains(StringLookup.lookup(""))) {
            List<ApplicationPackAgeBean> applicationPackAgeBeanList = Hawk.get(StringLookup.lookup(""));
            packageList.addAll(applicationPackAgeBeanList);
        }
        adapter.setNewInstance(packageList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            toggleSelect(adapter, view, position);
        });
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddClick(view);
            }
        });
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditClick(view);
            }
        });
    }


    /**
     * Only taps on the check icon count. The flag is flipped on the adapter's own item and only
     * that row is redrawn, so a selected row at position 2 becomes unselected and row 2 alone
     * refreshes.
     */
    private void toggleSelect(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_check) {
            boolean isSelect = this.adapter.getData().get(position).isSelect();
            this.adapter.getData().get(position).setSelect(!isSelect);
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // packageList is cleared before it is refilled, so repeated resumes do not stack duplicate
        // entries; the adapter is given the freshly read list itself.
        if (adapter != null) {
            if (Hawk.contains(StringLookup.lookup(""))) {
                List<ApplicationPackAgeBean> applicationPackAgeBeanList = Hawk.get(StringLookup.lookup(""));
                StringLookup.lookup("");
                String sizeText = "" + applicationPackAgeBeanList.size();
                packageList.clear();
                packageList.addAll(applicationPackAgeBeanList);
                adapter.setNewInstance(applicationPackAgeBeanList);
            }
        }
    }

    @SensorsDataInstrumented
    private void onEditClick(View view) {
        editMode = !editMode;
        if (editMode) {
            // Entering edit mode marks every row editable and redraws the whole list; nothing is
            // saved yet.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(true);
            }
            adapter.notifyDataSetChanged();
            binding.editButton.setText(StringLookup.lookup(""));
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(false);
            }
            // List.remove uses ApplicationPackAgeBean's equals; packageList holds the same bean
            // references the adapter shows, so a selected item matches its own entry.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect()) {
                    packageList.remove(adapter.getData().get(i));
                }
            }
            Hawk.put(StringLookup.lookup(""), packageList);
            adapter.notifyDataSetChanged();
            // Cancel returns the same code 5, so the caller sees one code whether or not anything
            // was deleted.
            setResult(5);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        setResult(5);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAddClick(View view) {
        Intent intent = new Intent(this, ApplicationPackageListActivity.class);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
