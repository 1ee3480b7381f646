/*
 * Binds one Teams record into a card showing the team name, member-count text, message count,
 * latest issue content and latest issue date. setTeams sets bit 0x1 and requests a rebind.
 * executeBindings then reads each field once, formats the values and writes them all to the
 * TextViews in one guarded block. The circular icon is only found by id and exposed; it is not
 * bound here.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.util.TimeUtil;

public class TeamListItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the circular icon is found by id; mapBindings locates the other views through their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.team_item_circular_ico, 6);
    }

    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView dateText;
    @NonNull
    public final ImageView circularIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView msgCountText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView memberCountText;

    @Nullable
    private Teams teams;
    // bit 0x1 for teams, 0x2 forces a full rebind
    private long mDirtyFlags = -1L;

    public TeamListItemBinding(@NonNull android.databinding.DataBindingComponent Component_, @NonNull View view) {
        super(Component_, view, 0);
        // There are seven slots; each tagged view has its tag cleared once it has been mapped.
        final Object[] f = mapBindings(Component_, view, 7, sIncludes, sViewsWithIds);
        this.cardView = (CardView) f[0];
        this.cardView.setTag(null);
        this.dateText = (TextView) f[5];
        this.dateText.setTag(null);
        this.circularIcon = (ImageView) f[6];
        this.nameText = (TextView) f[1];
        this.nameText.setTag(null);
        this.msgCountText = (TextView) f[3];
        this.msgCountText.setTag(null);
        this.contentText = (TextView) f[4];
        this.contentText.setTag(null);
        this.memberCountText = (TextView) f[2];
        this.memberCountText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variableId values are the generated binding variable ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setTeams((Teams) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeams(@Nullable Teams Teams) {
        this.teams = Teams;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public Teams getTeams() {
        return teams;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String teamsTeamName = null;
        // These primitive and null defaults are what a null teams produces below.
        int teamsTotalMember = 0;
        int teamsTeamMsg = 0;
        Long teamsLatestIssueDate = null;
        Teams teams = this.teams;
        String teamsLatestIssueContent = null;
        int teamsTeamMsgInt0ViewVISIBLEViewGONE;
        String helperTimestampToSimpleDateStrTeamsLatestIssueDate;
        String stringValueOfTeamsTeamMsg;
        String stringFormatTeamListItem_student_number0;

        // 0x3 is the teams bit plus the full-rebind bit. With a null teams, the name and content
        // stay null, both counts stay 0, and latestIssueDate stays null, which safeUnbox turns
        // into 0L before TimeUtil formats it. The member string is then formatted with 0.
        if ((dirtyFlags & 0x3l) != 0) {
                if (teams != null) {
                    // read teams.teamName
                    teamsTeamName = teams.getTeamName();
                    // read teams.totalMember
                    teamsTotalMember = teams.getTotalMember();
                    // read teams.teamMsg
                    teamsTeamMsg = teams.getTeamMsg();
                    // read teams.latestIssueDate
                    teamsLatestIssueDate = teams.getLatestIssueDate();
                    // read teams.latestIssueContent
                    teamsLatestIssueContent = teams.getLatestIssueContent();
                }

                // read @string/team_list_item_student_number
                stringFormatTeamListItem_student_number0 = memberCountText.getResources().getString(R.string.team_list_item_student_number, teamsTotalMember);

                // Example: a teamMsg of 3 gives the text "3" with the count visible, while 0 gives
                // the text "0" with the view GONE.
                boolean teamsTeamMsgIsZero = teamsTeamMsg == 0;

                // read String.valueOf(teams.teamMsg)
                stringValueOfTeamsTeamMsg = String.valueOf(teamsTeamMsg);

                // read android.databinding.DynamicUtil.safeUnbox(teams.latestIssueDate)
                long androidDatabindingViewDataBindingSafeUnboxTeamsLatestIssueDate = android.databinding.DynamicUtil.safeUnbox(teamsLatestIssueDate);
            if((dirtyFlags & 0x3l) != 0) {
                if(teamsTeamMsgIsZero) {
                        dirtyFlags |= 0x8l;
                }
                else {
                        dirtyFlags |= 0x4l;
                }
            }

                // read teams.teamMsg == 0 ? View.GONE : View.VISIBLE
                teamsTeamMsgInt0ViewVISIBLEViewGONE = teamsTeamMsgIsZero ? View.GONE : View.VISIBLE;

                // read TimeUtil.timestampToSimpleDateStr(android.databinding.DynamicUtil.safeUnbox(teams.latestIssueDate))
                helperTimestampToSimpleDateStrTeamsLatestIssueDate = TimeUtil.timestampToSimpleDateStr(androidDatabindingViewDataBindingSafeUnboxTeamsLatestIssueDate);
        }
        else {
            // These locals are declared without initial values, so this branch gives them a
            // definite assignment. With the mask clear, none of them reach the views.
            teamsTeamMsgInt0ViewVISIBLEViewGONE = 0;
            teamsLatestIssueContent = null;
            stringValueOfTeamsTeamMsg = null;
            stringFormatTeamListItem_student_number0 = null;
            teamsTeamName = null;
            helperTimestampToSimpleDateStrTeamsLatestIssueDate = null;
        }

        // All six view writes share one mask, so whenever the row is rebound, every field is
        // redrawn together.
        if ((dirtyFlags & 0x3l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, helperTimestampToSimpleDateStrTeamsLatestIssueDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, teamsTeamName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgCountText, stringValueOfTeamsTeamMsg);
            this.msgCountText.setVisibility(teamsTeamMsgInt0ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, teamsLatestIssueContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberCountText, stringFormatTeamListItem_student_number0);
        }
    }

    @NonNull
    public static TeamListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, throws.
        if (!"layout/team_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamListItemBinding(bindingComponent, view);
    }
}
