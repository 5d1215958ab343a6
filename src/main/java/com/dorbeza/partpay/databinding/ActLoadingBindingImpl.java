/*
 * Connects a LoadingViewModel to the act_loading views: five observable fields (message, hello,
 * input, pass, networkErr) drive text, visibility, gravity and input type, the edit box writes its
 * text back into input, and two buttons call sendInput and finishApp. Changes are recorded as bits
 * in mDirtyFlags: 0x1 to 0x10 for the five fields, 0x20 for a new view model and 0x40 for a full
 * refresh. A rebind is then requested, either directly or by the base class when an
 * onChangeViewModel handler returns true. executeBindings takes and clears those bits under the
 * same lock and updates only the views whose masks match. Each field is re-subscribed with
 * updateRegistration as it is read, so later set calls keep reaching onFieldChange.
 */
package com.dorbeza.partpay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.generated.callback.OnClickListener;
import com.dorbeza.partpay.view.main.LoadingViewModel;

/**
 * Implements OnClickListener.Listener so the send button's listener can call back into
 * _internalCallbackOnClick.
 */
public class ActLoadingBindingImpl extends ActLoadingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 26 of the bindings array. Slots 0 to 10 hold the views the
        // layout marks for binding, which mapBindings finds by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_Title, 11);
        sViewsWithIds.put(R.id.text_loding_AL, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.linear_wrap_edit, 14);
        sViewsWithIds.put(R.id.btn_change_input_type_AL, 15);
        sViewsWithIds.put(R.id.textView28, 16);
        sViewsWithIds.put(R.id.btn_restore_memory_AL, 17);
        sViewsWithIds.put(R.id.btn_restore_drive_AL, 18);
        sViewsWithIds.put(R.id.textView5, 19);
        sViewsWithIds.put(R.id.text_nextAlarm_am, 20);
        sViewsWithIds.put(R.id.textView4, 21);
        sViewsWithIds.put(R.id.text_select_dayPay_FI, 22);
        sViewsWithIds.put(R.id.text_select_extraPay_FI, 23);
        sViewsWithIds.put(R.id.textView6, 24);
        sViewsWithIds.put(R.id.textView7, 25);
        sViewsWithIds.put(R.id.textView1, 26);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Installed through setTextWatcher in executeBindings, so it runs on every text change, and it
     * does nothing while there is no view model or no input field. Setting input comes back as a
     * change on slot 2 and a rebind that calls setText with the same string.
     * TextViewBindingAdapter.setText skips unchanged text, so this does not loop.
     */
    private InverseBindingListener editNameAndPassALandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.input
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editNameAndPassAL);
            LoadingViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelInput = viewModel.getInput();
                if (viewModelInput != null) {
                    viewModelInput.set(callbackArg_0);
                }
            }
        }
    };
    // listeners
    private OnClickListenerImpl mViewModelCheePayConfirmAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x40. Every later read and write goes through
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the bindings array, covering slots 0 to 26 as indexed in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots and matches the localFieldId values 0 to 4 used by
        // updateRegistration and onFieldChange. The casts follow the parameter order of the
        // ActLoadingBinding constructor.
        super(bindingComponent, root, 5
            , (Button) bindings[15]
            , (Button) bindings[10]
            , (Button) bindings[18]
            , (Button) bindings[17]
            , (Button) bindings[7]
            , (EditText) bindings[6]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[14]
            , (ProgressBar) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[1]
            , (TextView) bindings[26]
            , (TextView) bindings[16]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            );
        // Clears the marker tags on the views mapped into slots 0 to 10 once they have been found;
        // mboundView0 is cleared after it is assigned below.
        this.btnConfirmNetworkErrAL.setTag(null);
        this.btnSendInputAL.setTag(null);
        this.editNameAndPassAL.setTag(null);
        this.linearCenter.setTag(null);
        this.linearLodingAL.setTag(null);
        this.linearMessageAL.setTag(null);
        this.linearNetworkErrorAL.setTag(null);
        this.linearRestoreAL.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textMessageAL.setTag(null);
        this.textVersionAL.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Makes the first executeBindings pass set every view, including the click listener and
        // text watcher, which only the 0x40 bit installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 is part of every mask that executeBindings
                // tests and so on its own forces a full refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id returns false, and a non-null object of another type
        // fails the cast with ClassCastException.
        if (6 == variableId) {
            setViewModel((LoadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoadingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask except the one that installs the send listener and text
            // watcher. A new model therefore refreshes all values but keeps those two, which read
            // mViewModel only when they fire.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case casts to the type
        // registered there. Returning true makes ViewDataBinding request a rebind; an unknown slot
        // or a non-zero fieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelHello((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelInput((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPass((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNetworkErr((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set. The four handlers
        // below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHello(ObservableField<Boolean> ViewModelHello, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput(ObservableField<String> ViewModelInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPass(ObservableField<Boolean> ViewModelPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNetworkErr(ObservableField<Boolean> ViewModelNetworkErr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works with one view model.
        LoadingViewModel viewModel = mViewModel;
        String viewModelMessageGetValue = null;
        boolean viewModelHelloGetValue = false;
        String viewModelInputGetValue = null;
        ObservableField<Boolean> viewModelPass = null;
        Boolean viewModelPassGet = null;
        ObservableField<Boolean> viewModelNetworkErr = null;
        Boolean viewModelNetworkErrGet = null;
        boolean viewModelNetworkErrGetValue = false;
        OnClickListenerImpl viewModelFinishAppListener = null;
        int restoreVisibility = 0;
        int inputType = 0;
        int networkErrorVisibility = 0;
        String viewModelVersionName = null;
        boolean viewModelPassGetValue = false;

        // Each block re-reads a field only when its own bit, 0x20 or 0x40 is set. For example, a
        // change to message alone (0x1) matches only 0x61, so textMessageAL is the only view
        // updated.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelMessage = null;
                if (viewModel != null) {
                    viewModelMessage = viewModel.getMessage();
                }
                // Moves slot 0's subscription to the current field, or drops it when the field is
                // null, so replaced models or fields keep feeding onFieldChange.
                updateRegistration(0, viewModelMessage);
                if (viewModelMessage != null) {
                    viewModelMessageGetValue = viewModelMessage.get();
                }
            }
            // The 0x7a mask covers hello, pass and networkErr, so hello is re-read whenever any of
            // the three changes, because the loading panel depends on all of them.
            if ((dirtyFlags & 0x7aL) != 0) {
                ObservableField<Boolean> viewModelHello = null;
                if (viewModel != null) {
                    viewModelHello = viewModel.isHello();
                }
                updateRegistration(1, viewModelHello);
                // safeUnbox turns a null field or a null value into false.
                viewModelHelloGetValue = safeUnbox(viewModelHello != null ? viewModelHello.get() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= viewModelHelloGetValue ? 0x40000L : 0x20000L;
                }
                // Setting 0x80000 records that hello is false; the block further down uses it to
                // decide whether pass must be read.
                if ((dirtyFlags & 0x7aL) != 0) {
                    if (viewModelHelloGetValue) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // restore panel is gone unless hello is set
                if ((dirtyFlags & 0x62L) != 0 && !viewModelHelloGetValue) {
                    // 8 is View.GONE; otherwise restoreVisibility stays 0, which is View.VISIBLE.
                    restoreVisibility = 8;
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelInput = null;
                if (viewModel != null) {
                    viewModelInput = viewModel.getInput();
                }
                updateRegistration(2, viewModelInput);
                if (viewModelInput != null) {
                    viewModelInputGetValue = viewModelInput.get();
                }
            }
            // Runs for a pass change, a new model or a full refresh. When only hello changed, pass
            // is read later instead, and only if hello is false.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelPass = viewModel.isPass();
                }
                updateRegistration(3, viewModelPass);
                if (viewModelPass != null) {
                    viewModelPassGet = viewModelPass.get();
                }
                viewModelPassGetValue = safeUnbox(viewModelPassGet);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelPassGetValue) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // 2 = number input, 1 = text input
                inputType = viewModelPassGetValue ? 2 : 1;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    viewModelNetworkErr = viewModel.isNetworkErr();
                }
                updateRegistration(4, viewModelNetworkErr);
                if (viewModelNetworkErr != null) {
                    viewModelNetworkErrGet = viewModelNetworkErr.get();
                }
                viewModelNetworkErrGetValue = safeUnbox(viewModelNetworkErrGet);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelNetworkErrGetValue) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The error panel is visible (0) only while networkErr is true, and gone (8)
                // otherwise.
                networkErrorVisibility = viewModelNetworkErrGetValue ? 0 : 8;
            }
            // With no view model, viewModelFinishAppListener stays null, so the confirm button
            // loses its listener and textVersionAL gets null text. The version name is not
            // observed, so it only refreshes on 0x20 or 0x40.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelVersionName = viewModel.getVersionName();
                if (mViewModelCheePayConfirmAndroidViewViewOnClickListener == null) {
                    mViewModelCheePayConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewModelFinishAppListener = mViewModelCheePayConfirmAndroidViewViewOnClickListener.setValue(viewModel);
            }
        }
        // pass is only read here when hello is false
        if ((dirtyFlags & 0x80000L) != 0) {
            if (viewModel != null) {
                viewModelPass = viewModel.isPass();
            }
            updateRegistration(3, viewModelPass);
            viewModelPassGetValue = safeUnbox(viewModelPass != null ? viewModelPass.get() : viewModelPassGet);
            if ((dirtyFlags & 0x68L) != 0) {
                dirtyFlags |= viewModelPassGetValue ? 0x400000L : 0x200000L;
            }
        }
        boolean viewModelHelloOrPass = false;
        int messageVisibility = 0;
        int centerGravity = 0;
        if ((dirtyFlags & 0x7aL) != 0) {
            // Example: hello false and pass true give true, so the message panel is visible,
            // gravity is top and the loading panel is hidden without networkErr being read.
            viewModelHelloOrPass = viewModelHelloGetValue ? true : viewModelPassGetValue;
            if ((dirtyFlags & 0x6aL) != 0) {
                if (viewModelHelloOrPass) {
                    dirtyFlags |= 0x1000L | 0x4000L;
                }
                else {
                    dirtyFlags |= 0x800L | 0x2000L;
                }
            }
            // Setting 0x8000 records that neither hello nor pass holds, which is the only case
            // where networkErr is re-read below.
            if ((dirtyFlags & 0x7aL) != 0) {
                if (viewModelHelloOrPass) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x6aL) != 0) {
                messageVisibility = viewModelHelloOrPass ? 0 : 8;
                // 48 = top, 17 = center
                centerGravity = viewModelHelloOrPass ? 48 : 17;
            }
        }
        // networkErr is only read here when neither hello nor pass is set
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelNetworkErr = viewModel.isNetworkErr();
            }
            updateRegistration(4, viewModelNetworkErr);
            viewModelNetworkErrGetValue = safeUnbox(viewModelNetworkErr != null ? viewModelNetworkErr.get() : viewModelNetworkErrGet);
            if ((dirtyFlags & 0x70L) != 0) {
                dirtyFlags |= viewModelNetworkErrGetValue ? 0x100L : 0x80L;
            }
        }
        int loadingVisibility = 0;
        if ((dirtyFlags & 0x7aL) != 0) {
            if (viewModelHelloOrPass) {
                // Forcing this to true only serves to hide the loading panel. The error panel's
                // visibility was already taken from the real value, so loading shows only when
                // hello, pass and networkErr are all false.
                viewModelNetworkErrGetValue = true;
            }
            if ((dirtyFlags & 0x7aL) != 0) {
                dirtyFlags |= viewModelNetworkErrGetValue ? 0x400L : 0x200L;
            }
            loadingVisibility = viewModelNetworkErrGetValue ? 8 : 0;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.btnConfirmNetworkErrAL.setOnClickListener(viewModelFinishAppListener);
            TextViewBindingAdapter.setText(this.textVersionAL, viewModelVersionName);
        }
        // The send listener and text watcher do not depend on the view model, so they are set only
        // on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            this.btnSendInputAL.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.editNameAndPassAL, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editNameAndPassALandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // setInputType is only called on API level 3 and above.
            if (getBuildSdkInt() >= 3) {
                this.editNameAndPassAL.setInputType(inputType);
            }
            // pass true gives number input (2) in password mode; pass false gives text input (1)
            // without password mode.
            TextViewBindingAdapter.setPassword(this.editNameAndPassAL, viewModelPassGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.editNameAndPassAL, viewModelInputGetValue);
        }
        // Gravity and message visibility both come from hello or pass, so they share the 0x6a
        // mask.
        if ((dirtyFlags & 0x6aL) != 0) {
            this.linearCenter.setGravity(centerGravity);
            this.linearMessageAL.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x7aL) != 0) {
            this.linearLodingAL.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.linearNetworkErrorAL.setVisibility(networkErrorVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The restore panel depends only on hello, hence the 0x62 mask without the pass or
            // networkErr bits.
            this.linearRestoreAL.setVisibility(restoreVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.textMessageAL, viewModelMessageGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LoadingViewModel viewModel = mViewModel;
        // sourceId is not checked because only the callback created with id 1 reaches here. The
        // clicked view is passed to sendInput, and with no view model the click does nothing.
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.sendInput(callbackArg_0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * executeBindings calls setValue only with a non-null view model and installs null when
         * there is none, so value is set whenever this listener is attached.
         */
        private LoadingViewModel value;
        public OnClickListenerImpl setValue(LoadingViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the button's listener in the
            // same assignment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.finishApp(arg0); 
        }
    }
}
