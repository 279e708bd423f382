/*
 * Applies a track choice on click. It reads the player's current track parameters, rebuilds them
 * with a TrackOverride for the stored group and the group's track type enabled, and writes them
 * back. It then calls back into the dialog holder and dismisses.
 */
package app.handlers;

import android.view.View;

import java.util.Objects;

import player.MediaTrackGroup;
import player.PlayerController;
import player.TrackOverride;
import player.TrackParameters;

public final class TrackSelectionClickListener implements View.OnClickListener {

    public final androidx.media3.ui.c_2.l_2 dialogHolder;
    public final PlayerController player;
    public final MediaTrackGroup trackGroup;
    public final androidx.media3.ui.c_2.k_2 trackInfo;

    @Override
    public final void onClick(View view) {
        androidx.media3.ui.c_2.l_2 holder = this.dialogHolder;
        PlayerController controller = this.player;
        MediaTrackGroup group = this.trackGroup;
        androidx.media3.ui.c_2.k_2 info = this.trackInfo;
        // Throws NullPointerException before the player is touched if the holder is null.
        Objects.requireNonNull(holder);
        TrackParameters parameters = controller.getTrackParameters();
        // setTrackTypeDisabled(type, false) turns the type back on if it had been switched off, so
        // the new override takes effect.
        controller.setTrackParameters(parameters.buildUpon().setOverrideForType(new TrackOverride(group, com.google.common.collect.r.B(info.b))).setTrackTypeDisabled(info.a.trackGroup.trackType, false).build());
        holder.r(info.c);
        holder.this$0.M0.dismiss();
    }

    public TrackSelectionClickListener(androidx.media3.ui.c_2.l_2 holder, PlayerController controller, MediaTrackGroup group, androidx.media3.ui.c_2.k_2 info) {
        this.dialogHolder = holder;
        this.player = controller;
        this.trackGroup = group;
        this.trackInfo = info;
    }
}
