/*
 * Shows a list of CommonItem rows in a dialog window pinned to the screen top at a given vertical
 * offset. newInstance packs the offset, decor flag and items into arguments, and onCreate unpacks
 * them. onCreateView styles the dialog window before inflating, and onActivityCreated fills the
 * RecyclerView through EzDropDownListNormalAdapter. Each tap reaches the listener registered with
 * setListener.
 */
package com.rennoto.app.android.onlineclass.ui.widget.ezddl;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.DropDownListBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.vo.CommonItem;

import java.util.ArrayList;
import java.util.List;

public class EzDropDownList extends DialogFragment implements AppScope {
    @VisibleForTesting
    AutoClearedValue<DropDownListBinding> binding;

    DataBindingComponent bindingComponent = new BindingComponent(this);

    /**
     * The same list object is handed to the adapter, which flips each item's checked state in
     * place.
     */
    private List<CommonItem> items = new ArrayList<>();

    /**
     * May stay null; taps are then only shown as checks and not reported.
     */
    private ItemSelectListener listener;

    /**
     * Pixels below the top of the screen where the dialog window starts.
     */
    private int yOffset;

    /**
     * When true, the dialog window also gets FLAG_TRANSLUCENT_NAVIGATION.
     */
    private boolean translucentDecor;

    public static EzDropDownList newInstance(int yOffset, ArrayList<CommonItem> items, boolean translucentDecor) {
        EzDropDownList object = new EzDropDownList();
        Bundle args = new Bundle();
        args.putInt("y_value", yOffset);
        args.putBoolean("isTranslucentDecor", translucentDecor);
        args.putParcelableArrayList("ddl_list", items);
        object.setArguments(args);
        return object;
    }

    /**
     * Not kept in arguments, so it has to be set again on any new instance created by the system.
     */
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            yOffset = args.getInt("y_value", 0);
            translucentDecor = args.getBoolean("isTranslucentDecor", false);
            // Keys must match newInstance; a missing list key leaves items null, which the adapter
            // counts as zero rows.
            items = args.getParcelableArrayList("ddl_list");
        } else {
            yOffset = 0;
            translucentDecor = false;
            items = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Applied before inflating because requestWindowFeature must come before the dialog's
        // content is set.
        applyWindowStyle();

        DropDownListBinding dataBinding =
                DataBindingUtil.inflate(inflater,
                        R.layout.ez_drop_down_list,
                        container,
                        false,
                        bindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.get().ddlList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.get().ddlList.addItemDecoration(
                new LeftPaddingDividerItemDecoration(
                        getContext(),
                        1));
        // Adapts the adapter's callback to the listener field, which is read at tap time, so
        // setting it later still takes effect.
        EzDropDownListNormalAdapter adapter =
                new EzDropDownListNormalAdapter(
                        items,
                        item -> {
                            if (listener != null) {
                                listener.onItemSelected(item);
                            }
                        });
        binding.get().ddlList.setAdapter(adapter);
    }

    /**
     * Makes the dialog a borderless, full-width, content-high strip at the top of the screen.
     */
    private void applyWindowStyle() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // cambia la distance della dialog dalla window
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams window_params = window.getAttributes();
        window_params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window_params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Plain assignment replaces any flags already on the window. Touches outside the dialog go
        // to windows behind instead of being held by it.
        window_params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (translucentDecor) {
            window_params.flags = window_params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        window_params.gravity = Gravity.TOP;
        // With TOP gravity, y is measured from the top edge, so 200 puts the list's top 200 pixels
        // down.
        window_params.y = yOffset;
        window.setAttributes(window_params);
    }
}
