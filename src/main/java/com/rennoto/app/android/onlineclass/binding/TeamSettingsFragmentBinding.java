/*
 * Binds a team settings screen to twelve inputs and forwards them to six included InputFieldView
 * bindings. Each of those gets one PostItem through setItem and one PostItem.ViewClickListener
 * through setClickListener. Every setter sets its own bit in dirtyFlags under the instance lock
 * and requests a rebind. executeBindings takes and clears the bits, forwards only the values whose
 * bit or the full-rebind bit is set, and then runs each child's own bindings. Invalidation and the
 * pending check also pass through all six children.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.wiget.uikit.binding.InputFieldView;

public class TeamSettingsFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView settingBackground;
    @NonNull
    public final ImageView settingBackButton;
    @NonNull
    public final LinearLayout contentLayout;
    @Nullable
    public final InputFieldView itemOne;
    @Nullable
    public final InputFieldView itemTwo;
    @Nullable
    public final InputFieldView itemThree;
    @Nullable
    public final InputFieldView itemFour;
    @Nullable
    public final InputFieldView itemFive;
    @Nullable
    public final InputFieldView itemSix;
    @NonNull
    public final TextView teamName;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private PostItem team;
    @Nullable
    private PostItem teamDetail;
    @Nullable
    private PostItem.ViewClickListener teamLeader;
    @Nullable
    private PostItem.ViewClickListener teamCaptain;
    @Nullable
    private PostItem.ViewClickListener teamMember;
    @Nullable
    private PostItem.ViewClickListener teamInvite;
    @Nullable
    private PostItem.ViewClickListener teamNotice;
    @Nullable
    private PostItem teamOwner;
    @Nullable
    private PostItem teamManager;
    @Nullable
    private PostItem.ViewClickListener teamStatus;
    @Nullable
    private PostItem teamAvatar;
    @Nullable
    private PostItem teamConfig;
    /**
     * One bit per variable, 0x1 through 0x800, plus 0x1000 for "everything". It starts at -1 so
     * every bit is set until the constructor's invalidateAll replaces it with 0x1000.
     */
    private long dirtyFlags = -1;

    public TeamSettingsFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 root, 1 content layout, 2 to 7 the included rows, and 8 to 10 the views
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // These three views are found by id, so unlike the root and contentLayout they have no
        // layout tag to clear. This class sets no content on them and only exposes them as public
        // fields.
        this.settingBackground = (ImageView) bindings[8];
        this.settingBackButton = (ImageView) bindings[9];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemOne = (InputFieldView) bindings[4];
        // Each include becomes a child contained by this binding. The slots are itemTwo 2,
        // itemFour 3, itemOne 4, itemSix 5, itemThree 6 and itemFive 7.
        setContainedBinding(this.itemOne);
        this.itemTwo = (InputFieldView) bindings[2];
        setContainedBinding(this.itemTwo);
        this.itemThree = (InputFieldView) bindings[6];
        setContainedBinding(this.itemThree);
        this.itemFour = (InputFieldView) bindings[3];
        setContainedBinding(this.itemFour);
        this.itemFive = (InputFieldView) bindings[7];
        setContainedBinding(this.itemFive);
        this.itemSix = (InputFieldView) bindings[5];
        setContainedBinding(this.itemSix);
        this.teamName = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4096 is 0x1000, which stands for every input, so it replaces the bits instead of
            // ORing them.
            this.dirtyFlags = 4096;
        }
        // Children are invalidated in slot order, 2 through 7, so every row also rebuilds fully on
        // the next pass.
        this.itemTwo.invalidateAll();
        this.itemFour.invalidateAll();
        this.itemOne.invalidateAll();
        this.itemSix.invalidateAll();
        this.itemThree.invalidateAll();
        this.itemFive.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are checked first; after that, the first child with pending work ends the
        // search with true.
        if (this.itemTwo.hasPendingBindings()) {
            return true;
        }
        if (this.itemFour.hasPendingBindings()) {
            return true;
        }
        if (this.itemOne.hasPendingBindings()) {
            return true;
        }
        if (this.itemSix.hasPendingBindings()) {
            return true;
        }
        if (this.itemThree.hasPendingBindings()) {
            return true;
        }
        if (this.itemFive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Twelve ids map to twelve setters. Any other id returns false, and a wrong type for a
        // known id fails on the cast.
        if (98 == variableId) {
            setTeam(((PostItem) variable));
        } else if (96 == variableId) {
            setTeamDetail(((PostItem) variable));
        } else if (72 == variableId) {
            setTeamLeader(((PostItem.ViewClickListener) variable));
        } else if (75 == variableId) {
            setTeamCaptain(((PostItem.ViewClickListener) variable));
        } else if (81 == variableId) {
            setTeamMember(((PostItem.ViewClickListener) variable));
        } else if (73 == variableId) {
            setTeamInvite(((PostItem.ViewClickListener) variable));
        } else if (93 == variableId) {
            setTeamNotice(((PostItem.ViewClickListener) variable));
        } else if (99 == variableId) {
            setTeamOwner(((PostItem) variable));
        } else if (95 == variableId) {
            setTeamManager(((PostItem) variable));
        } else if (74 == variableId) {
            setTeamStatus(((PostItem.ViewClickListener) variable));
        } else if (94 == variableId) {
            setTeamAvatar(((PostItem) variable));
        } else if (97 == variableId) {
            setTeamConfig(((PostItem) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeam(@Nullable PostItem Team) {
        // Feeds itemFive's item.
        this.team = Team;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    public void setTeamDetail(@Nullable PostItem TeamDetail) {
        // Feeds itemThree's item.
        this.teamDetail = TeamDetail;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void setTeamLeader(@Nullable PostItem.ViewClickListener TeamLeader) {
        // Feeds itemOne's click listener.
        this.teamLeader = TeamLeader;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    public void setTeamCaptain(@Nullable PostItem.ViewClickListener TeamCaptain) {
        // Feeds itemSix's click listener.
        this.teamCaptain = TeamCaptain;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    public void setTeamMember(@Nullable PostItem.ViewClickListener TeamMember) {
        // Feeds itemFive's click listener.
        this.teamMember = TeamMember;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    public void setTeamInvite(@Nullable PostItem.ViewClickListener TeamInvite) {
        // Feeds itemTwo's click listener.
        this.teamInvite = TeamInvite;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    public void setTeamNotice(@Nullable PostItem.ViewClickListener TeamNotice) {
        // Feeds itemThree's click listener.
        this.teamNotice = TeamNotice;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    public void setTeamOwner(@Nullable PostItem TeamOwner) {
        // Feeds itemSix's item.
        this.teamOwner = TeamOwner;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    public void setTeamManager(@Nullable PostItem TeamManager) {
        // Feeds itemTwo's item.
        this.teamManager = TeamManager;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    public void setTeamStatus(@Nullable PostItem.ViewClickListener TeamStatus) {
        // Feeds itemFour's click listener.
        this.teamStatus = TeamStatus;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    public void setTeamAvatar(@Nullable PostItem TeamAvatar) {
        // Feeds itemOne's item.
        this.teamAvatar = TeamAvatar;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    public void setTeamConfig(@Nullable PostItem TeamConfig) {
        // Feeds itemFour's item.
        this.teamConfig = TeamConfig;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a setter that runs during this pass sets
            // its bit again and requests another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All twelve fields are read once into locals, so every forward in this pass uses the same
        // snapshot.
        final PostItem team = this.team;
        final PostItem teamDetail = this.teamDetail;
        final PostItem.ViewClickListener teamLeader = this.teamLeader;
        final PostItem.ViewClickListener teamCaptain = this.teamCaptain;
        final PostItem.ViewClickListener teamMember = this.teamMember;
        final PostItem.ViewClickListener teamInvite = this.teamInvite;
        final PostItem.ViewClickListener teamNotice = this.teamNotice;
        final PostItem teamOwner = this.teamOwner;
        final PostItem teamManager = this.teamManager;
        final PostItem.ViewClickListener teamStatus = this.teamStatus;
        final PostItem teamAvatar = this.teamAvatar;
        final PostItem teamConfig = this.teamConfig;

        // 0x1000 is the "all dirty" bit set by invalidateAll()
        if ((dirtyFlags & 0x1400L) != 0) {
            this.itemOne.setItem(teamAvatar);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            this.itemOne.setClickListener(teamLeader);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.itemTwo.setItem(teamManager);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            this.itemTwo.setClickListener(teamInvite);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            this.itemThree.setItem(teamDetail);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            this.itemThree.setClickListener(teamNotice);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            this.itemFour.setItem(teamConfig);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.itemFour.setClickListener(teamStatus);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            this.itemFive.setItem(team);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.itemFive.setClickListener(teamMember);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.itemSix.setItem(teamOwner);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            this.itemSix.setClickListener(teamCaptain);
        }
        // Children are processed in the same order invalidateAll and hasPendingBindings() visit them.
        executeBindingsOn(this.itemTwo);
        executeBindingsOn(this.itemFour);
        executeBindingsOn(this.itemOne);
        executeBindingsOn(this.itemSix);
        executeBindingsOn(this.itemThree);
        executeBindingsOn(this.itemFive);
    }

    @NonNull
    public static TeamSettingsFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted; any other tag, or none, throws.
        if (!"layout/team_settings_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamSettingsFragmentBinding(bindingComponent, view);
    }

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // All six includes use jx_post_item and sit inside the content layout (slot 1), filling
        // slots 2 to 7 in order.
        sIncludes.setIncludes(1, new String[]{"jx_post_item", "jx_post_item", "jx_post_item", "jx_post_item", "jx_post_item", "jx_post_item"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_setting_bg, 8);
        sViewsWithIds.put(R.id.iv_setting_btn_back, 9);
        sViewsWithIds.put(R.id.tv_setting_team_name, 10);
    }
}
