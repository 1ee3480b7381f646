/*
 * Shows one attachment, either as a voice bubble whose width grows with the clip length or as a
 * file row with a title and a type icon. initViews inflates the item layout into this view and
 * caches its children. setVoiceOrFileLinearLayout then makes exactly one of the two child layouts
 * visible and fills it. When the attachment carries no duration, the length is read by briefly
 * opening the URL with a MediaPlayer.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.b.ViewMetrics;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.wiget.uikit.R;

public class EzAttachmentComponent extends LinearLayout {
    private ImageView fileIcon;
    private TextView fileNameView;
    private TextView voiceView;
    private LinearLayout fileLayout;
    private LinearLayout voiceLayout;

    /**
     * Kept for the MediaPlayer, the dp conversion and the string lookup in
     * setVoiceOrFileLinearLayout.
     */
    private Context context;

    public EzAttachmentComponent(Context context) {
        super(context);
        initViews(context);
    }

    public EzAttachmentComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    public EzAttachmentComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the item layout directly under this
        // LinearLayout, which is why the findViewById calls below find the children.
        inflate(getContext(), R.layout.ez_attachment_view_item, this);
        fileNameView = (TextView) findViewById(R.id.tv_ez_attachment_view_file);
        voiceView = (TextView) findViewById(R.id.tv_ez_attachment_view_voice);
        fileIcon = (ImageView) findViewById(R.id.iv_ez_attachment_view_file);
        fileLayout = (LinearLayout) findViewById(R.id.ll_ez_attachment_view_file);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_ez_attachment_view_voice);
    }

    /**
     * 设置语音或文件布局
     */
    public void setVoiceOrFileLinearLayout(EzAttachmentInfo attachment) {
        // Type 101101 selects the voice layout; every other type shows the file layout.
        if (attachment.getType() == 101101) {
            fileLayout.setVisibility(GONE);
            voiceLayout.setVisibility(VISIBLE);
            int duration = attachment.getDuration();
            // A duration of 0 means it is unknown, so the clip is opened to measure it.
            // MediaPlayer.create returns null when it fails, so getDuration then throws, the catch
            // swallows the error and duration stays 0.
            if (duration == 0) {
                MediaPlayer mediaPlayer = null;
                try {
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(attachment.getUrl()));
                    duration = mediaPlayer.getDuration();
                } catch (Exception e) {
                    // do nothing
                } finally {
                    // The player is needed only for its duration, so it is stopped and released
                    // here whether or not the measurement worked.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                }
            }
            if (duration > 0 ) {
                // duration / 1000 is integer division on milliseconds, so 2500 ms gives 2 seconds.
                // Any clip shorter than 1000 ms gives 0 and is raised to 1 below.
                duration = (int) Math.ceil(duration / 1000);
                if (duration == 0) {
                    duration  = 1;
                }
            }
            ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
            // Width is 60 dp plus 2 dp per second. For example, a 5-second clip gives 70 dp and a
            // clip of unknown length (0) gives 60 dp.
            params.width = ViewMetrics.dpToPx(context, 60 + duration * 2);
            params.height = ViewMetrics.dpToPx(context, 34);
            voiceLayout.setLayoutParams(params);
            voiceView.setText(context.getString(R.string.jx_voice_time_length, duration));
        } else {
            voiceLayout.setVisibility(GONE);
            fileLayout.setVisibility(VISIBLE);
            fileNameView.setText(attachment.getTitle());
            fileIcon.setBackgroundResource(getFileIconRes(attachment.getExtension()));
        }
        // Changing the bubble's layout params needs a new layout pass before the new width shows.
        requestLayout();
        invalidate();
    }

    /**
     * The first check that matches decides the icon, starting with images. Every other check
     * compares the value returned by FileNameUtil.getExtension with lowercase literals using
     * case-sensitive equals. Anything unmatched falls through to the archive icon.
     */
    @DrawableRes
    private int getFileIconRes(String extension) {
        // 图片类型样式
        if (FileNameUtil.isImage(extension)) {
            return R.drawable.ic_kit_file_image;
        }
        // PDF类型样式
        if (FileNameUtil.getExtension(extension).equals("pdf")) {
            return R.drawable.ic_kit_file_doc_pdf;
        }
        // EXCELE类型样式
        if (FileNameUtil.getExtension(extension).equals("xls") || FileNameUtil.getExtension(extension).equals("xlsx") || FileNameUtil.getExtension(extension).equals("csv")) {
            return R.drawable.ic_kit_file_doc_excle;
        }
        // PPT类型样式
        if (FileNameUtil.getExtension(extension).equals("ppt") || FileNameUtil.getExtension(extension).equals("pptx")) {
            return R.drawable.ic_kit_file_doc_ppt;
        }
        // WORD类型样式
        if (FileNameUtil.getExtension(extension).equals("doc") || FileNameUtil.getExtension(extension).equals("docx")) {
            return R.drawable.ic_kit_file_doc_word;
        }
        if (FileNameUtil.getExtension(extension).equals("mp4") || FileNameUtil.getExtension(extension).equals("3gp")) {
            return R.drawable.ic_kit_file_video;
        }
        if (FileNameUtil.getExtension(extension).equals("mp3") || FileNameUtil.getExtension(extension).equals("amr")) {
            return R.drawable.ic_kit_file_audio;
        }
        // 其他类型样式
        return R.drawable.ic_kit_file_doc_zip;
    }
}
