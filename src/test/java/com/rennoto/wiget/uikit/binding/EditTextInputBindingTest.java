/*
 * Inflates forgot_fragment through DataBindingUtil and checks three things. The phone and code
 * input layouts are the first two children of one container. A JxEditText set as phone puts its
 * text into the field's hint. Typing into that field writes the text back into the same object,
 * read through getHint.
 */
package com.rennoto.wiget.uikit.binding;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.ForgotFragmentBinding;
import com.rennoto.uikit.vo.JxEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTextInputBindingTest {

    @Test
    public void includedInputsAreBoundInOrderAndWriteTypedTextBack() {
        ForgotFragmentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.forgot_fragment, null, false);
        ViewGroup form = (ViewGroup) binding.phoneInputLayout.getRoot().getParent();
        assertSame(form.getChildAt(0), binding.phoneInputLayout.getRoot());
        assertSame(form.getChildAt(1), binding.codeInputLayout.getRoot());

        JxEditText phone = new JxEditText("Phone");
        binding.setPhone(phone);
        // Runs the bindings now rather than waiting for a rebind posted to the main looper, so the
        // hint is set before the assertion.
        binding.executePendingBindings();
        assertEquals("Phone", binding.phoneInputLayout.editText.getHint().toString());

        binding.phoneInputLayout.editText.setText("13800000000");
        assertEquals("13800000000", phone.getHint());
    }
}
