package com.rennoto.app.android.onlineclass.ui.feature.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.comm.BarUtils;

/**
 * Invoking the status bar helper in onCreate and again in onDestroy brackets the fragment's whole
 * life.
 */
public class WelcomeFragment extends Fragment implements AppScope {
    Navigator navigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes true and white while this screen exists; onDestroy passes false and the theme
        // blue.
        BarUtils.MIUISetStatusBarLightMode(
                getActivity(),
                true,
                getResources().getColor(R.color.white));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain the two button ids looked up in onViewCreated.
        View view = inflater.inflate(R.layout.welcome_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.welcome_btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops immediately so this screen is off the back stack before the login screen is
                // added.
                getFragmentManager().popBackStackImmediate();
                navigator.showLogin();
            }
        });

        view.findViewById(R.id.welcome_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same immediate pop as sign-in, so pressing back from register never returns
                // here.
                getFragmentManager().popBackStackImmediate();
                navigator.showRegister();
            }
        });
    }

    @Override
    public void onDestroy() {
        BarUtils.MIUISetStatusBarLightMode(
                getActivity(),
                false,
                getResources().getColor(R.color.jx_theme_blue));
        super.onDestroy();
    }
}
