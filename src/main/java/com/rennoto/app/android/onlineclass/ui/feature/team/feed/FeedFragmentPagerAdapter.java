package com.rennoto.app.android.onlineclass.ui.feature.team.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.common.TabPagerAdapter;
import com.rennoto.app.android.onlineclass.ui.widget.BadgeView;

import java.util.List;

/**
 * 描述：标签页连动 Adapter, 标签可带新消息角标
 */
public class FeedFragmentPagerAdapter extends TabPagerAdapter {

    /**
     * The lists are parallel by position; callers may change a badge count in their list and
     * then build the tab view again with createTabView.
     */
    private final Context context;
    /**
     * The caller's list is kept, not copied, so changes the caller makes show up on the next
     * createTabView.
     */
    private final List<Integer> badgeCounts;

    public FeedFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments,
                                    List<String> titles, List<Integer> badgeCounts) {
        super(fm, fragments, titles);
        this.context = context;
        this.badgeCounts = badgeCounts;
    }

    /**
     * Tab view for the position: its title, coloured by the selected state, and a badge with the
     * count at the top end while the count is above 0.
     */
    public View createTabView(int position) {
        FrameLayout tabView = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(getPageTitle(position));
        title.setGravity(Gravity.CENTER);
        // The first matching state wins: selected gets theme blue, and the empty state set matches
        // everything else.
        title.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.jx_theme_blue),
                        ContextCompat.getColor(context, R.color.txt989898)}));
        tabView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // position must be below the list size; a null or non-positive count shows no badge.
        Integer count = badgeCounts.get(position);
        if (count != null && count > 0) {
            BadgeView badge = new BadgeView(context);
            // setTextSize takes sp; the margins are dp, converted inside BadgeView.
            badge.setTextSize(10);
            badge.setBadgeMargins(0, 6, 10, 0);
            badge.setText(String.valueOf(count));
            // addView without params keeps the top-end FrameLayout params set by setBadgeMargins;
            // added last, the badge draws above the title.
            tabView.addView(badge);
        }
        return tabView;
    }
}
