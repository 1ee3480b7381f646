/*
 * Popup for brightness or volume levels. showLevel sets the title and icon for the type, sizes the
 * progress bar to maxLevel, fills it to curLevel and makes the overlay visible. hide removes it,
 * and the overlay starts hidden after inflation.
 */
package com.evmeto.ez_video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeto.ez_video_player.R;

public class EzVideoPlayerSystemOverlay extends FrameLayout {
    public EzVideoPlayerSystemOverlay(Context context) {
        super(context);
        initViews(context);
    }

    public EzVideoPlayerSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private TextView titleText;
    private ImageView iconView;
    private ProgressBar progressBar;

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ez_video_player_overlay_system, this);
        titleText = findViewById(R.id.system_ui_title);
        iconView = findViewById(R.id.system_ui_image);
        progressBar = findViewById(R.id.system_ui_seek_bar);
        hide();
    }

    public void showLevel(SystemType type, int maxLevel, int curLevel) {

        // A null type leaves the title and icon as they were but still updates and shows the bar.
        if (type == SystemType.BRIGHTNESS) {
            titleText.setText("亮度");
            iconView.setImageResource(R.drawable.ico_ez_video_player_system_ui_brightness);
        } else if(type == SystemType.VOLUME){
            titleText.setText("音量");
            // A volume level of 0 switches to the muted icon.
            iconView.setImageResource(curLevel == 0 ? R.drawable.ico_ez_video_player_system_ui_no_volume : R.drawable.ico_ez_video_player_system_ui_volume);
        }
        // The max is set before the progress, so curLevel is clamped against the new maxLevel, not
        // the previous one.
        progressBar.setMax(maxLevel);
        progressBar.setProgress(curLevel);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public enum  SystemType{
        VOLUME,BRIGHTNESS
    }
}
