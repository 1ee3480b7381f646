// Stand-in for the data binding runtime 3.x: adapters.TextViewBindingAdapter.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewBindingAdapter {
    private static final java.util.Map<TextView, TextWatcher> WATCHERS = new java.util.WeakHashMap<>();

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Compares the two texts as plain strings, so a Spanned value that differs only in its
        // spans is skipped here; the library's adapter compares Spanned text with equals and sets
        // it when the spans differ.
        if (text == null ? oldText.length() == 0 : text.toString().equals(oldText.toString())) {
            return; // keeps the cursor and stops a change loop in two-way bindings
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    public static void setMaxLength(TextView view, int value) {
        InputFilter[] filters = view.getFilters();
        InputFilter[] kept = new InputFilter[filters.length + 1];
        int n = 0;
        for (InputFilter filter : filters) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                kept[n++] = filter;
            }
        }
        // Drops every LengthFilter and appends the new one at the end of the list; the library's
        // adapter replaces the first LengthFilter where it stands and leaves the other filters in
        // place.
        kept[n++] = new InputFilter.LengthFilter(value);
        InputFilter[] result = new InputFilter[n];
        System.arraycopy(kept, 0, result, 0, n);
        view.setFilters(result);
    }

    /** Replaces the watcher an earlier call installed on this view. */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
            final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        TextWatcher newValue = null;
        if (before != null || after != null || on != null || textAttrChanged != null) {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, after2);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before2, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, before2, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher oldValue = WATCHERS.get(view);
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
            WATCHERS.put(view, newValue);
        } else {
            WATCHERS.remove(view);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
