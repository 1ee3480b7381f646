/*
 * Shows a "read by" list: an icon header with the entry count and titleStr, a line break, and then
 * each non-empty nickname as a clickable span followed by a separator. Callers set the list and
 * options through chained setters and then call apply, which builds the text and installs a
 * whole-view click listener. A name click sets consumeClick so the view-level click for the same
 * tap skips onTextClick once.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.rennoto.uikit.ui.model.RosterInfo;
import com.rennoto.wiget.uikit.R;

import java.util.List;

/**
 * 已读人员名单，名字可点击
 */

public class EzRosterTextView extends AppCompatTextView {

    private List<RosterInfo> rosterList;
    private RosterActionListener listener;
    /**
     * There is no way to hide the header icon; setIconRes only swaps it.
     */
    private int iconRes = R.mipmap.ic_read_num;
    private String separatorStr = "  ";
    private String titleStr = "人已读";
    /**
     * Set by each name span and cleared by the view's click listener, which then skips
     * onTextClick.
     */
    private boolean consumeClick = false;
    /**
     * Resolved while the object is constructed, from the colour resource of the view's context.
     */
    private int nameTextColor = getResources().getColor(R.color.color_black_2A2A2A);


    public EzRosterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EzRosterTextView(Context context) {
        this(context, null);
    }

    public List<RosterInfo> getEzRosterList() {
        return rosterList;
    }

    public RosterActionListener getListener() {
        return listener;
    }

    public EzRosterTextView setListener(RosterActionListener listener) {
        this.listener = listener;
        return this;
    }

    public int getIcon() {
        return iconRes;
    }

    public EzRosterTextView setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getSeparatorStr() {
        return separatorStr;
    }

    public String getmTitleStr() {
        return titleStr;
    }

    public EzRosterTextView setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public int getNameTextColor() {
        return nameTextColor;
    }

    public EzRosterTextView setRosterList(List<RosterInfo> rosterList) {
        this.rosterList = rosterList;
        return this;
    }

    /**
     * rosterList must be set first, because buildText calls size() on it. Each call replaces the
     * text and the click listener; LinkMovementMethod lets the name spans receive taps.
     */
    public void apply() {
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder htmlText = buildText();
        setText(htmlText);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name span handled this tap, so only the flag is reset.
                if (consumeClick) {
                    consumeClick = false;
                } else {
                    if (EzRosterTextView.this.listener != null) {
                        EzRosterTextView.this.listener.onTextClick();
                    }
                }
            }
        });
    }

    /**
     * The header counts every entry, including those skipped below for an empty nickname. For
     * example, three entries with one empty nickname give a header count of 3 and two names.
     */
    private SpannableStringBuilder buildText() {
        String numStr = "  " + rosterList.size() + titleStr;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(numStr);

        Drawable drawable = getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The leading space of the header is replaced on screen by the icon.
        spannableStringBuilder.setSpan(new IconSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append("\r\n");

        for (int i = 0; i < rosterList.size(); i++) {
            if (TextUtils.isEmpty(rosterList.get(i).getNickname())) {
                continue;
            }

            // The span is measured back from the new end. For example, if the builder is 10 long
            // before "Li" plus the two-space separator is appended, it becomes 14 long and the
            // span covers 10–12, leaving the separator outside it.
            spannableStringBuilder.append(rosterList.get(i).getNickname() + separatorStr);
            final int index = i;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    consumeClick = true;
                    if (EzRosterTextView.this.listener != null) {
                        // index is the position in the original list, so skipped entries do not
                        // shift the positions reported to the listener.
                        EzRosterTextView.this.listener.onItemClick(index, rosterList.get(index));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(nameTextColor);
                }
            }, spannableStringBuilder.length() - rosterList.get(i).getNickname().length() - separatorStr.length(), spannableStringBuilder.length() - separatorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The copy keeps the spans but drops the last character, and one space is appended. After
        // at least one name, the text is the same as before. With no names, the final "\n" is
        // replaced by a space.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableStringBuilder, 0, spannableStringBuilder.length() - 1);
        stringBuilder.append(" ");
        return stringBuilder;
    }

    /**
     * Callbacks for a tap on a name, given with its list position, or on the rest of the view.
     */
    public interface RosterActionListener {
        void onItemClick(int position, RosterInfo rosterInfo);

        void onTextClick();

    }
}
