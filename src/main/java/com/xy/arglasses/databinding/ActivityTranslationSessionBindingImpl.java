/*
 * Implements the translation-session binding. It resolves the layout's views once, observes three
 * LiveData text sources on the view model, and copies their values into four TextViews when a
 * binding pass runs. Every change lands in mDirtyFlags: setViewModel, invalidateAll and the
 * LiveData callbacks routed through onFieldChange each OR in a bit and request a rebind.
 * executeBindings later takes the whole mask and clears it under the object lock. Each TextView is
 * written only when a bit it depends on is set, so one LiveData update touches one view. The
 * language pair comes from a plain getter and refreshes only when the model is replaced or
 * everything is invalidated.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.arglasses.R;

public class ActivityTranslationSessionBindingImpl extends ActivityTranslationSessionBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps layout ids to slots 5 to 14 of the bindings array. Slots 0 to 4 are not listed here:
    // they hold the root and the four TextViews whose tags are cleared in the constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.headerBar, 5);
    sViewsWithIds.put(R.id.btnBack, 6);
    sViewsWithIds.put(R.id.btnPowerStandby, 7);
    sViewsWithIds.put(R.id.scrollSourceText, 8);
    sViewsWithIds.put(R.id.viewSourceSeparator, 9);
    sViewsWithIds.put(R.id.scrollTranslatedText, 10);
    sViewsWithIds.put(R.id.waveformView, 11);
    sViewsWithIds.put(R.id.tvListeningHint, 12);
    sViewsWithIds.put(R.id.ivBottomMic, 13);
    sViewsWithIds.put(R.id.pbNetworkLoading, 14);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public ActivityTranslationSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the array size, covering indices 0 to 14: one slot for the root, one for each bound
    // TextView and one for each id-mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityTranslationSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 3 local fields. Ids 0, 1 and 2 are the translatedText, audioSourceText and
    // sourceText LiveData that onFieldChange dispatches on. Each cast must agree with the view
    // type at that array index.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (android.widget.ProgressBar) bindings[14]
        , (android.widget.ScrollView) bindings[8]
        , (android.widget.ScrollView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[9]
        , (com.xy.arglasses.common.view.AnimatedWaveformView) bindings[11]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Resets the tags of the root and of the four TextViews that carry bound text, which are the
    // views found by slot rather than through sViewsWithIds.
    this.mboundView0.setTag(null);
    this.tvAudioSource.setTag(null);
    this.tvLanguagePair.setTag(null);
    this.tvSourceText.setTag(null);
    this.tvTranslatedText.setTag(null);
    // Links the root view to this binding, so a later bind on the same view can return it.
    setRootTag(root);
    // Sets the full-refresh bit so the first pass writes all four texts before any model is set.
    // With a null model, all four receive null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask rather than ORing into it. 0x10 is part of every text-update test in
        // executeBindings, so this forces all four views to refresh.
        mDirtyFlags = 0x10L;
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
    // Id 2 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
    // returns false and leaves the binding unchanged.
    if (2 == variableId) {
      setViewModel((com.xy.arglasses.page.ar99.translate.TranslationSessionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.xy.arglasses.page.ar99.translate.TranslationSessionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in every mask in executeBindings. A new model therefore rereads all four values
      // and moves the LiveData observers onto the new model's objects.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was passed to updateLiveDataRegistration: 0 is translated
    // text, 1 is audio source and 2 is source text. Any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTranslatedText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelAudioSourceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelSourceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTranslatedText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTranslatedText, int fieldId) {
    // Only field id 0 sets the bit and returns true. Any other id leaves the mask as it is and
    // returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAudioSourceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAudioSourceText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSourceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSourceText, int fieldId) {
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
    // Reads the mask and zeroes it in one locked step. A change that arrives while the views are
    // being written therefore sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTranslatedText = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAudioSourceText = null;
    java.lang.String viewModelTranslatedTextGetValue = null;
    com.xy.arglasses.page.ar99.translate.TranslationSessionViewModel viewModel = mViewModel;
    java.lang.String sourceTextGetValue = null;
    java.lang.String viewModelAudioSourceTextGetValue = null;
    java.lang.String viewModelLanguagePairText = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSourceText = null;

    // 0x1f covers all five bits. For example, a lone sourceText change leaves 0x4, which fails
    // 0x19, 0x1a and 0x18 and passes only 0x1c, so only tvSourceText is read and written.
    if ((dirtyFlags & 0x1fL) != 0) {


        if ((dirtyFlags & 0x19L) != 0) {
          if (viewModel != null) {
            // read viewModel.translatedText
            viewModelTranslatedText = viewModel.getTranslatedText();
          }
          // Registers before reading the value so that later changes reach onFieldChange as slot
          // 0. With a null model this passes null, and the slot stops observing.
          updateLiveDataRegistration(0, viewModelTranslatedText);


          if (viewModelTranslatedText != null) {
            // read viewModel.translatedText.getValue()
            viewModelTranslatedTextGetValue = viewModelTranslatedText.getValue();
          }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
          if (viewModel != null) {
            // read viewModel.audioSourceText
            viewModelAudioSourceText = viewModel.getAudioSourceText();
          }
          updateLiveDataRegistration(1, viewModelAudioSourceText);


          if (viewModelAudioSourceText != null) {
            // read viewModel.audioSourceText.getValue()
            viewModelAudioSourceTextGetValue = viewModelAudioSourceText.getValue();
          }
        }
        // 0x18 holds only the model bit and the full-refresh bit. A change to the language pair
        // within the same model is therefore not shown until one of those bits is set.
        if ((dirtyFlags & 0x18L) != 0) {
          if (viewModel != null) {
            // read viewModel.languagePairText
            viewModelLanguagePairText = viewModel.getLanguagePairText();
          }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
          if (viewModel != null) {
            // read viewModel.sourceText
            viewModelSourceText = viewModel.getSourceText();
          }
          updateLiveDataRegistration(2, viewModelSourceText);


          if (viewModelSourceText != null) {
            // read viewModel.sourceText.getValue()
            sourceTextGetValue = viewModelSourceText.getValue();
          }
        }
    }
    // Each setText test repeats the mask that guarded the matching read above, so a view is
    // written only with a value read in this same pass.
    if ((dirtyFlags & 0x1aL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAudioSource, viewModelAudioSourceTextGetValue);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanguagePair, viewModelLanguagePairText);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSourceText, sourceTextGetValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTranslatedText, viewModelTranslatedTextGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.translatedText
      flag 1 (0x2L): viewModel.audioSourceText
      flag 2 (0x4L): viewModel.sourceText
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
