package free.vpn.proxy.secure.privatevpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "free.vpn.proxy.secure.privatevpn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "play";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.4.4";
  public static final String CHANNEL_ID = "play";
  public static final String REST_API_HOST = "https://api.backend.example";
  public static final String REST_API_SERVERS_URL = "/api/server";
  public static final String REST_API_TOKEN_URL = "/api/auth";
}
