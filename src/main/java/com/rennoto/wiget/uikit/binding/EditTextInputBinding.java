/*
 * Binds a JxEditText model to a layout holding a container, a clear icon, an edit box and a label,
 * and keeps the two in step in both directions. Each setter stores its variable, sets a dirty bit
 * under the object lock and requests a rebind. executeBindings() later takes and clears those bits
 * and reapplies only the views whose inputs changed. Bit 0x1 is the model, 0x2 the text listener,
 * 0x4 the done callback and 0x8 a full refresh. Two inverse listeners copy text from editText and
 * label back into the model, and label clicks reach the done callback through
 * _internalCallbackOnClick.
 */
package com.rennoto.wiget.uikit.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class EditTextInputBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final android.widget.ImageView clearIcon;
    @NonNull
    private final android.widget.TextView label;
    /**
     * Created once in the constructor with callback id 1 and attached to label on a full refresh;
     * a click calls back into _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // com.rennoto.uikit.vo.JxEditText
    private com.rennoto.uikit.vo.JxEditText text;
    // com.rennoto.uikit.vo.JxEditText.TextChangeListener
    private com.rennoto.uikit.vo.JxEditText.TextChangeListener textListener;
    // com.rennoto.uikit.vo.JxEditText.DoneListener
    private com.rennoto.uikit.vo.JxEditText.DoneListener clickCallback;
    // reused text watcher wrapping textListener
    private OnTextChangedImpl textChangedImpl;
    /**
     * Installed on editText as the inverse listener whenever bit 0x8 or 0x2 is dirty, so it runs
     * after each edit of the field.
     */
    private android.databinding.InverseBindingListener editTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of editText back to jxEditText
            java.lang.String jxEditTextGethint = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // Reads the field at call time, so a model set after the watcher was installed still
            // receives the edit. With no model, the text is dropped.
            com.rennoto.uikit.vo.JxEditText jxEditText = EditTextInputBinding.this.text;
            boolean jxEditTextJavaLangObjectNull = (jxEditText) != (null);
            if (jxEditTextJavaLangObjectNull) {
                // Written through setHint because the forward pass fills editText from getHint();
                // both directions use the same property so an edit round-trips.
                jxEditText.setHint(jxEditTextGethint);
            }
        }
    };
    /**
     * Installed on label only on a full refresh, so it stays in place across later model changes.
     */
    private android.databinding.InverseBindingListener labelandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of label back to jxEditText
            java.lang.String jxEditTextGetlabel = android.databinding.adapters.TextViewBindingAdapter.getTextString(label);
            com.rennoto.uikit.vo.JxEditText jxEditText = EditTextInputBinding.this.text;
            boolean jxEditTextJavaLangObjectNull1 = (jxEditText) != (null);
            if (jxEditTextJavaLangObjectNull1) {
                // Pairs with the forward pass that sets label's text from getText().
                jxEditText.setText(jxEditTextGetlabel);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x8 before
     * any binding runs.
     */
    private long dirtyFlags = -1L;

    public EditTextInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Finds 4 views by their layout tags: index 0 is root, 1 clearIcon, 2 editText and 3
        // label.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editText = (android.widget.EditText) bindings[2];
        // Clears the tag that mapBindings matched on, once the view is held in a field.
        this.editText.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.clearIcon = (android.widget.ImageView) bindings[1];
        this.clearIcon.setTag(null);
        this.label = (android.widget.TextView) bindings[3];
        this.label.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Queues the first full pass; until it runs, the views keep their layout defaults.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, replacing any partial bits with the full-refresh bit,
                // which every guarded block in executeBindings() includes.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit, including 0x8, is still waiting for executeBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for a known id throws ClassCastException at the cast.
        if (60 == variableId) {
            setText((com.rennoto.uikit.vo.JxEditText) variable);
        }
        else if (59 == variableId) {
            setTextListener((com.rennoto.uikit.vo.JxEditText.TextChangeListener) variable);
        }
        else if (108 == variableId) {
            setClickCallback((com.rennoto.uikit.vo.JxEditText.DoneListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. executeBindings() then hides the label and the clear icon and empties the
     * edit box and the label.
     */
    public void setText(@Nullable com.rennoto.uikit.vo.JxEditText Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with the same id 60 that setVariable(int, Object) accepts for this variable.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes executeBindings() reinstall the watcher on editText. A null listener installs
     * it with no onTextChanged callback but keeps the inverse listener.
     */
    public void setTextListener(@Nullable com.rennoto.uikit.vo.JxEditText.TextChangeListener TextListener) {
        this.textListener = TextListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    /**
     * Only bit 0x4 changes here, and no block in executeBindings() tests 0x4. The callback takes effect because
     * the click stub reads the field at click time.
     */
    public void setClickCallback(@Nullable com.rennoto.uikit.vo.JxEditText.DoneListener ClickCallback) {
        this.clickCallback = ClickCallback;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the shared flags inside the lock, so a setter called while views are
        // updating sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int jxEditTextGetresId = 0;
        com.rennoto.uikit.vo.JxEditText jxEditText = this.text;
        int jxEditTextGetlineCount = 0;
        java.lang.String jxEditTextGetlabel = null;
        com.rennoto.uikit.vo.JxEditText.TextChangeListener textListener = this.textListener;
        java.lang.String jxEditTextGettext = null;
        com.rennoto.uikit.vo.JxEditText.DoneListener clickCallback = this.clickCallback;
        int clearIconInt0;
        int labelInt8;
        java.lang.String jxEditTextGethint;
        int jxEditTextGetmaxLength;

        // 0x9 is the model bit plus the full-refresh bit. For example, setText() then
        // setTextListener() before a rebind leaves 0x3: 0x3 & 0x9 updates the views, 0x3 & 0xa
        // reinstalls the watcher and 0x3 & 0x8 skips the label click setup.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean jxEditTextIsEnabled;
            if (jxEditText != null) {
                jxEditTextGetresId = jxEditText.getResId();
                jxEditTextGetlineCount = jxEditText.getLineCount();
                jxEditTextGetlabel = jxEditText.getLabel();
                jxEditTextGettext = jxEditText.getText();
                jxEditTextGethint = jxEditText.getHint();
                jxEditTextGetmaxLength = jxEditText.getMaxLength();
                jxEditTextIsEnabled = jxEditText.isEnabled();
            }
            else {
                // With no model the field counts as disabled and the hint is null, so label goes
                // GONE and editText gets null text and max length 0.
                jxEditTextIsEnabled = false;
                jxEditTextGethint = null;
                jxEditTextGetmaxLength = 0;
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(jxEditTextIsEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // A resource id of 0 means no icon, so clearIcon is hidden; any other id shows it.
            boolean jxEditTextGetresIdFlag0 = (jxEditTextGetresId) == (0);
            // read (jxEditText.enabled) ? View.VISIBLE : View.GONE
            labelInt8 = ((jxEditTextIsEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x9L) != 0) {
                if(jxEditTextGetresIdFlag0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read (jxEditText.resId == 0) ? View.GONE : View.VISIBLE
            clearIconInt0 = ((jxEditTextGetresIdFlag0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        else {
            // Placeholders only; the apply block below has the same 0x9 guard, so these values
            // never reach a view.
            jxEditTextGetlineCount = 0;
            jxEditTextGettext = null;
            jxEditTextGetresId = 0;
            clearIconInt0 = 0;
            jxEditTextGetlabel = null;
            jxEditTextGetmaxLength = 0;
            labelInt8 = 0;
            jxEditTextGethint = null;
        }
        OnTextChangedImpl textListenerOnTextChanged;
        // A watcher is built only when a listener exists. Otherwise the null left here removes any
        // earlier onTextChanged callback when the watcher is reinstalled.
        if ((dirtyFlags & 0xaL) != 0 && textListener != null) {
            OnTextChangedImpl cachedImpl;
            if (textChangedImpl == null) {
                cachedImpl = new OnTextChangedImpl();
                textChangedImpl = cachedImpl;
            }
            else {
                cachedImpl = textChangedImpl;
            }
            // For a non-null listener this returns the cached object itself.
            textListenerOnTextChanged = cachedImpl.withListener(textListener);
        }
        else {
            textListenerOnTextChanged = null;
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // The edit box takes its hint from getLabel() and its text from getHint(), while label
            // shows getText(); the inverse listeners write back to the matching setters.
            this.editText.setHint(jxEditTextGetlabel);
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editText, jxEditTextGetmaxLength);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, jxEditTextGethint);
            // Id 0 is passed through as well; the visibility set on the next line hides the icon
            // in that case.
            com.rennoto.uikit.ui.a.ViewSizer.applyImageResource(this.clearIcon, jxEditTextGetresId);
            this.clearIcon.setVisibility(clearIconInt0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, jxEditTextGettext);
            this.label.setVisibility(labelInt8);
        // setInputType is called only when the build SDK reported by the binding is 3 or above,
        // and it receives the model's line count as its input type value.
        if(getBuildSdkInt() >= 3) {

            this.editText.setInputType(jxEditTextGetlineCount);
        }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Replaces the watcher installed on editText in the previous pass. The inverse
            // listener is passed every time so that two-way binding keeps working when the
            // listener changes.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, textListenerOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Done only on a full refresh, because clickListener and the inverse listener never
            // change after construction.
            this.label.setOnClickListener(clickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.label, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, labelandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int arg0, android.view.View callbackArg_0) {
        // Reads the field at click time, so the latest setClickCallback() value applies without a
        // rebind, and a null callback makes the click do nothing. The id is not checked because
        // only id 1 is registered.
        com.rennoto.uikit.vo.JxEditText.DoneListener callbackClickCallback = this.clickCallback;

        boolean clickCallbackJavaLangObjectNull = (callbackClickCallback) == (null);
        if (!(clickCallbackJavaLangObjectNull)) {
            callbackClickCallback.onDone();
        }
    }
    @NonNull
    public static EditTextInputBinding bind(@NonNull android.view.View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from the expected layout carries this tag. Any other tag, null
        // included, throws before a binding is built.
        Object tag = root.getTag();
        if (!("layout/jx_edit_text_input_0".equals(tag))) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new EditTextInputBinding(bindingComponent, root);
    }
    /**
     * Forwards editText's onTextChanged events to the current TextChangeListener. One instance is
     * reused and retargeted through withListener().
     */
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.rennoto.uikit.vo.JxEditText.TextChangeListener listener;

        public OnTextChangedImpl withListener(com.rennoto.uikit.vo.JxEditText.TextChangeListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so callers install no watcher rather than one that
            // would fail in onTextChanged().
            return (listener == null) ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // The listener is non-null here because withListener() hands out this object only for
            // a non-null listener.
            listener.onTextChanged(s, start, before, count);
        }
    }
}
