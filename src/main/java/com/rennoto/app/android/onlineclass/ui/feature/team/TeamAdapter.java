package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamListItemBinding;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundViewHolder;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

/**
 * Adapter for the team list. Rows are matched by team id; a row counts as changed when its latest
 * issue content, name, latest issue date or message count differs.
 */
public class TeamAdapter extends DataBoundListAdapter<Teams, TeamListItemBinding> {

    private final DataBindingComponent bindingComponent;
    private final TeamAdapter.TeamClickListener clickListener;

    public TeamAdapter(DataBindingComponent bindingComponent, TeamAdapter.TeamClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
    }

    @Override
    protected TeamListItemBinding createBinding(ViewGroup parent) {
        TeamListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.team_list_item, parent, false, bindingComponent);
        // The listener is set once per inflated row and reads the item bound at click time, so a
        // recycled row always reports its current team; clicks on an unbound row or with no
        // listener do nothing.
        binding.getRoot().setOnClickListener((v) -> {
            Teams item = binding.getTeams();
            if (item != null && clickListener != null) {
                clickListener.onTeamClick(item);
            }
        });
        return binding;
    }

    @Override
    protected void bindItem(TeamListItemBinding binding, Teams item) {
        binding.setTeams(item);
    }

    @Override
    protected boolean areItemsTheSame(Teams oldItem, Teams newItem) {
        return sameTeamId(oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(Teams oldItem, Teams newItem) {
        return sameTeamContent(oldItem, newItem);
    }

    @Override
    protected Object getChangePayload(Teams oldItem, Teams newItem) {
        return teamMsgPayload(oldItem, newItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindHolder((DataBoundViewHolder<TeamListItemBinding>) holder, position, payloads);
    }

    // Payloads are ignored; the item is always fully rebound.
    public void bindHolder(DataBoundViewHolder<TeamListItemBinding> holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    protected boolean sameTeamId(Teams oldItem, Teams newItem) {
        return ObjectsUtil.equals(oldItem.getTeamId(), newItem.getTeamId());
    }

    /**
     * Any change in the message count marks the row as changed, which is what lets a new-message
     * badge redraw.
     */
    protected boolean sameTeamContent(Teams oldItem, Teams newItem) {
        timber.log.Timber.d(
                "---- old item %s \n ----- new item: %s",
                oldItem.toString(),
                newItem.toString());
        return ObjectsUtil.equals(oldItem.getLatestIssueContent(), newItem.getLatestIssueContent())
                && ObjectsUtil.equals(oldItem.getTeamName(), newItem.getTeamName())
                && ObjectsUtil.equals(oldItem.getLatestIssueDate(), newItem.getLatestIssueDate())
                && ObjectsUtil.equals(oldItem.getTeamMsg(), newItem.getTeamMsg());
    }

    /**
     * Returns a Boolean telling whether the message counts are equal, not the changed value
     * itself.
     */
    protected Object teamMsgPayload(Teams oldItem, Teams newItem) {
        return ObjectsUtil.equals(oldItem.getTeamMsg(), newItem.getTeamMsg());
    }

    public interface TeamClickListener {
        void onTeamClick(Teams item);
    }
}
