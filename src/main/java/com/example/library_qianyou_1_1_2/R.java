package com.example.library_qianyou_1_1_2;

public final class R {
  public static final class dimen {
    public static final int activity_horizontal_margin = 2131230720;
  }
  public static final class string {
    public static final int com_game_channel = 2131099664;
    public static final int com_game_name = 2131099666;
    public static final int com_game_pvc = 2131099662;
    public static final int com_game_token = 2131099665;
    public static final int com_game_version = 2131099660;
    public static final int com_pakage_num = 2131099663;
    public static final int domain_host = 2131099658;
    public static final int pgame_sdk_error_default = 2131099659;
    public static final int qy_game_id = 2131099661;
  }
}
