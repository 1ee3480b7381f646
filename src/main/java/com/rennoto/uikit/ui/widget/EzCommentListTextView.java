/*
 * Renders a list of comments as a single spannable text. The text holds an optional icon header
 * with the comment count, then one line per comment with a clickable nickname, an optional
 * clickable reply target and clickable content, and finally a more/collapse link. Callers
 * configure the view through chained setters and then call apply, which builds the text and
 * installs the view-level click listeners. A span click sets consumeClick so the whole-view click
 * that follows for the same tap does not also report onExpandClick. A long press sets longPressed
 * so the next content-span click reports onContentLongClick instead of onContentClick.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.rennoto.uikit.ui.model.CommentInfo;
import com.rennoto.wiget.uikit.R;

import java.util.List;

/**
 * 评论列表
 */

public class EzCommentListTextView extends AppCompatTextView {

    private Context context;
    private CommentActionListener listener;
    /**
     * Set by every span click and cleared by the view's click listener, which then skips
     * onExpandClick once.
     */
    private boolean consumeClick = false;
    /**
     * Set by the long-click listener and read and cleared only by the content span.
     */
    private boolean longPressed = false;

    private List<CommentInfo> commentInfos;
    /**
     * At most this many comments are rendered. A list longer than this gets the "more" link.
     */
    private int maxShowLines = 6;
    /**
     * A list longer than this, but not longer than maxShowLines, gets the collapse link. A list at
     * or below it gets no link.
     */
    private int minShowLines = 3;
    private String moreStr = "查看全部评论";
    private String collapseStr = "点击收起";
    private String replayStr = "回复";
    /**
     * 0 means the default comment icon is used. A negative value drops the count header entirely.
     */
    private int iconRes = 0;
    private int nameColor = Color.parseColor("#3292CA");
    private int commentColor = Color.parseColor("#2A2A2A");
    private int talkColor = Color.parseColor("#2A2A2A");

    public EzCommentListTextView(Context context) {
        this(context, null);
    }


    /**
     * Nothing is rendered here; the text appears only after setCommentInfos and apply.
     */
    public EzCommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public List<CommentInfo> getEzCommentInfos() {
        return commentInfos;
    }

    public EzCommentListTextView setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public EzCommentListTextView setListener(CommentActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The list is kept by reference and must be non-null before apply, because buildText calls
     * size() on it.
     */
    public EzCommentListTextView setCommentInfos(List<CommentInfo> commentInfoList) {
        this.commentInfos = commentInfoList;
        return this;
    }

    /**
     * Each call rebuilds the text and replaces both listeners. LinkMovementMethod is what routes
     * touches to the ClickableSpans, and the transparent highlight stops a tapped span from being
     * tinted.
     */
    public void apply() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        try {
            setText(buildText());
        } catch (Exception e) {
            // If buildText throws, for example on a null list, the stack trace is printed and the
            // previous text stays in place.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A span already handled this tap, so the flag is reset and the whole-view
                // callback is skipped.
                if (consumeClick) {
                    consumeClick = false;
                } else {
                    if (EzCommentListTextView.this.listener != null) {
                        EzCommentListTextView.this.listener.onExpandClick();
                    }
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed; only the flag is recorded for
                // the content span.
                EzCommentListTextView.this.longPressed = true;
                return false;
            }
        });
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    public EzCommentListTextView setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
        return this;
    }

    public int getMinShowLines() {
        return minShowLines;
    }

    public String getMoreStr() {
        return moreStr;
    }

    public EzCommentListTextView setMoreStr(String moreStr) {
        this.moreStr = moreStr;
        return this;
    }

    public String getCollapseStr() {
        return collapseStr;
    }

    public EzCommentListTextView setCollapseStr(String collapseStr) {
        this.collapseStr = collapseStr;
        return this;
    }

    public String getReplayStr() {
        return replayStr;
    }

    public EzCommentListTextView setReplayStr(String replayStr) {
        this.replayStr = replayStr;
        return this;
    }

    public int getNameColor() {
        return nameColor;
    }

    public int getCommentColor() {
        return commentColor;
    }

    public int getmTalkColor() {
        return talkColor;
    }

    /**
     * Builds, in order, the header, one line per comment up to maxShowLines, and then the footer.
     * Each line is "nickname：comment", or nickname + replayStr + toNickname + "：comment". For
     * example, with "Al", "回复" and "Bo", the text "Al回复Bo：hi" gives a name span over 0–2, a reply
     * word over 2–4, a reply span over 4–6 and a content span from 6 to the end, which includes
     * the colon.
     */
    private SpannableStringBuilder buildText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Any iconRes of zero or above shows the header; only a negative value hides it.
        if (iconRes > -1) {
            String commentNum = "  共" + commentInfos.size() + "条评论";
            SpannableString iconText = new SpannableString(commentNum);
            // Once the default replaces 0 it is stored back, so later rebuilds reuse it.
            iconRes = iconRes == 0 ? R.mipmap.ic_comment_num : iconRes;
            Drawable drawable = getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The leading space of the header is covered by an IconSpan, so the icon takes the
            // place of that space.
            iconText.setSpan(new IconSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(iconText);
        }
        // This break is appended even when there is no header, so in that case the text starts
        // with a line break.
        spannableStringBuilder.append("\r\n");
        for (int i = 0; i < commentInfos.size(); i++) {
            CommentInfo commentInfo = commentInfos.get(i);
            String str = null;
            if (commentInfo.getToNickname() == null || commentInfo.getToNickname().equals("")) {
                str = commentInfo.getNickname() + "：" + commentInfo.getComment();
            } else {
                str = commentInfo.getNickname() + replayStr + commentInfo.getToNickname() + "：" + commentInfo.getComment();
            }
            SpannableString nameSpan = new SpannableString(str);
            // The loop index is captured so each span reports the position and entry of its own
            // comment.
            final int index = i;
            nameSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(nameColor);
                }

                @Override
                public void onClick(View widget) {
                    consumeClick = true;
                    if (EzCommentListTextView.this.listener != null) {
                        EzCommentListTextView.this.listener.onNameClick(index, commentInfos.get(index));
                    }
                }
            }, 0, commentInfo.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A talkColor span starts right after the nickname. It covers replayStr.length()
            // characters when the line is long enough, and one character otherwise. For example,
            // with no reply target, "Al：hi" has length 5, which is more than 2 + 2, so the span
            // covers 2–4 ("：h").
            if (nameSpan.length() > commentInfo.getNickname().length() + replayStr.length()) {
                nameSpan.setSpan(new ForegroundColorSpan(talkColor), commentInfo.getNickname().length(), commentInfo.getNickname().length() + replayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                nameSpan.setSpan(new ForegroundColorSpan(talkColor), commentInfo.getNickname().length(), commentInfo.getNickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only a comment with a non-empty reply target gets a second clickable span, over the
            // target's nickname, which reports onReplyClick.
            if(commentInfo.getToNickname() == null || commentInfo.getToNickname().equals("")){}else{
                nameSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(nameColor);
                    }

                    @Override
                    public void onClick(View widget) {
                        consumeClick = true;
                        if (EzCommentListTextView.this.listener != null) {
                            EzCommentListTextView.this.listener.onReplyClick(index, commentInfos.get(index));
                        }
                    }
                }, commentInfo.getNickname().length() + replayStr.length(), commentInfo.getNickname().length() + replayStr.length() + commentInfo.getToNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Content starts after the nickname, or after the reply target when there is one, and
            // runs to the end of the line.
            nameSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(commentColor);
                }

                @Override
                public void onClick(View widget) {
                    consumeClick = true;
                    if (EzCommentListTextView.this.listener != null) {
                        if (longPressed) {
                            longPressed = false;
                            EzCommentListTextView.this.listener.onContentLongClick(index, commentInfos.get(index));
                        } else {
                            EzCommentListTextView.this.listener.onContentClick(index, commentInfos.get(index));
                        }
                    }
                }
            }, (commentInfo.getToNickname() == null || commentInfo.getToNickname().equals(""))
                    ? commentInfo.getNickname().length()
                    : commentInfo.getNickname().length() + replayStr.length() + commentInfo.getToNickname().length(),
                    str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(nameSpan);
            spannableStringBuilder.append("\r\n");
            // Stops after index maxShowLines - 1, so 6 shows entries 0 to 5. With 0 or below the
            // check never matches and every comment is shown.
            if (i == maxShowLines - 1) {
                break;
            }
        }
        // With maxShowLines 6 and minShowLines 3: ten comments show six lines and the "more" link,
        // five show all five lines and the collapse link, and two show both lines and no link.
        // Without a link, the trailing "\r\n" (two characters) is deleted.
        if (commentInfos.size() > maxShowLines) {
            spannableStringBuilder.append(buildToggleLink(moreStr, true));
        } else if (commentInfos.size() > minShowLines) {
            spannableStringBuilder.append(buildToggleLink(collapseStr, false));
        } else {
            spannableStringBuilder.delete(spannableStringBuilder.length() - 2, spannableStringBuilder.length());
        }
        return spannableStringBuilder;
    }

    /**
     * Makes the whole label one clickable span that passes isExpanded to onMoreToggle. The flag is
     * true for the "more" link and false for the collapse link.
     */
    private SpannableString buildToggleLink(String text, final boolean isExpanded) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(commentColor);
            }

            @Override
            public void onClick(View widget) {
                consumeClick = true;
                if (EzCommentListTextView.this.listener != null) {
                    EzCommentListTextView.this.listener.onMoreToggle(isExpanded);
                }
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Callbacks for taps on this view. The position is the comment's index in the list given to
     * setCommentInfos.
     */
    public interface CommentActionListener {
        void onMoreToggle(boolean isExpand);
        void onExpandClick();
        void onNameClick(int position, CommentInfo commentInfo);
        void onReplyClick(int position, CommentInfo commentInfo);
        void onContentClick(int position, CommentInfo commentInfo);
        void onContentLongClick(int position, CommentInfo commentInfo);
    }
}
