/*
 * Shows each DebugModel as a tall, centered text tile on the debug panel's first page. setData
 * copies the given list into the adapter's own list. A click either runs the model's click action
 * or opens DebugToolSecondPageActivity for that model.
 */
package com.xm.ark.debugtools.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板首页的模块格子：点击入口型模块执行其动作，否则打开模块的条目页
 */
public class DebugToolPageAdapter extends RecyclerView.Adapter<DebugToolPageAdapter.ModelHolder> {

    private final List<DebugModel> data = new ArrayList<>();

    public void setData(List<DebugModel> models) {
        // Replaces the contents in place without sending a change notification, so a caller
        // refreshing an attached list also notifies the adapter.
        data.clear();
        // A null list leaves the adapter empty.
        if (models != null) {
            data.addAll(models);
        }
    }

    @NonNull
    @Override
    public ModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 72dp to pixels; for example, 72 × 3.0 = 216 px at density 3, with any fraction
        // truncated by the cast.
        int height = (int) (72 * parent.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        textView.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
        return new ModelHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ModelHolder holder, int position) {
        DebugModel model = data.get(position);
        holder.titleView.setText(model.showTitle);
        holder.titleView.setOnClickListener(v -> {
            // A model with a click action never opens the item page, even if it also has items.
            if (model.getClickAction() != null) {
                model.getClickAction().onClick();
            } else {
                DebugToolSecondPageActivity.start(v.getContext(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ModelHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ModelHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
