/*
 * Turns Android layout resource ids and root-view tags into data-binding objects for 108 layouts
 * of this app package. A static SparseIntArray maps each R.layout id to a private sequential id
 * from 1 to 108. getDataBinder divides that id into blocks of 50 to pick one of three helper
 * methods. Inside the chosen helper, a switch compares the view's tag to the expected string
 * before constructing the matching binding class. getLayoutId does the reverse, from a tag string
 * back to an R.layout id, and convertBrIdToString names three bindable-property ids. The
 * constants, the R.layout table, the helper switches and the tag map must stay in step, or a
 * layout silently gets no binding.
 */
package com.xy.arglasses;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.databinding.ActivityAboutBindingImpl;
import com.xy.arglasses.databinding.ActivityAccountBindingManagementBindingImpl;
import com.xy.arglasses.databinding.ActivityAccountSecurityBindingImpl;
import com.xy.arglasses.databinding.ActivityAddDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivityAiAssistantBindingImpl;
import com.xy.arglasses.databinding.ActivityAiAssistantHistoryBindingImpl;
import com.xy.arglasses.databinding.ActivityAiAssistantHistoryDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99AboutDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99DisplayAreaAdjustBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99GlassesSettingsBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99HealthBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99HealthHistoryBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99LanguageSelectBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99OperationGuideBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99PowerOnPersonalizationBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99ShortcutCustomizationBindingImpl;
import com.xy.arglasses.databinding.ActivityAr99TranslationSettingBindingImpl;
import com.xy.arglasses.databinding.ActivityAudioBindingImpl;
import com.xy.arglasses.databinding.ActivityAudioDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityAudioRenameBindingImpl;
import com.xy.arglasses.databinding.ActivityAudioSearchBindingImpl;
import com.xy.arglasses.databinding.ActivityBackgroundPermissionGuideBindingImpl;
import com.xy.arglasses.databinding.ActivityBackgroundRunningGuideDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityBackgroundRunningSettingsBindingImpl;
import com.xy.arglasses.databinding.ActivityC100AboutDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivityC100IntelligentInteractionBindingImpl;
import com.xy.arglasses.databinding.ActivityC100MediaSettingBindingImpl;
import com.xy.arglasses.databinding.ActivityC100PhotoResolutionBindingImpl;
import com.xy.arglasses.databinding.ActivityC100VideoResolutionBindingImpl;
import com.xy.arglasses.databinding.ActivityChangePasswordBindingImpl;
import com.xy.arglasses.databinding.ActivityDashboardBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationDualSessionBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationHistoryBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationHistoryDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationSearchBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationSettingBindingImpl;
import com.xy.arglasses.databinding.ActivityDialogueTranslationSingleSessionBindingImpl;
import com.xy.arglasses.databinding.ActivityFaqDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityFaqHelpBindingImpl;
import com.xy.arglasses.databinding.ActivityFaqQuestionsBindingImpl;
import com.xy.arglasses.databinding.ActivityFeedbackBindingImpl;
import com.xy.arglasses.databinding.ActivityHeadupAngleSettingBindingImpl;
import com.xy.arglasses.databinding.ActivityK900AboutDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivityLanguageBindingImpl;
import com.xy.arglasses.databinding.ActivityLauncherBindingImpl;
import com.xy.arglasses.databinding.ActivityLoginBindingImpl;
import com.xy.arglasses.databinding.ActivityLoginGoogleBindingImpl;
import com.xy.arglasses.databinding.ActivityMainAr99BindingImpl;
import com.xy.arglasses.databinding.ActivityMainC100BindingImpl;
import com.xy.arglasses.databinding.ActivityMainK900BindingImpl;
import com.xy.arglasses.databinding.ActivityMainXyBindingImpl;
import com.xy.arglasses.databinding.ActivityMapBindingImpl;
import com.xy.arglasses.databinding.ActivityMediaBindingImpl;
import com.xy.arglasses.databinding.ActivityNotFountDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivityOauthBindAccountBindingImpl;
import com.xy.arglasses.databinding.ActivityPermissionManagerBindingImpl;
import com.xy.arglasses.databinding.ActivityPicturePreviewBindingImpl;
import com.xy.arglasses.databinding.ActivityQuickNoteNewEditBindingImpl;
import com.xy.arglasses.databinding.ActivityQuickNoteNewListBindingImpl;
import com.xy.arglasses.databinding.ActivityRegisterBindingImpl;
import com.xy.arglasses.databinding.ActivityResetPasswordBindingImpl;
import com.xy.arglasses.databinding.ActivityResetPasswordSetBindingImpl;
import com.xy.arglasses.databinding.ActivityRichTextEditorDebugBindingImpl;
import com.xy.arglasses.databinding.ActivityScanAddDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivityScheduleSettingsBindingImpl;
import com.xy.arglasses.databinding.ActivitySearchDeviceBindingImpl;
import com.xy.arglasses.databinding.ActivitySetPasswordBindingImpl;
import com.xy.arglasses.databinding.ActivitySettingBindingImpl;
import com.xy.arglasses.databinding.ActivitySettingK900BindingImpl;
import com.xy.arglasses.databinding.ActivitySimultaneousTranslationBindingImpl;
import com.xy.arglasses.databinding.ActivitySpeechTranscriptionBindingImpl;
import com.xy.arglasses.databinding.ActivitySpeechTranscriptionSessionBindingImpl;
import com.xy.arglasses.databinding.ActivitySpeechTranscriptionSettingBindingImpl;
import com.xy.arglasses.databinding.ActivityTeleprompterBindingImpl;
import com.xy.arglasses.databinding.ActivityTeleprompterEditDocumentBindingImpl;
import com.xy.arglasses.databinding.ActivityTeleprompterFileSelectBindingImpl;
import com.xy.arglasses.databinding.ActivityTeleprompterNewDocumentBindingImpl;
import com.xy.arglasses.databinding.ActivityTeleprompterPlayBindingImpl;
import com.xy.arglasses.databinding.ActivityTranscriptionHistoryBindingImpl;
import com.xy.arglasses.databinding.ActivityTranscriptionHistoryDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityTranscriptionSearchBindingImpl;
import com.xy.arglasses.databinding.ActivityTranslationHistoryBindingImpl;
import com.xy.arglasses.databinding.ActivityTranslationHistoryDetailBindingImpl;
import com.xy.arglasses.databinding.ActivityTranslationSearchBindingImpl;
import com.xy.arglasses.databinding.ActivityTranslationSessionBindingImpl;
import com.xy.arglasses.databinding.ActivityVersionLogBindingImpl;
import com.xy.arglasses.databinding.ActivityVersionUpdateBindingImpl;
import com.xy.arglasses.databinding.ActivityVideoPreviewBindingImpl;
import com.xy.arglasses.databinding.ActivityWebBindingImpl;
import com.xy.arglasses.databinding.FragmentControlAr99BindingImpl;
import com.xy.arglasses.databinding.FragmentControlC100BindingImpl;
import com.xy.arglasses.databinding.FragmentHomeAr99BindingImpl;
import com.xy.arglasses.databinding.FragmentHomeC100BindingImpl;
import com.xy.arglasses.databinding.FragmentHomeK900BindingImpl;
import com.xy.arglasses.databinding.FragmentXyHomeBindingImpl;
import com.xy.arglasses.databinding.FragmentXyMineBindingImpl;
import com.xy.arglasses.databinding.ItemMapSearchHistoryBindingImpl;
import com.xy.arglasses.databinding.ItemQuickNoteNewCardBindingImpl;
import com.xy.arglasses.databinding.PopupAudioDetailMenuBindingImpl;
import com.xy.arglasses.databinding.PopupMapSearchBindingImpl;
import com.xy.arglasses.databinding.PopupQuickNoteNewEditMoreBindingImpl;
import com.xy.arglasses.databinding.PopupQuickNoteNewFilterBindingImpl;
import com.xy.arglasses.databinding.PopupQuickNoteNewMoreBindingImpl;
import com.xy.arglasses.databinding.PopupQuickNoteNewTagSelectBindingImpl;
import com.xy.arglasses.databinding.PopupRenameBindingImpl;
import com.xy.arglasses.databinding.PopupTranscriptionDetailMenuBindingImpl;
import com.xy.arglasses.databinding.PopupTranslationDetailMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data-binding library's DataBinderMapper that has no instance fields. Every table
 * it reads is static and is filled once during class initialisation. No method writes to a table
 * afterwards, so separate instances give identical answers and share the same maps.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder treats only results above 0 as known layouts, so an internal id of 0
   * could not be told apart from a missing entry. Each constant is the case label of exactly one
   * switch in the three helper methods.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Ids rise by one with no gaps, following the alphabetical order of the layout file names across
   * the activity, fragment, item and popup prefixes. Renumbering is safe only if every case label
   * moves to the helper whose block of 50 contains its new value.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTBINDINGMANAGEMENT = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSECURITY = 3;

  private static final int LAYOUT_ACTIVITYADDDEVICE = 4;

  private static final int LAYOUT_ACTIVITYAIASSISTANT = 5;

  private static final int LAYOUT_ACTIVITYAIASSISTANTHISTORY = 6;

  private static final int LAYOUT_ACTIVITYAIASSISTANTHISTORYDETAIL = 7;

  /**
   * The ar99-prefixed activity layouts take ids 8 through 17. Because (8 - 1) / 50 and (17 - 1) /
   * 50 are both 0, every one of them is handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYAR99ABOUTDEVICE = 8;

  private static final int LAYOUT_ACTIVITYAR99DISPLAYAREAADJUST = 9;

  private static final int LAYOUT_ACTIVITYAR99GLASSESSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYAR99HEALTH = 11;

  private static final int LAYOUT_ACTIVITYAR99HEALTHHISTORY = 12;

  private static final int LAYOUT_ACTIVITYAR99LANGUAGESELECT = 13;

  private static final int LAYOUT_ACTIVITYAR99OPERATIONGUIDE = 14;

  private static final int LAYOUT_ACTIVITYAR99POWERONPERSONALIZATION = 15;

  private static final int LAYOUT_ACTIVITYAR99SHORTCUTCUSTOMIZATION = 16;

  private static final int LAYOUT_ACTIVITYAR99TRANSLATIONSETTING = 17;

  /**
   * The four audio layouts take 18 to 21 and sit in the first block with the ar99 and c100 groups.
   * A new audio layout added alphabetically here would push every later id up by one, including 50
   * to 51, which crosses into the second helper.
   */
  private static final int LAYOUT_ACTIVITYAUDIO = 18;

  private static final int LAYOUT_ACTIVITYAUDIODETAIL = 19;

  private static final int LAYOUT_ACTIVITYAUDIORENAME = 20;

  private static final int LAYOUT_ACTIVITYAUDIOSEARCH = 21;

  private static final int LAYOUT_ACTIVITYBACKGROUNDPERMISSIONGUIDE = 22;

  private static final int LAYOUT_ACTIVITYBACKGROUNDRUNNINGGUIDEDETAIL = 23;

  private static final int LAYOUT_ACTIVITYBACKGROUNDRUNNINGSETTINGS = 24;

  /**
   * The c100-prefixed activity layouts take 25 through 29, also inside the first block. Their
   * cases therefore live in internalGetViewDataBinding0, next to the ar99 ones.
   */
  private static final int LAYOUT_ACTIVITYC100ABOUTDEVICE = 25;

  private static final int LAYOUT_ACTIVITYC100INTELLIGENTINTERACTION = 26;

  private static final int LAYOUT_ACTIVITYC100MEDIASETTING = 27;

  private static final int LAYOUT_ACTIVITYC100PHOTORESOLUTION = 28;

  private static final int LAYOUT_ACTIVITYC100VIDEORESOLUTION = 29;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 30;

  private static final int LAYOUT_ACTIVITYDASHBOARD = 31;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATION = 32;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATIONDUALSESSION = 33;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATIONHISTORY = 34;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATIONHISTORYDETAIL = 35;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATIONSEARCH = 36;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATIONSETTING = 37;

  private static final int LAYOUT_ACTIVITYDIALOGUETRANSLATIONSINGLESESSION = 38;

  private static final int LAYOUT_ACTIVITYFAQDETAIL = 39;

  private static final int LAYOUT_ACTIVITYFAQHELP = 40;

  private static final int LAYOUT_ACTIVITYFAQQUESTIONS = 41;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 42;

  private static final int LAYOUT_ACTIVITYHEADUPANGLESETTING = 43;

  /**
   * The k900 about-device screen takes 44 and is served by helper 0. The main_k900 screen takes 51
   * and setting_k900 takes 70, so both are served by helper 1. Related layouts can land in
   * different helpers purely because of alphabetical position.
   */
  private static final int LAYOUT_ACTIVITYK900ABOUTDEVICE = 44;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 45;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 46;

  private static final int LAYOUT_ACTIVITYLOGIN = 47;

  private static final int LAYOUT_ACTIVITYLOGINGOOGLE = 48;

  /**
   * main_ar99 is 49 and is still in the first block, since (49 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYMAINAR99 = 49;

  /**
   * 50 is the last id of the first block: (50 - 1) / 50 = 0. That is why main_c100 is the final
   * case in internalGetViewDataBinding0 and not the first case of the next helper.
   */
  private static final int LAYOUT_ACTIVITYMAINC100 = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1. If ids are ever renumbered, the case for this
   * constant must follow its value into the matching helper. A case left in the wrong switch is
   * never reached, and getDataBinder then returns null for a layout this class does know.
   */
  private static final int LAYOUT_ACTIVITYMAINK900 = 51;

  private static final int LAYOUT_ACTIVITYMAINXY = 52;

  private static final int LAYOUT_ACTIVITYMAP = 53;

  private static final int LAYOUT_ACTIVITYMEDIA = 54;

  private static final int LAYOUT_ACTIVITYNOTFOUNTDEVICE = 55;

  private static final int LAYOUT_ACTIVITYOAUTHBINDACCOUNT = 56;

  private static final int LAYOUT_ACTIVITYPERMISSIONMANAGER = 57;

  private static final int LAYOUT_ACTIVITYPICTUREPREVIEW = 58;

  private static final int LAYOUT_ACTIVITYQUICKNOTENEWEDIT = 59;

  private static final int LAYOUT_ACTIVITYQUICKNOTENEWLIST = 60;

  private static final int LAYOUT_ACTIVITYREGISTER = 61;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 62;

  private static final int LAYOUT_ACTIVITYRESETPASSWORDSET = 63;

  private static final int LAYOUT_ACTIVITYRICHTEXTEDITORDEBUG = 64;

  private static final int LAYOUT_ACTIVITYSCANADDDEVICE = 65;

  private static final int LAYOUT_ACTIVITYSCHEDULESETTINGS = 66;

  private static final int LAYOUT_ACTIVITYSEARCHDEVICE = 67;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 68;

  /**
   * activity_setting (69) and activity_setting_k900 (70) are separate layouts with separate
   * bindings. Each has its own tag string, so a view of one cannot be bound through the id of the
   * other without an IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYSETTING = 69;

  private static final int LAYOUT_ACTIVITYSETTINGK900 = 70;

  private static final int LAYOUT_ACTIVITYSIMULTANEOUSTRANSLATION = 71;

  private static final int LAYOUT_ACTIVITYSPEECHTRANSCRIPTION = 72;

  private static final int LAYOUT_ACTIVITYSPEECHTRANSCRIPTIONSESSION = 73;

  private static final int LAYOUT_ACTIVITYSPEECHTRANSCRIPTIONSETTING = 74;

  private static final int LAYOUT_ACTIVITYTELEPROMPTER = 75;

  private static final int LAYOUT_ACTIVITYTELEPROMPTEREDITDOCUMENT = 76;

  private static final int LAYOUT_ACTIVITYTELEPROMPTERFILESELECT = 77;

  private static final int LAYOUT_ACTIVITYTELEPROMPTERNEWDOCUMENT = 78;

  private static final int LAYOUT_ACTIVITYTELEPROMPTERPLAY = 79;

  private static final int LAYOUT_ACTIVITYTRANSCRIPTIONHISTORY = 80;

  private static final int LAYOUT_ACTIVITYTRANSCRIPTIONHISTORYDETAIL = 81;

  private static final int LAYOUT_ACTIVITYTRANSCRIPTIONSEARCH = 82;

  private static final int LAYOUT_ACTIVITYTRANSLATIONHISTORY = 83;

  private static final int LAYOUT_ACTIVITYTRANSLATIONHISTORYDETAIL = 84;

  private static final int LAYOUT_ACTIVITYTRANSLATIONSEARCH = 85;

  private static final int LAYOUT_ACTIVITYTRANSLATIONSESSION = 86;

  private static final int LAYOUT_ACTIVITYVERSIONLOG = 87;

  private static final int LAYOUT_ACTIVITYVERSIONUPDATE = 88;

  private static final int LAYOUT_ACTIVITYVIDEOPREVIEW = 89;

  private static final int LAYOUT_ACTIVITYWEB = 90;

  /**
   * Fragment layouts take 91 through 97. These values divide to 1, so their cases sit at the end
   * of internalGetViewDataBinding1, after the activity ones.
   */
  private static final int LAYOUT_FRAGMENTCONTROLAR99 = 91;

  private static final int LAYOUT_FRAGMENTCONTROLC100 = 92;

  private static final int LAYOUT_FRAGMENTHOMEAR99 = 93;

  private static final int LAYOUT_FRAGMENTHOMEC100 = 94;

  private static final int LAYOUT_FRAGMENTHOMEK900 = 95;

  private static final int LAYOUT_FRAGMENTXYHOME = 96;

  private static final int LAYOUT_FRAGMENTXYMINE = 97;

  /**
   * The two item-prefixed layouts take 98 and 99 and are also handled by the second helper.
   */
  private static final int LAYOUT_ITEMMAPSEARCHHISTORY = 98;

  private static final int LAYOUT_ITEMQUICKNOTENEWCARD = 99;

  /**
   * 100 is the last id of the second block: (100 - 1) / 50 = 1. popup_audio_detail_menu is
   * therefore the only popup whose case is in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_POPUPAUDIODETAILMENU = 100;

  /**
   * 101 opens the third block: (101 - 1) / 50 = 2. internalGetViewDataBinding2 holds just the
   * eight cases for ids 101 to 108.
   */
  private static final int LAYOUT_POPUPMAPSEARCH = 101;

  private static final int LAYOUT_POPUPQUICKNOTENEWEDITMORE = 102;

  private static final int LAYOUT_POPUPQUICKNOTENEWFILTER = 103;

  private static final int LAYOUT_POPUPQUICKNOTENEWMORE = 104;

  private static final int LAYOUT_POPUPQUICKNOTENEWTAGSELECT = 105;

  private static final int LAYOUT_POPUPRENAME = 106;

  private static final int LAYOUT_POPUPTRANSCRIPTIONDETAILMENU = 107;

  /**
   * 108 is the highest internal id and the number of layouts in every table. It matches the
   * initial capacity passed to both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_POPUPTRANSLATIONDETAILMENU = 108;

  /**
   * Keys are R.layout resource ids and values are the internal constants above. SparseIntArray
   * keeps its keys sorted and finds them by binary search, avoiding Integer boxing. A capacity of
   * 108 lets all 108 puts fit without the backing arrays growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(108);

  static {
    // The static block runs once, when the class is initialised, before any method can read the
    // table. The order of puts does not matter because SparseIntArray sorts keys as they arrive. A
    // layout that has a constant but no put here reads back as 0, and getDataBinder returns null
    // for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_binding_management, LAYOUT_ACTIVITYACCOUNTBINDINGMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_security, LAYOUT_ACTIVITYACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_assistant, LAYOUT_ACTIVITYAIASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_assistant_history, LAYOUT_ACTIVITYAIASSISTANTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_assistant_history_detail, LAYOUT_ACTIVITYAIASSISTANTHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_about_device, LAYOUT_ACTIVITYAR99ABOUTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_display_area_adjust, LAYOUT_ACTIVITYAR99DISPLAYAREAADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_glasses_settings, LAYOUT_ACTIVITYAR99GLASSESSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_health, LAYOUT_ACTIVITYAR99HEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_health_history, LAYOUT_ACTIVITYAR99HEALTHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_language_select, LAYOUT_ACTIVITYAR99LANGUAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_operation_guide, LAYOUT_ACTIVITYAR99OPERATIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_power_on_personalization, LAYOUT_ACTIVITYAR99POWERONPERSONALIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_shortcut_customization, LAYOUT_ACTIVITYAR99SHORTCUTCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar99_translation_setting, LAYOUT_ACTIVITYAR99TRANSLATIONSETTING);
    // R.layout.activity_audio maps to 18. A lookup for this resource id therefore reaches the
    // LAYOUT_ACTIVITYAUDIO case in the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio, LAYOUT_ACTIVITYAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_detail, LAYOUT_ACTIVITYAUDIODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_rename, LAYOUT_ACTIVITYAUDIORENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_search, LAYOUT_ACTIVITYAUDIOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_background_permission_guide, LAYOUT_ACTIVITYBACKGROUNDPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_background_running_guide_detail, LAYOUT_ACTIVITYBACKGROUNDRUNNINGGUIDEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_background_running_settings, LAYOUT_ACTIVITYBACKGROUNDRUNNINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_c100_about_device, LAYOUT_ACTIVITYC100ABOUTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_c100_intelligent_interaction, LAYOUT_ACTIVITYC100INTELLIGENTINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_c100_media_setting, LAYOUT_ACTIVITYC100MEDIASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_c100_photo_resolution, LAYOUT_ACTIVITYC100PHOTORESOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_c100_video_resolution, LAYOUT_ACTIVITYC100VIDEORESOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation, LAYOUT_ACTIVITYDIALOGUETRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation_dual_session, LAYOUT_ACTIVITYDIALOGUETRANSLATIONDUALSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation_history, LAYOUT_ACTIVITYDIALOGUETRANSLATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation_history_detail, LAYOUT_ACTIVITYDIALOGUETRANSLATIONHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation_search, LAYOUT_ACTIVITYDIALOGUETRANSLATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation_setting, LAYOUT_ACTIVITYDIALOGUETRANSLATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialogue_translation_single_session, LAYOUT_ACTIVITYDIALOGUETRANSLATIONSINGLESESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq_detail, LAYOUT_ACTIVITYFAQDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq_help, LAYOUT_ACTIVITYFAQHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq_questions, LAYOUT_ACTIVITYFAQQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_headup_angle_setting, LAYOUT_ACTIVITYHEADUPANGLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_k900_about_device, LAYOUT_ACTIVITYK900ABOUTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_google, LAYOUT_ACTIVITYLOGINGOOGLE);
    // Example: R.layout.activity_main_ar99 maps to 49. getDataBinder computes (49 - 1) / 50 = 0
    // and calls internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_ar99, LAYOUT_ACTIVITYMAINAR99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_c100, LAYOUT_ACTIVITYMAINC100);
    // R.layout.activity_main_k900 maps to 51, the first resource id whose lookup routes to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_k900, LAYOUT_ACTIVITYMAINK900);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_xy, LAYOUT_ACTIVITYMAINXY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media, LAYOUT_ACTIVITYMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_not_fount_device, LAYOUT_ACTIVITYNOTFOUNTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_oauth_bind_account, LAYOUT_ACTIVITYOAUTHBINDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_manager, LAYOUT_ACTIVITYPERMISSIONMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_preview, LAYOUT_ACTIVITYPICTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_note_new_edit, LAYOUT_ACTIVITYQUICKNOTENEWEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_note_new_list, LAYOUT_ACTIVITYQUICKNOTENEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password_set, LAYOUT_ACTIVITYRESETPASSWORDSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rich_text_editor_debug, LAYOUT_ACTIVITYRICHTEXTEDITORDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_add_device, LAYOUT_ACTIVITYSCANADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule_settings, LAYOUT_ACTIVITYSCHEDULESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_device, LAYOUT_ACTIVITYSEARCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_k900, LAYOUT_ACTIVITYSETTINGK900);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simultaneous_translation, LAYOUT_ACTIVITYSIMULTANEOUSTRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speech_transcription, LAYOUT_ACTIVITYSPEECHTRANSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speech_transcription_session, LAYOUT_ACTIVITYSPEECHTRANSCRIPTIONSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speech_transcription_setting, LAYOUT_ACTIVITYSPEECHTRANSCRIPTIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter, LAYOUT_ACTIVITYTELEPROMPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter_edit_document, LAYOUT_ACTIVITYTELEPROMPTEREDITDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter_file_select, LAYOUT_ACTIVITYTELEPROMPTERFILESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter_new_document, LAYOUT_ACTIVITYTELEPROMPTERNEWDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter_play, LAYOUT_ACTIVITYTELEPROMPTERPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transcription_history, LAYOUT_ACTIVITYTRANSCRIPTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transcription_history_detail, LAYOUT_ACTIVITYTRANSCRIPTIONHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transcription_search, LAYOUT_ACTIVITYTRANSCRIPTIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translation_history, LAYOUT_ACTIVITYTRANSLATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translation_history_detail, LAYOUT_ACTIVITYTRANSLATIONHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translation_search, LAYOUT_ACTIVITYTRANSLATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translation_session, LAYOUT_ACTIVITYTRANSLATIONSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_log, LAYOUT_ACTIVITYVERSIONLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_update, LAYOUT_ACTIVITYVERSIONUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_preview, LAYOUT_ACTIVITYVIDEOPREVIEW);
    // R.layout.activity_web maps to 90. This is the last activity entry; the fragment, item and
    // popup entries follow with 91 and up.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    // Fragment resource ids map to 91 through 97. Each must resolve to the same constant its case
    // label uses in internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_control_ar99, LAYOUT_FRAGMENTCONTROLAR99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_control_c100, LAYOUT_FRAGMENTCONTROLC100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_ar99, LAYOUT_FRAGMENTHOMEAR99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_c100, LAYOUT_FRAGMENTHOMEC100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_k900, LAYOUT_FRAGMENTHOMEK900);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xy_home, LAYOUT_FRAGMENTXYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xy_mine, LAYOUT_FRAGMENTXYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_search_history, LAYOUT_ITEMMAPSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_note_new_card, LAYOUT_ITEMQUICKNOTENEWCARD);
    // The popup_audio_detail_menu entry maps to 100, the last internal id served by the second
    // helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_audio_detail_menu, LAYOUT_POPUPAUDIODETAILMENU);
    // popup_map_search maps to 101, the first id handled by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_map_search, LAYOUT_POPUPMAPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_quick_note_new_edit_more, LAYOUT_POPUPQUICKNOTENEWEDITMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_quick_note_new_filter, LAYOUT_POPUPQUICKNOTENEWFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_quick_note_new_more, LAYOUT_POPUPQUICKNOTENEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_quick_note_new_tag_select, LAYOUT_POPUPQUICKNOTENEWTAGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_rename, LAYOUT_POPUPRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_transcription_detail_menu, LAYOUT_POPUPTRANSCRIPTIONDETAILMENU);
    // This is the last of the 108 puts. After this line the table is complete and is only read
    // from.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_translation_detail_menu, LAYOUT_POPUPTRANSLATIONDETAILMENU);
  }

  /**
   * Builds the binding for one inflated root view. It translates layoutId through
   * INTERNAL_LAYOUT_ID_LOOKUP, insists the view carries a tag, and then delegates to the helper
   * whose block holds the internal id. A null return means the layout id is not one of this
   * class's 108. A known layout whose view has no tag, or a tag for a different layout, makes the
   * call throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: R.layout.activity_web gives 90. Any resource id never put into the table,
    // such as one from another package, gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are known layouts, because 0 is what SparseIntArray returns for a
    // missing key and no negative value is ever stored. Views of unknown layouts are never
    // inspected.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down. The helper compares it without calling getTag again.
      final Object tag = view.getTag();
      // An untagged view for a known layout is rejected here with a RuntimeException. This happens
      // before any helper runs, so the failure message differs from the IllegalArgumentException a
      // wrong but non-null tag produces.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are split into blocks of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked numbers: internal id 1 gives 0 / 50 = 0, id 90 gives 89 / 50 = 1, and id 108 gives
      // 107 / 50 = 2. Because the highest id is 108, the index is always 0, 1 or 2, and the switch
      // needs no default branch.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100 come here. In the helper, the id picks the case, and the case checks the
          // tag.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101 to 108 come here, and only the eight popup cases of the third helper apply.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this class, since every positive internal id
    // lands in a helper that returns or throws. The helpers also return null at their end, and
    // that value is passed straight through.
    return null;
  }

  /**
   * Serves internal ids 1 through 50, and every value in that range has its own case. Each case
   * calls equals on the literal tag string, so a tag that is not a String simply fails the match
   * instead of causing a cast error. On a match the case constructs the binding class for that
   * layout from the component and view. On a mismatch it throws IllegalArgumentException naming
   * the expected layout and echoing the tag actually received.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Switching on the compact internal id instead of the resource id keeps each helper's case
    // labels small and fixed at 1 to 50.
    switch(internalId) {
      // Example: a view whose tag is exactly "layout/activity_about_0" yields a new
      // ActivityAboutBindingImpl. A tag that differs in any character falls through to the throw
      // below.
      case  LAYOUT_ACTIVITYABOUT: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // Example message: if the view for id 1 carries "layout/activity_web_0", this throws "The
        // tag for activity_about is invalid. Received: layout/activity_web_0". The view that was
        // inflated is not the layout the caller named.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTBINDINGMANAGEMENT: {
        if ("layout/activity_account_binding_management_0".equals(tag)) {
          return new ActivityAccountBindingManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_binding_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTSECURITY: {
        if ("layout/activity_account_security_0".equals(tag)) {
          return new ActivityAccountSecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_security is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDEVICE: {
        if ("layout/activity_add_device_0".equals(tag)) {
          return new ActivityAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIASSISTANT: {
        if ("layout/activity_ai_assistant_0".equals(tag)) {
          return new ActivityAiAssistantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_assistant is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIASSISTANTHISTORY: {
        if ("layout/activity_ai_assistant_history_0".equals(tag)) {
          return new ActivityAiAssistantHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_assistant_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIASSISTANTHISTORYDETAIL: {
        if ("layout/activity_ai_assistant_history_detail_0".equals(tag)) {
          return new ActivityAiAssistantHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_assistant_history_detail is invalid. Received: " + tag);
      }
      // First of the ar99 cases (id 8). Like every case, it creates a fresh binding object on each
      // call and caches nothing between calls.
      case  LAYOUT_ACTIVITYAR99ABOUTDEVICE: {
        if ("layout/activity_ar99_about_device_0".equals(tag)) {
          return new ActivityAr99AboutDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_about_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99DISPLAYAREAADJUST: {
        if ("layout/activity_ar99_display_area_adjust_0".equals(tag)) {
          return new ActivityAr99DisplayAreaAdjustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_display_area_adjust is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99GLASSESSETTINGS: {
        if ("layout/activity_ar99_glasses_settings_0".equals(tag)) {
          return new ActivityAr99GlassesSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_glasses_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99HEALTH: {
        if ("layout/activity_ar99_health_0".equals(tag)) {
          return new ActivityAr99HealthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_health is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99HEALTHHISTORY: {
        if ("layout/activity_ar99_health_history_0".equals(tag)) {
          return new ActivityAr99HealthHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_health_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99LANGUAGESELECT: {
        if ("layout/activity_ar99_language_select_0".equals(tag)) {
          return new ActivityAr99LanguageSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_language_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99OPERATIONGUIDE: {
        if ("layout/activity_ar99_operation_guide_0".equals(tag)) {
          return new ActivityAr99OperationGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_operation_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99POWERONPERSONALIZATION: {
        if ("layout/activity_ar99_power_on_personalization_0".equals(tag)) {
          return new ActivityAr99PowerOnPersonalizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_power_on_personalization is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99SHORTCUTCUSTOMIZATION: {
        if ("layout/activity_ar99_shortcut_customization_0".equals(tag)) {
          return new ActivityAr99ShortcutCustomizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_shortcut_customization is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR99TRANSLATIONSETTING: {
        if ("layout/activity_ar99_translation_setting_0".equals(tag)) {
          return new ActivityAr99TranslationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar99_translation_setting is invalid. Received: " + tag);
      }
      // activity_audio (id 18) is matched against its own tag only. The audio detail, rename and
      // search cases that follow each expect a different string and construct a different binding
      // class.
      case  LAYOUT_ACTIVITYAUDIO: {
        if ("layout/activity_audio_0".equals(tag)) {
          return new ActivityAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIODETAIL: {
        if ("layout/activity_audio_detail_0".equals(tag)) {
          return new ActivityAudioDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIORENAME: {
        if ("layout/activity_audio_rename_0".equals(tag)) {
          return new ActivityAudioRenameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_rename is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSEARCH: {
        if ("layout/activity_audio_search_0".equals(tag)) {
          return new ActivityAudioSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBACKGROUNDPERMISSIONGUIDE: {
        if ("layout/activity_background_permission_guide_0".equals(tag)) {
          return new ActivityBackgroundPermissionGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_background_permission_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBACKGROUNDRUNNINGGUIDEDETAIL: {
        if ("layout/activity_background_running_guide_detail_0".equals(tag)) {
          return new ActivityBackgroundRunningGuideDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_background_running_guide_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBACKGROUNDRUNNINGSETTINGS: {
        if ("layout/activity_background_running_settings_0".equals(tag)) {
          return new ActivityBackgroundRunningSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_background_running_settings is invalid. Received: " + tag);
      }
      // c100 cases begin at id 25. The expected tag repeats the layout name with the "layout/"
      // prefix and "_0" suffix used by every tag in this class and in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYC100ABOUTDEVICE: {
        if ("layout/activity_c100_about_device_0".equals(tag)) {
          return new ActivityC100AboutDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_c100_about_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYC100INTELLIGENTINTERACTION: {
        if ("layout/activity_c100_intelligent_interaction_0".equals(tag)) {
          return new ActivityC100IntelligentInteractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_c100_intelligent_interaction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYC100MEDIASETTING: {
        if ("layout/activity_c100_media_setting_0".equals(tag)) {
          return new ActivityC100MediaSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_c100_media_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYC100PHOTORESOLUTION: {
        if ("layout/activity_c100_photo_resolution_0".equals(tag)) {
          return new ActivityC100PhotoResolutionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_c100_photo_resolution is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYC100VIDEORESOLUTION: {
        if ("layout/activity_c100_video_resolution_0".equals(tag)) {
          return new ActivityC100VideoResolutionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_c100_video_resolution is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDASHBOARD: {
        if ("layout/activity_dashboard_0".equals(tag)) {
          return new ActivityDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
      }
      // The seven dialogue translation cases (32 to 38) are adjacent because their layout names
      // share a prefix. This adjacency follows from alphabetical numbering, not from any grouping
      // in the code.
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATION: {
        if ("layout/activity_dialogue_translation_0".equals(tag)) {
          return new ActivityDialogueTranslationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATIONDUALSESSION: {
        if ("layout/activity_dialogue_translation_dual_session_0".equals(tag)) {
          return new ActivityDialogueTranslationDualSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation_dual_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATIONHISTORY: {
        if ("layout/activity_dialogue_translation_history_0".equals(tag)) {
          return new ActivityDialogueTranslationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATIONHISTORYDETAIL: {
        if ("layout/activity_dialogue_translation_history_detail_0".equals(tag)) {
          return new ActivityDialogueTranslationHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation_history_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATIONSEARCH: {
        if ("layout/activity_dialogue_translation_search_0".equals(tag)) {
          return new ActivityDialogueTranslationSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATIONSETTING: {
        if ("layout/activity_dialogue_translation_setting_0".equals(tag)) {
          return new ActivityDialogueTranslationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGUETRANSLATIONSINGLESESSION: {
        if ("layout/activity_dialogue_translation_single_session_0".equals(tag)) {
          return new ActivityDialogueTranslationSingleSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialogue_translation_single_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAQDETAIL: {
        if ("layout/activity_faq_detail_0".equals(tag)) {
          return new ActivityFaqDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_faq_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAQHELP: {
        if ("layout/activity_faq_help_0".equals(tag)) {
          return new ActivityFaqHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_faq_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAQQUESTIONS: {
        if ("layout/activity_faq_questions_0".equals(tag)) {
          return new ActivityFaqQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_faq_questions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEADUPANGLESETTING: {
        if ("layout/activity_headup_angle_setting_0".equals(tag)) {
          return new ActivityHeadupAngleSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_headup_angle_setting is invalid. Received: " + tag);
      }
      // activity_k900_about_device (44) is handled here, while the other k900 layouts appear in
      // the second helper.
      case  LAYOUT_ACTIVITYK900ABOUTDEVICE: {
        if ("layout/activity_k900_about_device_0".equals(tag)) {
          return new ActivityK900AboutDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_k900_about_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGE: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAUNCHER: {
        if ("layout/activity_launcher_0".equals(tag)) {
          return new ActivityLauncherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINGOOGLE: {
        if ("layout/activity_login_google_0".equals(tag)) {
          return new ActivityLoginGoogleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_google is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINAR99: {
        if ("layout/activity_main_ar99_0".equals(tag)) {
          return new ActivityMainAr99BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_ar99 is invalid. Received: " + tag);
      }
      // main_c100 (50) is the final case of this switch. Any renumbering that pushes it to 51 must
      // move this case into internalGetViewDataBinding1.
      case  LAYOUT_ACTIVITYMAINC100: {
        if ("layout/activity_main_c100_0".equals(tag)) {
          return new ActivityMainC100BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_c100 is invalid. Received: " + tag);
      }
    }
    // Unreachable from getDataBinder, which sends only ids 1 to 50 here, and each of those returns
    // or throws above. It is what a direct call with an id outside that range would get.
    return null;
  }

  /**
   * Serves internal ids 51 through 100, with one case for every value in the range. The tag check
   * and error handling per case are the same as in internalGetViewDataBinding0.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // main_k900 (51) is the first case of the second block. It is the boundary counterpart of
      // main_c100 at the end of the first helper.
      case  LAYOUT_ACTIVITYMAINK900: {
        if ("layout/activity_main_k900_0".equals(tag)) {
          return new ActivityMainK900BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_k900 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINXY: {
        if ("layout/activity_main_xy_0".equals(tag)) {
          return new ActivityMainXyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_xy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAP: {
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIA: {
        if ("layout/activity_media_0".equals(tag)) {
          return new ActivityMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media is invalid. Received: " + tag);
      }
      // The expected tag for activity_not_fount_device is spelled the same way as the layout name.
      // A tag spelled any other way fails the equals check and throws.
      case  LAYOUT_ACTIVITYNOTFOUNTDEVICE: {
        if ("layout/activity_not_fount_device_0".equals(tag)) {
          return new ActivityNotFountDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_not_fount_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOAUTHBINDACCOUNT: {
        if ("layout/activity_oauth_bind_account_0".equals(tag)) {
          return new ActivityOauthBindAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_oauth_bind_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONMANAGER: {
        if ("layout/activity_permission_manager_0".equals(tag)) {
          return new ActivityPermissionManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTUREPREVIEW: {
        if ("layout/activity_picture_preview_0".equals(tag)) {
          return new ActivityPicturePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICKNOTENEWEDIT: {
        if ("layout/activity_quick_note_new_edit_0".equals(tag)) {
          return new ActivityQuickNoteNewEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick_note_new_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICKNOTENEWLIST: {
        if ("layout/activity_quick_note_new_list_0".equals(tag)) {
          return new ActivityQuickNoteNewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick_note_new_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORDSET: {
        if ("layout/activity_reset_password_set_0".equals(tag)) {
          return new ActivityResetPasswordSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password_set is invalid. Received: " + tag);
      }
      // Like every other case, activity_rich_text_editor_debug (64) is bound only when its exact
      // tag string matches.
      case  LAYOUT_ACTIVITYRICHTEXTEDITORDEBUG: {
        if ("layout/activity_rich_text_editor_debug_0".equals(tag)) {
          return new ActivityRichTextEditorDebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rich_text_editor_debug is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANADDDEVICE: {
        if ("layout/activity_scan_add_device_0".equals(tag)) {
          return new ActivityScanAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHEDULESETTINGS: {
        if ("layout/activity_schedule_settings_0".equals(tag)) {
          return new ActivityScheduleSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHDEVICE: {
        if ("layout/activity_search_device_0".equals(tag)) {
          return new ActivitySearchDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPASSWORD: {
        if ("layout/activity_set_password_0".equals(tag)) {
          return new ActivitySetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
      }
      // activity_setting (69) and activity_setting_k900 (70) are neighbouring cases. Each accepts
      // only its own tag string, so swapping the views between them throws.
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGK900: {
        if ("layout/activity_setting_k900_0".equals(tag)) {
          return new ActivitySettingK900BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_k900 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMULTANEOUSTRANSLATION: {
        if ("layout/activity_simultaneous_translation_0".equals(tag)) {
          return new ActivitySimultaneousTranslationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simultaneous_translation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPEECHTRANSCRIPTION: {
        if ("layout/activity_speech_transcription_0".equals(tag)) {
          return new ActivitySpeechTranscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_speech_transcription is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPEECHTRANSCRIPTIONSESSION: {
        if ("layout/activity_speech_transcription_session_0".equals(tag)) {
          return new ActivitySpeechTranscriptionSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_speech_transcription_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPEECHTRANSCRIPTIONSETTING: {
        if ("layout/activity_speech_transcription_setting_0".equals(tag)) {
          return new ActivitySpeechTranscriptionSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_speech_transcription_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTELEPROMPTER: {
        if ("layout/activity_teleprompter_0".equals(tag)) {
          return new ActivityTeleprompterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teleprompter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTELEPROMPTEREDITDOCUMENT: {
        if ("layout/activity_teleprompter_edit_document_0".equals(tag)) {
          return new ActivityTeleprompterEditDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teleprompter_edit_document is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTELEPROMPTERFILESELECT: {
        if ("layout/activity_teleprompter_file_select_0".equals(tag)) {
          return new ActivityTeleprompterFileSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teleprompter_file_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTELEPROMPTERNEWDOCUMENT: {
        if ("layout/activity_teleprompter_new_document_0".equals(tag)) {
          return new ActivityTeleprompterNewDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teleprompter_new_document is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTELEPROMPTERPLAY: {
        if ("layout/activity_teleprompter_play_0".equals(tag)) {
          return new ActivityTeleprompterPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teleprompter_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSCRIPTIONHISTORY: {
        if ("layout/activity_transcription_history_0".equals(tag)) {
          return new ActivityTranscriptionHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transcription_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSCRIPTIONHISTORYDETAIL: {
        if ("layout/activity_transcription_history_detail_0".equals(tag)) {
          return new ActivityTranscriptionHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transcription_history_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSCRIPTIONSEARCH: {
        if ("layout/activity_transcription_search_0".equals(tag)) {
          return new ActivityTranscriptionSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transcription_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATIONHISTORY: {
        if ("layout/activity_translation_history_0".equals(tag)) {
          return new ActivityTranslationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translation_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATIONHISTORYDETAIL: {
        if ("layout/activity_translation_history_detail_0".equals(tag)) {
          return new ActivityTranslationHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translation_history_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATIONSEARCH: {
        if ("layout/activity_translation_search_0".equals(tag)) {
          return new ActivityTranslationSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translation_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATIONSESSION: {
        if ("layout/activity_translation_session_0".equals(tag)) {
          return new ActivityTranslationSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translation_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERSIONLOG: {
        if ("layout/activity_version_log_0".equals(tag)) {
          return new ActivityVersionLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_version_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERSIONUPDATE: {
        if ("layout/activity_version_update_0".equals(tag)) {
          return new ActivityVersionUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_version_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
        if ("layout/activity_video_preview_0".equals(tag)) {
          return new ActivityVideoPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // Fragment cases start at 91. Their tags use the "layout/fragment_..." form, matching the
      // fragment entries in InnerLayoutIdLookup.
      case  LAYOUT_FRAGMENTCONTROLAR99: {
        if ("layout/fragment_control_ar99_0".equals(tag)) {
          return new FragmentControlAr99BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_control_ar99 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTROLC100: {
        if ("layout/fragment_control_c100_0".equals(tag)) {
          return new FragmentControlC100BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_control_c100 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEAR99: {
        if ("layout/fragment_home_ar99_0".equals(tag)) {
          return new FragmentHomeAr99BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_ar99 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEC100: {
        if ("layout/fragment_home_c100_0".equals(tag)) {
          return new FragmentHomeC100BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_c100 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEK900: {
        if ("layout/fragment_home_k900_0".equals(tag)) {
          return new FragmentHomeK900BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_k900 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTXYHOME: {
        if ("layout/fragment_xy_home_0".equals(tag)) {
          return new FragmentXyHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xy_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTXYMINE: {
        if ("layout/fragment_xy_mine_0".equals(tag)) {
          return new FragmentXyMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xy_mine is invalid. Received: " + tag);
      }
      // The item layouts (98 and 99) are bound the same way as full screens. Each item view needs
      // its own tag before a binding can be built.
      case  LAYOUT_ITEMMAPSEARCHHISTORY: {
        if ("layout/item_map_search_history_0".equals(tag)) {
          return new ItemMapSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUICKNOTENEWCARD: {
        if ("layout/item_quick_note_new_card_0".equals(tag)) {
          return new ItemQuickNoteNewCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quick_note_new_card is invalid. Received: " + tag);
      }
      // popup_audio_detail_menu (100) closes this helper. (100 - 1) / 50 = 1 keeps it here rather
      // than in internalGetViewDataBinding2.
      case  LAYOUT_POPUPAUDIODETAILMENU: {
        if ("layout/popup_audio_detail_menu_0".equals(tag)) {
          return new PopupAudioDetailMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_audio_detail_menu is invalid. Received: " + tag);
      }
    }
    // Unreachable from getDataBinder for the same reason as in the first helper: all fifty ids 51
    // to 100 have cases that return or throw.
    return null;
  }

  /**
   * Serves internal ids 101 through 108, one case each, with the same
   * equals-then-construct-or-throw pattern as the other two helpers. Only popup layouts fall in
   * this block.
   */
  private  ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // popup_map_search (101) is the first case here. (101 - 1) / 50 = 2 is what routes it to
      // this helper.
      case  LAYOUT_POPUPMAPSEARCH: {
        if ("layout/popup_map_search_0".equals(tag)) {
          return new PopupMapSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_map_search is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQUICKNOTENEWEDITMORE: {
        if ("layout/popup_quick_note_new_edit_more_0".equals(tag)) {
          return new PopupQuickNoteNewEditMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_quick_note_new_edit_more is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQUICKNOTENEWFILTER: {
        if ("layout/popup_quick_note_new_filter_0".equals(tag)) {
          return new PopupQuickNoteNewFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_quick_note_new_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQUICKNOTENEWMORE: {
        if ("layout/popup_quick_note_new_more_0".equals(tag)) {
          return new PopupQuickNoteNewMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_quick_note_new_more is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQUICKNOTENEWTAGSELECT: {
        if ("layout/popup_quick_note_new_tag_select_0".equals(tag)) {
          return new PopupQuickNoteNewTagSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_quick_note_new_tag_select is invalid. Received: " + tag);
      }
      // popup_rename (106) takes a tag with no extra prefix beyond "layout/" and the usual "_0"
      // suffix. Any other value, including the tags of neighbouring popups, throws.
      case  LAYOUT_POPUPRENAME: {
        if ("layout/popup_rename_0".equals(tag)) {
          return new PopupRenameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_rename is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPTRANSCRIPTIONDETAILMENU: {
        if ("layout/popup_transcription_detail_menu_0".equals(tag)) {
          return new PopupTranscriptionDetailMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_transcription_detail_menu is invalid. Received: " + tag);
      }
      // popup_translation_detail_menu (108) is the highest internal id and the last case across
      // all three helpers.
      case  LAYOUT_POPUPTRANSLATIONDETAILMENU: {
        if ("layout/popup_translation_detail_menu_0".equals(tag)) {
          return new PopupTranslationDetailMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_translation_detail_menu is invalid. Received: " + tag);
      }
    }
    // Unreachable from getDataBinder, which routes only 101 to 108 here, and each of those has a
    // case that returns or throws.
    return null;
  }

  /**
   * Array form of getDataBinder, taking several root views for one layout. It returns null for a
   * null or empty array. For a known layout it checks the first view's tag and throws if that tag
   * is null. No case here constructs a binding, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-internal translation as the single-view overload, with 0 again
    // meaning the layout id is unknown to this class.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. Tags on any later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layout ids and for known ones whose first view has a tag.
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag such as "layout/activity_web_0" into
   * R.layout.activity_web. It returns 0 when the tag is null or not one of the 108 keys in
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // Answering null with 0 here means a null query never touches InnerLayoutIdLookup.sKeys, so it
    // does not trigger that class's initialisation.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises InnerLayoutIdLookup and fills its 108 entries exactly
    // once. The JVM's class-initialisation rules guarantee the map is complete before any thread
    // sees it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 instead of being unboxed. Example:
    // "layout/activity_about_0" returns R.layout.activity_about, and "layout/unknown_0" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a bindable-property id into its name through InnerBrLookup. Only ids 0, 1 and 2 are
   * defined.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so localId 3, or any negative value, yields
    // null rather than throwing. The first call here initialises InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of three other packages that this mapper depends on. This class does not
   * itself call these mappers for any lookup.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call allocates a new list and new mapper instances, so the caller owns the result and
    // may modify it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The data-binding library's own base-adapters mapper comes first in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the com.chad.library package, second in the list.
    result.add(new com.chad.library.DataBinderMapperImpl());
    // Mapper for the com.lib.xy package, last in the list; the order of the three adds is the
    // order callers receive.
    result.add(new com.lib.xy.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static table is built only when convertBrIdToString first reads it. Code
   * that never asks for a property name never fills it.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 3 matches the three puts below, so the backing arrays never grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is named "_all". Ids 1 and 2 below are the only other property names this mapper can
      // report.
      sKeys.put(0, "_all");
      // Id 1 resolves to "history".
      sKeys.put(1, "history");
      // Id 2 resolves to "viewModel". Any higher id has no name here and yields null.
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-resource map used by getLayoutId. Like InnerBrLookup, it is
   * initialised on first use, not when DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The constructor argument is a starting size, not a limit. HashMap rounds 108 up to a
     * 128-slot table with a resize threshold of 96 at the default 0.75 load factor, so the 108
     * puts below cross that threshold once and the table doubles to 256.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(108);

    static {
      // Each key is the exact string a case in the helpers compares against. Example round trip:
      // getLayoutId("layout/activity_about_0") returns R.layout.activity_about, which
      // getDataBinder turns into internal id 1, and case 1 accepts the same string as its tag.
      sKeys.put("layout/activity_about_0", com.xy.arglasses.R.layout.activity_about);
      sKeys.put("layout/activity_account_binding_management_0", com.xy.arglasses.R.layout.activity_account_binding_management);
      sKeys.put("layout/activity_account_security_0", com.xy.arglasses.R.layout.activity_account_security);
      sKeys.put("layout/activity_add_device_0", com.xy.arglasses.R.layout.activity_add_device);
      sKeys.put("layout/activity_ai_assistant_0", com.xy.arglasses.R.layout.activity_ai_assistant);
      sKeys.put("layout/activity_ai_assistant_history_0", com.xy.arglasses.R.layout.activity_ai_assistant_history);
      sKeys.put("layout/activity_ai_assistant_history_detail_0", com.xy.arglasses.R.layout.activity_ai_assistant_history_detail);
      sKeys.put("layout/activity_ar99_about_device_0", com.xy.arglasses.R.layout.activity_ar99_about_device);
      sKeys.put("layout/activity_ar99_display_area_adjust_0", com.xy.arglasses.R.layout.activity_ar99_display_area_adjust);
      sKeys.put("layout/activity_ar99_glasses_settings_0", com.xy.arglasses.R.layout.activity_ar99_glasses_settings);
      sKeys.put("layout/activity_ar99_health_0", com.xy.arglasses.R.layout.activity_ar99_health);
      sKeys.put("layout/activity_ar99_health_history_0", com.xy.arglasses.R.layout.activity_ar99_health_history);
      sKeys.put("layout/activity_ar99_language_select_0", com.xy.arglasses.R.layout.activity_ar99_language_select);
      sKeys.put("layout/activity_ar99_operation_guide_0", com.xy.arglasses.R.layout.activity_ar99_operation_guide);
      sKeys.put("layout/activity_ar99_power_on_personalization_0", com.xy.arglasses.R.layout.activity_ar99_power_on_personalization);
      sKeys.put("layout/activity_ar99_shortcut_customization_0", com.xy.arglasses.R.layout.activity_ar99_shortcut_customization);
      sKeys.put("layout/activity_ar99_translation_setting_0", com.xy.arglasses.R.layout.activity_ar99_translation_setting);
      sKeys.put("layout/activity_audio_0", com.xy.arglasses.R.layout.activity_audio);
      sKeys.put("layout/activity_audio_detail_0", com.xy.arglasses.R.layout.activity_audio_detail);
      sKeys.put("layout/activity_audio_rename_0", com.xy.arglasses.R.layout.activity_audio_rename);
      sKeys.put("layout/activity_audio_search_0", com.xy.arglasses.R.layout.activity_audio_search);
      sKeys.put("layout/activity_background_permission_guide_0", com.xy.arglasses.R.layout.activity_background_permission_guide);
      sKeys.put("layout/activity_background_running_guide_detail_0", com.xy.arglasses.R.layout.activity_background_running_guide_detail);
      sKeys.put("layout/activity_background_running_settings_0", com.xy.arglasses.R.layout.activity_background_running_settings);
      sKeys.put("layout/activity_c100_about_device_0", com.xy.arglasses.R.layout.activity_c100_about_device);
      sKeys.put("layout/activity_c100_intelligent_interaction_0", com.xy.arglasses.R.layout.activity_c100_intelligent_interaction);
      sKeys.put("layout/activity_c100_media_setting_0", com.xy.arglasses.R.layout.activity_c100_media_setting);
      sKeys.put("layout/activity_c100_photo_resolution_0", com.xy.arglasses.R.layout.activity_c100_photo_resolution);
      sKeys.put("layout/activity_c100_video_resolution_0", com.xy.arglasses.R.layout.activity_c100_video_resolution);
      sKeys.put("layout/activity_change_password_0", com.xy.arglasses.R.layout.activity_change_password);
      sKeys.put("layout/activity_dashboard_0", com.xy.arglasses.R.layout.activity_dashboard);
      sKeys.put("layout/activity_dialogue_translation_0", com.xy.arglasses.R.layout.activity_dialogue_translation);
      sKeys.put("layout/activity_dialogue_translation_dual_session_0", com.xy.arglasses.R.layout.activity_dialogue_translation_dual_session);
      sKeys.put("layout/activity_dialogue_translation_history_0", com.xy.arglasses.R.layout.activity_dialogue_translation_history);
      sKeys.put("layout/activity_dialogue_translation_history_detail_0", com.xy.arglasses.R.layout.activity_dialogue_translation_history_detail);
      sKeys.put("layout/activity_dialogue_translation_search_0", com.xy.arglasses.R.layout.activity_dialogue_translation_search);
      sKeys.put("layout/activity_dialogue_translation_setting_0", com.xy.arglasses.R.layout.activity_dialogue_translation_setting);
      sKeys.put("layout/activity_dialogue_translation_single_session_0", com.xy.arglasses.R.layout.activity_dialogue_translation_single_session);
      sKeys.put("layout/activity_faq_detail_0", com.xy.arglasses.R.layout.activity_faq_detail);
      sKeys.put("layout/activity_faq_help_0", com.xy.arglasses.R.layout.activity_faq_help);
      sKeys.put("layout/activity_faq_questions_0", com.xy.arglasses.R.layout.activity_faq_questions);
      sKeys.put("layout/activity_feedback_0", com.xy.arglasses.R.layout.activity_feedback);
      sKeys.put("layout/activity_headup_angle_setting_0", com.xy.arglasses.R.layout.activity_headup_angle_setting);
      sKeys.put("layout/activity_k900_about_device_0", com.xy.arglasses.R.layout.activity_k900_about_device);
      sKeys.put("layout/activity_language_0", com.xy.arglasses.R.layout.activity_language);
      sKeys.put("layout/activity_launcher_0", com.xy.arglasses.R.layout.activity_launcher);
      sKeys.put("layout/activity_login_0", com.xy.arglasses.R.layout.activity_login);
      sKeys.put("layout/activity_login_google_0", com.xy.arglasses.R.layout.activity_login_google);
      // The "layout/activity_main_c100_0" key maps to the resource id that becomes internal id 50,
      // the last of the first block.
      sKeys.put("layout/activity_main_ar99_0", com.xy.arglasses.R.layout.activity_main_ar99);
      sKeys.put("layout/activity_main_c100_0", com.xy.arglasses.R.layout.activity_main_c100);
      // The "layout/activity_main_k900_0" key maps to the resource id that becomes internal id 51,
      // the first of the second block.
      sKeys.put("layout/activity_main_k900_0", com.xy.arglasses.R.layout.activity_main_k900);
      sKeys.put("layout/activity_main_xy_0", com.xy.arglasses.R.layout.activity_main_xy);
      sKeys.put("layout/activity_map_0", com.xy.arglasses.R.layout.activity_map);
      sKeys.put("layout/activity_media_0", com.xy.arglasses.R.layout.activity_media);
      // The key text must match the tag string in the activity_not_fount_device case character for
      // character. Otherwise getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_not_fount_device_0", com.xy.arglasses.R.layout.activity_not_fount_device);
      sKeys.put("layout/activity_oauth_bind_account_0", com.xy.arglasses.R.layout.activity_oauth_bind_account);
      sKeys.put("layout/activity_permission_manager_0", com.xy.arglasses.R.layout.activity_permission_manager);
      sKeys.put("layout/activity_picture_preview_0", com.xy.arglasses.R.layout.activity_picture_preview);
      sKeys.put("layout/activity_quick_note_new_edit_0", com.xy.arglasses.R.layout.activity_quick_note_new_edit);
      sKeys.put("layout/activity_quick_note_new_list_0", com.xy.arglasses.R.layout.activity_quick_note_new_list);
      sKeys.put("layout/activity_register_0", com.xy.arglasses.R.layout.activity_register);
      sKeys.put("layout/activity_reset_password_0", com.xy.arglasses.R.layout.activity_reset_password);
      sKeys.put("layout/activity_reset_password_set_0", com.xy.arglasses.R.layout.activity_reset_password_set);
      sKeys.put("layout/activity_rich_text_editor_debug_0", com.xy.arglasses.R.layout.activity_rich_text_editor_debug);
      sKeys.put("layout/activity_scan_add_device_0", com.xy.arglasses.R.layout.activity_scan_add_device);
      sKeys.put("layout/activity_schedule_settings_0", com.xy.arglasses.R.layout.activity_schedule_settings);
      sKeys.put("layout/activity_search_device_0", com.xy.arglasses.R.layout.activity_search_device);
      sKeys.put("layout/activity_set_password_0", com.xy.arglasses.R.layout.activity_set_password);
      sKeys.put("layout/activity_setting_0", com.xy.arglasses.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_k900_0", com.xy.arglasses.R.layout.activity_setting_k900);
      sKeys.put("layout/activity_simultaneous_translation_0", com.xy.arglasses.R.layout.activity_simultaneous_translation);
      sKeys.put("layout/activity_speech_transcription_0", com.xy.arglasses.R.layout.activity_speech_transcription);
      sKeys.put("layout/activity_speech_transcription_session_0", com.xy.arglasses.R.layout.activity_speech_transcription_session);
      sKeys.put("layout/activity_speech_transcription_setting_0", com.xy.arglasses.R.layout.activity_speech_transcription_setting);
      sKeys.put("layout/activity_teleprompter_0", com.xy.arglasses.R.layout.activity_teleprompter);
      sKeys.put("layout/activity_teleprompter_edit_document_0", com.xy.arglasses.R.layout.activity_teleprompter_edit_document);
      sKeys.put("layout/activity_teleprompter_file_select_0", com.xy.arglasses.R.layout.activity_teleprompter_file_select);
      sKeys.put("layout/activity_teleprompter_new_document_0", com.xy.arglasses.R.layout.activity_teleprompter_new_document);
      sKeys.put("layout/activity_teleprompter_play_0", com.xy.arglasses.R.layout.activity_teleprompter_play);
      sKeys.put("layout/activity_transcription_history_0", com.xy.arglasses.R.layout.activity_transcription_history);
      sKeys.put("layout/activity_transcription_history_detail_0", com.xy.arglasses.R.layout.activity_transcription_history_detail);
      sKeys.put("layout/activity_transcription_search_0", com.xy.arglasses.R.layout.activity_transcription_search);
      sKeys.put("layout/activity_translation_history_0", com.xy.arglasses.R.layout.activity_translation_history);
      sKeys.put("layout/activity_translation_history_detail_0", com.xy.arglasses.R.layout.activity_translation_history_detail);
      sKeys.put("layout/activity_translation_search_0", com.xy.arglasses.R.layout.activity_translation_search);
      sKeys.put("layout/activity_translation_session_0", com.xy.arglasses.R.layout.activity_translation_session);
      sKeys.put("layout/activity_version_log_0", com.xy.arglasses.R.layout.activity_version_log);
      sKeys.put("layout/activity_version_update_0", com.xy.arglasses.R.layout.activity_version_update);
      sKeys.put("layout/activity_video_preview_0", com.xy.arglasses.R.layout.activity_video_preview);
      // The last activity key. The entries that follow cover the fragment, item and popup layouts
      // in the same order as the constants.
      sKeys.put("layout/activity_web_0", com.xy.arglasses.R.layout.activity_web);
      // The fragment keys map to resource ids that become internal ids 91 through 97.
      sKeys.put("layout/fragment_control_ar99_0", com.xy.arglasses.R.layout.fragment_control_ar99);
      sKeys.put("layout/fragment_control_c100_0", com.xy.arglasses.R.layout.fragment_control_c100);
      sKeys.put("layout/fragment_home_ar99_0", com.xy.arglasses.R.layout.fragment_home_ar99);
      sKeys.put("layout/fragment_home_c100_0", com.xy.arglasses.R.layout.fragment_home_c100);
      sKeys.put("layout/fragment_home_k900_0", com.xy.arglasses.R.layout.fragment_home_k900);
      sKeys.put("layout/fragment_xy_home_0", com.xy.arglasses.R.layout.fragment_xy_home);
      sKeys.put("layout/fragment_xy_mine_0", com.xy.arglasses.R.layout.fragment_xy_mine);
      sKeys.put("layout/item_map_search_history_0", com.xy.arglasses.R.layout.item_map_search_history);
      sKeys.put("layout/item_quick_note_new_card_0", com.xy.arglasses.R.layout.item_quick_note_new_card);
      // The popup_audio_detail_menu key is the last entry whose internal id (100) is served by the
      // second helper.
      sKeys.put("layout/popup_audio_detail_menu_0", com.xy.arglasses.R.layout.popup_audio_detail_menu);
      // Keys from here to the end map to internal ids 101 through 108, all served by
      // internalGetViewDataBinding2.
      sKeys.put("layout/popup_map_search_0", com.xy.arglasses.R.layout.popup_map_search);
      sKeys.put("layout/popup_quick_note_new_edit_more_0", com.xy.arglasses.R.layout.popup_quick_note_new_edit_more);
      sKeys.put("layout/popup_quick_note_new_filter_0", com.xy.arglasses.R.layout.popup_quick_note_new_filter);
      sKeys.put("layout/popup_quick_note_new_more_0", com.xy.arglasses.R.layout.popup_quick_note_new_more);
      sKeys.put("layout/popup_quick_note_new_tag_select_0", com.xy.arglasses.R.layout.popup_quick_note_new_tag_select);
      sKeys.put("layout/popup_rename_0", com.xy.arglasses.R.layout.popup_rename);
      sKeys.put("layout/popup_transcription_detail_menu_0", com.xy.arglasses.R.layout.popup_transcription_detail_menu);
      // The last of the 108 entries. The map then holds one key for each layout constant and is
      // never written again.
      sKeys.put("layout/popup_translation_detail_menu_0", com.xy.arglasses.R.layout.popup_translation_detail_menu);
    }
  }
}
