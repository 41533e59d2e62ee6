/*
 * Inflates the new red packet dialog layout and keeps direct references to its ten child views, so
 * callers skip repeated lookups. inflate builds the view tree, the private constructor resolves
 * every id once, and getRoot hands the tree to whatever shows the dialog.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.RollingNumberTextView;

/** View binding of dialog_new_red_packet.xml, written as view binding would make it. */
public final class DialogNewRedPacketBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LottieAnimationView animView;
    @NonNull
    public final TextView btnReceive;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final FrameLayout layoutOpen;
    @NonNull
    public final LinearLayout layoutTip;
    @NonNull
    public final RollingNumberTextView tvAmount;
    @NonNull
    public final TextView tvCountdown;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    private DialogNewRedPacketBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        animView = rootView.findViewById(R.id.anim_view);
        btnReceive = rootView.findViewById(R.id.btn_receive);
        flAdContainer = rootView.findViewById(R.id.fl_ad_container);
        ivClose = rootView.findViewById(R.id.iv_close);
        layoutOpen = rootView.findViewById(R.id.layout_open);
        layoutTip = rootView.findViewById(R.id.layout_tip);
        tvAmount = rootView.findViewById(R.id.tv_amount);
        tvCountdown = rootView.findViewById(R.id.tv_countdown);
        tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's own layout_ attributes are not applied, and attachToRoot false
        // leaves attaching to the caller; the cast needs the layout's root to be a FrameLayout.
        View root = inflater.inflate(R.layout.dialog_new_red_packet, null, false);
        return new DialogNewRedPacketBinding((FrameLayout) root);
    }
}
