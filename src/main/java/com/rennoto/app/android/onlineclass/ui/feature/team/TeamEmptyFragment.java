package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamEmptyFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

/**
 * Shows the empty-team text, whose tail is a link that opens team creation.
 */
@Deprecated
public class TeamEmptyFragment extends Fragment implements AppScope {

    DataBindingComponent bindingComponent = new BindingComponent(this);

    AutoClearedValue<TeamEmptyFragmentBinding> viewHelper;

    Navigator navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TeamEmptyFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.team_empty_fragment,
                container, false, bindingComponent);
        viewHelper = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MenuItem2 noJoinInfo = new MenuItem2(getResources().getString(R.string.team_title));
        // viewHelper is only set in onCreateView, so this relies on the view being created before
        // the activity callback.
        viewHelper.get().setTeamViewModel(noJoinInfo);
        SpannableString spanString = new SpannableString(getString(R.string.team_is_empty_new_add_team));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // navigator is never assigned here; it must be provided before the link is tapped.
                navigator.showJoinTeam();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 去掉下划线
                ds.setColor(getResources().getColor(R.color.jx_theme_blue));
            }
        };
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        viewHelper.get().emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The link runs from character 11 to the end of the string, so the translated text must
        // have at least 11 characters before the link part in every locale.
        spanString.setSpan(clickableSpan, 11, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHelper.get().emptyText.setText(spanString);
    }
}
