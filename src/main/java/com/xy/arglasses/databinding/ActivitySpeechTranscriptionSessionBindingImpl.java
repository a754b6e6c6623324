/*
 * Connects the speech transcription session layout to a SpeechTranscriptionSessionViewModel,
 * copying its language name, transcription text and audio source text LiveData strings into three
 * text views. setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears those bits and refreshes only the text views whose bits
 * are set. The constructor maps the inflated view tree into an indexed array of views, hands them
 * to the superclass, then calls invalidateAll so the first pass binds everything. Flag reads and
 * writes happen under the instance lock because changes and rebinding can arrive from separate
 * calls.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.arglasses.R;

public class ActivitySpeechTranscriptionSessionBindingImpl extends ActivitySpeechTranscriptionSessionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerBar, 4);
        sViewsWithIds.put(R.id.btnBack, 5);
        sViewsWithIds.put(R.id.btnPowerStandby, 6);
        sViewsWithIds.put(R.id.scrollTranscriptionText, 7);
        sViewsWithIds.put(R.id.waveformView, 8);
        sViewsWithIds.put(R.id.tvListeningHint, 9);
        sViewsWithIds.put(R.id.pbNetworkLoading, 10);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivitySpeechTranscriptionSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indexes 0 to 10, the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySpeechTranscriptionSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, one per LiveData slot handled in onFieldChange;
        // the casts must follow the superclass parameter order, so each index here has to match
        // the view's entry in sViewsWithIds or its tag.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.xy.arglasses.common.view.AnimatedWaveformView) bindings[8]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Tags that served only to locate these views during mapping are cleared.
        this.mboundView0.setTag(null);
        this.tvAudioSource.setTag(null);
        this.tvLanguageName.setTag(null);
        this.tvTranscriptionText.setTag(null);
        setRootTag(root);
        // Leaves flag 0x10 set so the first executeBindings fills all three text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also drops the all-ones starting value; 0x10
                // falls inside every mask checked in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionViewModel) variable);
        }
        else {
            // Unknown variable ids leave state untouched and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in all three masks 0x19, 0x1a and 0x1c, so a new view model refreshes
            // every text view and re-registers each LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // language name, 1 for transcription text, 2 for audio source text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTranscriptionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAudioSourceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLanguageName, int fieldId) {
        // Only fieldId 0 marks the view dirty; any other id returns false so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTranscriptionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTranscriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioSourceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAudioSourceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that lands while
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTranscriptionTextGetValue = null;
        java.lang.String viewModelAudioSourceTextGetValue = null;
        java.lang.String viewModelLanguageNameGetValue = null;
        com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTranscriptionText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAudioSourceText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLanguageName = null;

        // 0x1f is the union of all five flags; when none is set nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 plus 0x8 plus 0x1; for example, a language name change sets only 0x1,
            // so this branch runs while the 0x1a and 0x1c branches do not, and only tvLanguageName
            // is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.languageName
                        viewModelLanguageName = viewModel.getLanguageName();
                    }


                    // Registration runs even when the view model is null, keeping slot 0 in step
                    // with the current view model; with a null view model the value read stays
                    // null.
                    updateLiveDataRegistration(0, viewModelLanguageName);
                    if(viewModelLanguageName != null) {
                        viewModelLanguageNameGetValue = viewModelLanguageName.getValue();
                    }
            }
            // 0x1a swaps in bit 0x2, set when the transcription text changes.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.transcriptionText
                        viewModelTranscriptionText = viewModel.getTranscriptionText();
                    }


                    updateLiveDataRegistration(1, viewModelTranscriptionText);
                    if(viewModelTranscriptionText != null) {
                        viewModelTranscriptionTextGetValue = viewModelTranscriptionText.getValue();
                    }
            }
            // 0x1c swaps in bit 0x4, set when the audio source text changes.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.audioSourceText
                        viewModelAudioSourceText = viewModel.getAudioSourceText();
                    }


                    updateLiveDataRegistration(2, viewModelAudioSourceText);
                    if(viewModelAudioSourceText != null) {
                        viewModelAudioSourceTextGetValue = viewModelAudioSourceText.getValue();
                    }
            }
        }
        // The writes reuse the read masks, so each text view receives exactly the value read for
        // it in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAudioSource, viewModelAudioSourceTextGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanguageName, viewModelLanguageNameGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTranscriptionText, viewModelTranscriptionTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.languageName
        flag 1 (0x2L): viewModel.transcriptionText
        flag 2 (0x4L): viewModel.audioSourceText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
