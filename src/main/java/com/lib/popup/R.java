package com.lib.popup;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int slide_left_in = 2130772058;

    public static int slide_left_out = 2130772059;

    public static int slide_right_in = 2130772060;

    public static int slide_right_out = 2130772061;

    private anim() {
    }
  }

  public static final class attr {
    public static int ci_gravity = 2130968908;

    public static int ci_height = 2130968909;

    public static int ci_margin = 2130968910;

    public static int ci_orientation = 2130968911;

    public static int ci_width = 2130968912;

    private attr() {
    }
  }

  public static final class color {
    public static int _xpopup_content_color = 2131099648;

    public static int _xpopup_dark_color = 2131099649;

    public static int _xpopup_light_color = 2131099650;

    public static int _xpopup_list_dark_divider = 2131099651;

    public static int _xpopup_list_divider = 2131099652;

    public static int _xpopup_title_color = 2131099653;

    public static int _xpopup_white_color = 2131099654;

    public static int black = 2131099741;

    public static int color_bg = 2131099800;

    public static int dialog_background = 2131099866;

    public static int dialog_progress_color = 2131099867;

    public static int dialog_text_color = 2131099868;

    public static int transparent = 2131100706;

    public static int white = 2131100709;

    private color() {
    }
  }

  public static final class drawable {
    public static int target_button_shape = 2131233807;

    private drawable() {
    }
  }

  public static final class id {
    public static int _ll_temp = 2131361836;

    public static int attachPopupContainer = 2131361953;

    public static int backgroundView = 2131361963;

    public static int bottomPopupContainer = 2131361992;

    public static int bubbleContainer = 2131362162;

    public static int centerPopupContainer = 2131362192;

    public static int check_view = 2131362198;

    public static int container = 2131362226;

    public static int contentLayout = 2131362231;

    public static int dr_photo_dio_fake_status_id = 2131362304;

    public static int dr_photo_dio_status_id = 2131362305;

    public static int dr_photo_dio_viewpager_id = 2131362306;

    public static int drawerContentContainer = 2131362315;

    public static int drawerLayout = 2131362316;

    public static int et_input = 2131362351;

    public static int fullPopupContainer = 2131362457;

    public static int horizontal = 2131362494;

    public static int imageCoverLayout = 2131362507;

    public static int indicatorLayout = 2131362523;

    public static int iv_image = 2131362609;

    public static int loadingLayout = 2131362734;

    public static int loadview = 2131362738;

    public static int mojitoView = 2131362785;

    public static int pager = 2131363154;

    public static int photoViewContainer = 2131363173;

    public static int placeholderView = 2131363179;

    public static int positionPopupContainer = 2131363184;

    public static int recyclerView = 2131363296;

    public static int seeTargetImageTv = 2131363398;

    public static int tv_cancel = 2131363900;

    public static int tv_confirm = 2131363901;

    public static int tv_content = 2131363902;

    public static int tv_pager_indicator = 2131363916;

    public static int tv_save = 2131363924;

    public static int tv_text = 2131363928;

    public static int tv_title = 2131363929;

    public static int userCustomLayout = 2131363961;

    public static int vertical = 2131363974;

    public static int viewPager = 2131363985;

    public static int vv_divider = 2131364009;

    public static int xpopup_divider = 2131364029;

    public static int xpopup_divider1 = 2131364030;

    public static int xpopup_divider2 = 2131364031;

    private id() {
    }
  }

  public static final class layout {
    public static int _xpopup_adapter_text = 2131558400;

    public static int _xpopup_adapter_text_match = 2131558401;

    public static int _xpopup_attach_impl_list = 2131558402;

    public static int _xpopup_attach_popup_view = 2131558403;

    public static int _xpopup_bottom_impl_list = 2131558404;

    public static int _xpopup_bottom_popup_view = 2131558405;

    public static int _xpopup_bubble_attach_popup_view = 2131558406;

    public static int _xpopup_center_impl_confirm = 2131558407;

    public static int _xpopup_center_impl_list = 2131558408;

    public static int _xpopup_center_impl_loading = 2131558409;

    public static int _xpopup_center_popup_view = 2131558410;

    public static int _xpopup_divider = 2131558411;

    public static int _xpopup_drawer_popup_view = 2131558412;

    public static int _xpopup_fullscreen_popup_view = 2131558413;

    public static int _xpopup_image_viewer_popup_view = 2131558414;

    public static int _xpopup_partshadow_popup_view = 2131558415;

    public static int _xpopup_position_popup_view = 2131558416;

    public static int activity_image = 2131558494;

    public static int default_target_cover_layout = 2131558598;

    public static int fragment_image = 2131558641;

    public static int layout_content = 2131558690;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 2131952409;

    public static int network_error_bad_gateway = 2131953234;

    public static int network_error_bad_request = 2131953235;

    public static int network_error_connection_failed = 2131953236;

    public static int network_error_connection_timeout = 2131953237;

    public static int network_error_forbidden = 2131953238;

    public static int network_error_gateway_timeout = 2131953239;

    public static int network_error_http_code = 2131953240;

    public static int network_error_internal_server = 2131953241;

    public static int network_error_io = 2131953242;

    public static int network_error_io_detail = 2131953243;

    public static int network_error_not_found = 2131953244;

    public static int network_error_request_timeout = 2131953245;

    public static int network_error_service_unavailable = 2131953246;

    public static int network_error_ssl = 2131953247;

    public static int network_error_unauthorized = 2131953248;

    public static int network_error_unknown = 2131953249;

    public static int xpopup_cancel = 2131953891;

    public static int xpopup_image_not_exist = 2131953892;

    public static int xpopup_ok = 2131953893;

    public static int xpopup_save = 2131953894;

    public static int xpopup_saved_fail = 2131953895;

    public static int xpopup_saved_to_gallery = 2131953896;

    private string() {
    }
  }

  public static final class style {
    public static int ActivityAnimation_Slide = 2132017156;

    public static int AppTheme = 2132017172;

    public static int BaseActivityAnimation = 2132017453;

    public static int Transparent = 2132018039;

    public static int _XPopup_TransparentDialog = 2132018417;

    private style() {
    }
  }

  public static final class styleable {
    public static int CircleIndicator_ci_gravity = 0;

    public static int CircleIndicator_ci_height = 1;

    public static int CircleIndicator_ci_margin = 2;

    public static int CircleIndicator_ci_orientation = 3;

    public static int CircleIndicator_ci_width = 4;

    public static int[] CircleIndicator = {
      2130968908, 2130968909, 2130968910, 2130968911, 2130968912
    };

    private styleable() {
    }
  }
}
