package com.dalmetro.city;

public final class R {
  private R() {}

  public static final class color {
    public static int staticSplashScreenBackgroundColor = 2131034272;

    private color() {}
  }

  public static final class id {
    public static int unitySurfaceView = 2131231039;

    private id() {}
  }

  public static final class mipmap {
    public static int app_icon = 2131558400;

    public static int app_icon_round = 2131558401;

    public static int ic_launcher_background = 2131558402;

    public static int ic_launcher_foreground = 2131558403;

    private mipmap() {}
  }

  public static final class string {
    public static int FreeformWindowOrientation_landscape = 2131689479;

    public static int FreeformWindowOrientation_portrait = 2131689480;

    public static int FreeformWindowSize_maximize = 2131689481;

    public static int FreeformWindowSize_phone = 2131689482;

    public static int FreeformWindowSize_tablet = 2131689483;

    public static int app_name = 2131689520;

    public static int game_view_content_description = 2131689577;

    public static int gcm_defaultSenderId = 2131689578;

    public static int google_api_key = 2131689579;

    public static int google_app_id = 2131689580;

    public static int google_crash_reporting_api_key = 2131689581;

    public static int google_storage_bucket = 2131689582;

    public static int project_id = 2131689614;

    private string() {}
  }

  public static final class style {
    public static int BaseUnityTheme = 2131755207;

    public static int UnityThemeSelector = 2131755401;

    public static int UnityThemeSelector_Translucent = 2131755402;

    private style() {}
  }
}
