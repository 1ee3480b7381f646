/*
 * Shows a role-choice screen whose teacher and student buttons both open registration through the
 * navigator, plus a login prompt whose tail is a clickable link. The navigator is injected by
 * RegisterFragmentInjector and must be set before any click.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

@Deprecated
public class RegisterFragment extends Fragment implements AppScope {


    Navigator navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.register_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //###立即登录 部分字体颜色设置
        TextView loginText = (TextView) view.findViewById(R.id.btn_now_login);
        // The span below runs from character index 5 to the end, so for a 9-character string
        // indices 5 to 8 become the link.
        SpannableString sp = new SpannableString(getString(R.string.reg_now_login));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                navigator.showLogin();
            }

            // super runs first, so its default link paint is then overridden to have no underline
            // and the theme blue color.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.jx_theme_blue));
            }
        };

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        loginText.setMovementMethod(LinkMovementMethod.getInstance());
        // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end join the link.
        sp.setSpan(clickableSpan, 5, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        loginText.setText(sp);


        //##老师
        view.findViewById(R.id.btn_reg_is_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teacher and student both go to the same registration screen, and nothing here
                // records the chosen role.
                navigator.showRegister();
            }
        });
        //##学生
        view.findViewById(R.id.btn_reg_is_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showRegister();
            }
        });

    }
}
