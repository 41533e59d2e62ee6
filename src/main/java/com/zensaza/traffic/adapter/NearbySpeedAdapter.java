/*
 * Shows speed-test rows from a list passed in at construction. Each row gets a distance, a time
 * text, the network type, and download and upload speeds formatted from its bean. The first row
 * gets no top or bottom margin, the last row 10 dp on both, and every other row 10 dp above only.
 * Times within five minutes of now get a fixed text, while older times show as two formatted
 * lines.
 */
package com.zensaza.traffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.NearbySpeedBean;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NearbySpeedAdapter extends RecyclerView.Adapter<NearbySpeedAdapter.NearbySpeedViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<NearbySpeedBean> speeds;

    public NearbySpeedAdapter(ArrayList<NearbySpeedBean> speeds) {
        this.speeds = speeds;
    }

    @Override
    public int getItemCount() {
        if(speeds != null) {
            return speeds.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NearbySpeedViewHolder holder, int position) {
        String distance = StringLookup.decode("");
        distance = StringLookup.decode("") + position;

        // 第一个设置为0
        if (position == 0) {
                distance += StringLookup.decode("");
                distance += StringLookup.decode("");
                // In a one-row list, position 0 is also the last position, and this branch wins,
                // leaving both margins at 0.
                holder.setTopMargin(0);
                holder.setBottomMargin(0);
        } else if (position == speeds.size() - 1){
            // Last row; for example, in a five-row list this is position 4.
            holder.setTopMargin(10);
            holder.setBottomMargin(10);
        } else {
            // Both margins are written in every branch because holders are recycled; a holder that
            // last showed the last row would otherwise keep its 10 dp bottom margin.
            holder.setTopMargin(10);
            holder.setBottomMargin(0);
        }


        NearbySpeedBean bean = speeds.get(position);
        holder.distanceText.setText(bean.getDistance() + StringLookup.decode("") );
        Date time = bean.getTime();

        // Both formatters are built on every bind with the default locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat(StringLookup.decode(""));
        SimpleDateFormat sdf3 = new SimpleDateFormat(StringLookup.decode(""));
        String tmpTimeStr = "";
        Date nowDate = new Date();
        // Age of the entry in milliseconds; a time in the future gives a negative value and takes
        // the first branch.
        long betweenTime = nowDate.getTime() - time.getTime();
        // The limit is 1000 × 60 × 5 = 300000 ms, so an entry 4 minutes old (240000 ms) gets the
        // fixed text.
        if (betweenTime < 1000 * 60 * 5) { // 5分钟内
            tmpTimeStr = StringLookup.decode("");
            holder.timeText.setText(tmpTimeStr);
        } else {
            // Older entries show the same time in two formats, one per line.
            tmpTimeStr = sdf1.format(time) + "\n" + sdf3.format(time);
            holder.timeText.setText(tmpTimeStr);
        }

        holder.netTypeText.setText(bean.getNetType());
        // Each speed goes through a format pattern, then gets a suffix appended.
        holder.downloadSpeedText.setText(String.format(StringLookup.decode(""), bean.getDownloadSpeed()) + StringLookup.decode(""));
        holder.uploadSpeedText.setText(String.format(StringLookup.decode(""), bean.getUploadSpeed()) + StringLookup.decode(""));

    }

    @NonNull
    @Override
    public NearbySpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent without attaching, so RecyclerView attaches the row itself
        // while the parent still supplies the layout params.
        View itemView = layoutInflater.inflate(R.layout.nearby_speed_item, parent, false);
        return new NearbySpeedViewHolder(itemView);
    }

    /**
     * Inner holder that caches the five text views, looked up once for each inflated row.
     */
    class NearbySpeedViewHolder extends RecyclerView.ViewHolder {
        TextView distanceText;
        TextView timeText;
        TextView netTypeText;
        TextView downloadSpeedText;
        TextView uploadSpeedText;

        public NearbySpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            distanceText = itemView.findViewById(R.id.distance_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            netTypeText = itemView.findViewById(R.id.nettype_tb);
            downloadSpeedText = itemView.findViewById(R.id.download_speed_tv);
            uploadSpeedText = itemView.findViewById(R.id.upload_speed_tv);
        }

        /**
         * Converts dp to pixels with SizeUtils and changes only the bottom margin, keeping the
         * other three. The params come from the root view and are cast to MarginLayoutParams;
         * nothing happens when they are null.
         */
        public void setBottomMargin(int whichDp) {
            ViewGroup.MarginLayoutParams viewGroup = (ViewGroup.MarginLayoutParams) itemView.getRootView().getLayoutParams();
            if(viewGroup != null) {
                viewGroup.setMargins(viewGroup.leftMargin, viewGroup.topMargin, viewGroup.rightMargin, SizeUtils.dp2px(whichDp));
            }
        }

        /**
         * Same as setBottomMargin, but changes only the top margin.
         */
        public void setTopMargin(int whichDp) {
            ViewGroup.MarginLayoutParams viewGroup = (ViewGroup.MarginLayoutParams) itemView.getRootView().getLayoutParams();
            if(viewGroup != null) {
                viewGroup.setMargins(viewGroup.leftMargin, SizeUtils.dp2px(whichDp), viewGroup.rightMargin, viewGroup.bottomMargin);
            }
        }
    }
}
