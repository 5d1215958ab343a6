/*
 * Declares the typed view fields and bindable variables for the popup_list layout, plus static
 * factories that either bind an existing view or inflate the layout. The non-deprecated factories
 * supply DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding and cast the result. setTheme and setView are left to a subclass, which also
 * decides when a rebind is scheduled.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.DatePopup;

public abstract class PopupListBinding extends ViewDataBinding {

    /**
     * Receives views already located by the subclass and stores them. The fields are final, so
     * each view stays fixed for the binding's lifetime.
     */
    protected PopupListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnClosePL,
            Button btnDayPayPL, Button btnDelListPL, Button btnEditSetPL, Button btnExtraPayPL,
            LinearLayout linearPopup, TextView textSelectDatePL, TextView textSelectTitlePL) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClosePL = btnClosePL;
        this.btnDayPayPL = btnDayPayPL;
        this.btnDelListPL = btnDelListPL;
        this.btnEditSetPL = btnEditSetPL;
        this.btnExtraPayPL = btnExtraPayPL;
        this.linearPopup = linearPopup;
        this.textSelectDatePL = textSelectDatePL;
        this.textSelectTitlePL = textSelectTitlePL;
    }
    public static PopupListBinding bind(@NonNull View view) {
        // Uses the same default component from DataBindingUtil as the inflate shortcuts.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PopupListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on ViewDataBinding.bind producing the binding class registered for
        // R.layout.popup_list.
        return (PopupListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.popup_list);
    }
    @Deprecated
    @NonNull
    public static PopupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PopupListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_list, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static PopupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false inflates the layout unattached, so the caller must add the root
        // view itself.
        return (PopupListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_list, null, false, bindingComponent);
    }

    @NonNull
    public final Button btnClosePL;

    @NonNull
    public final Button btnDayPayPL;

    @NonNull
    public final Button btnDelListPL;

    @NonNull
    public final Button btnEditSetPL;

    @NonNull
    public final Button btnExtraPayPL;

    @NonNull
    public final LinearLayout linearPopup;

    @NonNull
    public final TextView textSelectDatePL;

    @NonNull
    public final TextView textSelectTitlePL;

    /**
     * Bindable variables that the subclass reads. The getters return whatever was last set, which
     * may be null.
     */
    @Bindable
    protected ThemeUtil mTheme;
    @Bindable
    protected DatePopup mView;

    /**
     * Implemented by the subclass, which decides whether setting the value triggers a rebind.
     */
    public abstract void setTheme(@Nullable ThemeUtil Theme);

    @Nullable
    public ThemeUtil getTheme() {
        return mTheme;
    }

    public abstract void setView(@Nullable DatePopup View);

    @Nullable
    public DatePopup getView() {
        return mView;
    }
}
