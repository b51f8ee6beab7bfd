/*
 * Exposes static entry points that the Unity game calls to drive ComboSDK on Android, and relays
 * each asynchronous outcome back to the C# side as JSON text. Most entry points follow one path:
 * they normalise the incoming JSON so PascalCase keys become camelCase, and a parse helper builds
 * an SDK options object with defaults for absent fields. They then call the ComboSDK singleton
 * with the current Unity activity, and the callback sends "_<Op>Succeed" or "_<Op>Failed" through
 * SendJson. Setup and Login share two static flags so that a login requested before setup has
 * answered is deferred and replayed once. Methods that open SDK screens first copy a
 * keep-rendering flag onto the activity.
 */
package com.privetec.sdk;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privetec.sdk.api.ComboSDK;
import com.privetec.sdk.api.model.ComboSDKLoginInfo;
import com.privetec.sdk.api.model.options.AdsOptions;
import com.privetec.sdk.api.model.options.CheckAnnouncementsOptions;
import com.privetec.sdk.api.model.options.ComboSDKFeature;
import com.privetec.sdk.api.model.options.ComboSDKImageShareOptions;
import com.privetec.sdk.api.model.options.ComboSDKLinkShareOptions;
import com.privetec.sdk.api.model.options.ComboSDKPurchaseOptions;
import com.privetec.sdk.api.model.options.ComboSDKRoleInfo;
import com.privetec.sdk.api.model.options.ComboSDKSetupOptions;
import com.privetec.sdk.api.model.options.ComboSDKShareOptions;
import com.privetec.sdk.api.model.options.ComboSDKShareScene;
import com.privetec.sdk.api.model.options.ComboSDKShareTarget;
import com.privetec.sdk.api.model.options.ComboSDKUpdateGameOptions;
import com.privetec.sdk.api.model.options.ComboSDKVideoShareOptions;
import com.privetec.sdk.api.model.options.ComplainOptions;
import com.privetec.sdk.api.model.options.GetAnnouncementsOptions;
import com.privetec.sdk.api.model.options.LanguagePreference;
import com.privetec.sdk.api.model.options.OpenAnnouncementsOptions;
import com.privetec.sdk.api.model.options.PromoPseudoPurchaseOptions;
import com.privetec.sdk.api.model.options.RedeemGiftCodeOptions;
import com.privetec.sdk.combo.model.GameUrl;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboSDKAndroidWrapper {
  /**
   * Log tag shared by every log line in this class, including errors from the parse helpers.
   */
  public final static String TAG = "ComboSDKAndroidWrapper";
  private final static Gson gson =
      new GsonBuilder()
          .disableHtmlEscaping()
          .create();
  /**
   * Matches a quoted key whose first character is an uppercase ASCII letter and whose remaining
   * characters are letters only, followed by optional whitespace and a colon. For example
   * "GameId": and "GameId" : match, while "gameId": and "Game_Id": do not.
   */
  private final static Pattern JSON_KEY_PATTERN =
      Pattern.compile("\"([A-Z])([a-zA-Z]*)\"\\s*:");
  /**
   * Set inside the Setup callback, whether setup succeeded or failed; Login reads it to decide
   * between logging in now and deferring.
   */
  private static Boolean setupFinished = false;

  /**
   * Records that Login arrived before setup answered; several such calls still collapse into one
   * deferred login, which the Setup callback clears and runs.
   */
  private static Boolean loginPended = false;

  /**
   * Only KeepRenderingOnPause sets this, and nothing here resets it; SetKeepRenderingOnPause
   * copies it onto the activity before screens that may pause the player.
   */
  private static boolean isKeepRenderingOnPause = false;

  /**
   * Rewrites every matching key so its first letter is lowercase, letting JSON built from C#
   * PascalCase fields reach camelCase readers. Example: {"GameId" : "g1","Endpoint":"e"} becomes
   * {"gameId" : "g1","endpoint" :"e"}. Keys already in lowercase, values and input with no match
   * pass through unchanged.
   */
  public static String convertFirstCharToLowerCase(String jsonString) {
    Matcher matcher = JSON_KEY_PATTERN.matcher(jsonString);
    // Matcher.appendReplacement in this Java API only accepts a StringBuffer, so a StringBuilder
    // cannot be used here.
    StringBuffer resultStringBuffer = new StringBuffer();
    while (matcher.find()) {
      String originalKey = matcher.group(1) + matcher.group(2);
      // The replacement swallows the whitespace the pattern matched and writes exactly one space
      // before the colon, which does not change the JSON meaning. Because it holds only letters
      // and quotes, the replacement contains no $ or backslash that appendReplacement would treat
      // specially.
      matcher.appendReplacement(resultStringBuffer,
          "\"" + Character.toLowerCase(originalKey.charAt(0)) + originalKey.substring(1) + "\" :");
    }
    // Copies the text after the last match; without it, everything after the final key would be
    // dropped.
    matcher.appendTail(resultStringBuffer);
    return resultStringBuffer.toString();
  }


  /**
   * Lets Gson read a share scene sent as an integer code instead of as an enum name.
   */
  static class ComboSDKShareSceneDeserializer
      implements JsonDeserializer<ComboSDKShareScene> {
    @Override
    public ComboSDKShareScene deserialize(JsonElement json, Type typeOfT,
        JsonDeserializationContext context)
        throws JsonParseException {
      // Codes 1 to 7 select scenes in the order listed. Zero, negatives and any other number fall
      // to the default scene. A non-numeric element makes getAsInt throw, which aborts the whole
      // fromJson call in Share.
      switch (json.getAsInt()) {
        case 1:
          return ComboSDKShareScene.WEIXIN_TIMELINE;
        case 2:
          return ComboSDKShareScene.WEIXIN_FAVORITE;
        case 3:
          return ComboSDKShareScene.DOUYIN_EDIT;
        case 4:
          return ComboSDKShareScene.DOUYIN_PUBLISH;
        case 5:
          return ComboSDKShareScene.DOUYIN_CONTACTS;
        case 6:
          return ComboSDKShareScene.QQ;
        case 7:
          return ComboSDKShareScene.QQ_QZONE;
        default:
          return ComboSDKShareScene.WEIXIN_SESSION;
      }
    }
  }

  /**
   * Lets Gson read a share target sent as an integer code; it is registered alongside the scene
   * deserializer in Share.
   */
  static class ComboSDKShareTargetDeserializer
      implements JsonDeserializer<ComboSDKShareTarget> {
    @Override
    public ComboSDKShareTarget deserialize(JsonElement json, Type typeOfT,
        JsonDeserializationContext context)
        throws JsonParseException {
      // Codes 1 to 6 pick a specific target; any other integer, including 0, selects SYSTEM.
      switch (json.getAsInt()) {
        case 1:
          return ComboSDKShareTarget.TAPTAP;
        case 2:
          return ComboSDKShareTarget.AGORA;
        case 3:
          return ComboSDKShareTarget.WEIXIN;
        case 4:
          return ComboSDKShareTarget.WEIBO;
        case 5:
          return ComboSDKShareTarget.DOUYIN;
        case 6:
          return ComboSDKShareTarget.QQ;
        default:
          return ComboSDKShareTarget.SYSTEM;
      }
    }
  }

  /**
   * Renames the first candidate key that holds a non-null, non-empty value to safeKey and returns
   * the re-serialised object. Example with safeKey "Text" and candidates {"Contents"}:
   * {"Contents":"hi","Url":"u"} becomes {"Url":"u","Text":"hi"}. When no candidate qualifies, the
   * object is still re-serialised but its content is unchanged.
   */
  public static String getAdaptedJsonStr(String originalJsonStr, String safeKey,
      String[] possibleKeys) {
    try {
      Gson gson = new Gson();
      // getAsJsonObject throws IllegalStateException when the root is an array or a primitive; the
      // catch below turns that into returning the input as given.
      JsonObject rootObject = JsonParser.parseString(originalJsonStr).getAsJsonObject();
      for (String key : possibleKeys) {
        if (rootObject.has(key)) {
          JsonElement textElement = rootObject.get(key);
          // Skips candidates whose value is JSON null or an empty string, so a later candidate in
          // the array still gets a chance.
          if (!textElement.isJsonNull() && !textElement.getAsString().isEmpty()) {
            // add runs before remove and replaces any value already stored under safeKey. The
            // break makes the first qualifying candidate win.
            rootObject.add(safeKey, textElement);
            rootObject.remove(key);
            break;
          }
        }
      }
      return gson.toJson(rootObject);
    } catch (JsonSyntaxException | IllegalStateException e) {
      Log.e(TAG, "Failed to adapt JSON string: " + e.getMessage());
      // Falling back to the original text lets Share still attempt to parse the message even when
      // adaptation failed.
      return originalJsonStr;
    }
  }

  /**
   * isNull is true both for a missing key and for an explicit JSON null, so either case yields 0.
   * Otherwise optInt also coerces numeric strings: "5" gives 5, while "abc" gives the fallback 0.
   */
  private static int getOptInt(JSONObject json, String key) {
    if (json.isNull(key)) {
      return 0;
    }

    return json.optInt(key, 0);
  }

  /**
   * Same rule as getOptInt but for 64-bit values such as timestamps; absent, null or non-numeric
   * values give 0.
   */
  private static long getOptLong(JSONObject json, String key) {
    if (json.isNull(key)) {
      return 0;
    }

    return json.optLong(key, 0);
  }

  /**
   * Absent or null keys give "" rather than null. A numeric value comes back as its text, so 12
   * gives "12".
   */
  private static String getOptString(JSONObject json, String key) {
    if (json.isNull(key)) {
      return "";
    }

    return json.optString(key, "");
  }

  /**
   * Reads the setup message. gameId, publishableKey and endpoint default to "" when absent, and
   * extra stays null unless an "extra" object is present.
   */
  private static ComboSDKSetupOptions parseSetupOptions(String msg) {
    try {
      // Keys are lowercased first so that both "GameId" and "gameId" reach the camelCase lookups
      // below.
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String gameId = getOptString(json, "gameId");
      String publishableKey = getOptString(json, "publishableKey");
      String endpoint = getOptString(json, "endpoint");
      Map<String, Object> extra = null;
      // Copies each entry of "extra" into a fresh map. Values keep their org.json types, so nested
      // objects stay JSONObject and arrays stay JSONArray.
      if (json.has("extra") && !json.isNull("extra")) {
        // If "extra" is present but is not an object, getJSONObject throws. The catch then
        // discards every field, including gameId.
        JSONObject extraJson = json.getJSONObject("extra");
        extra = new HashMap<>();

        Iterator<String> keys = extraJson.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          extra.put(key, extraJson.get(key));
        }
      }
      return new ComboSDKSetupOptions(gameId, publishableKey, endpoint, extra);
    } catch (JSONException e) {
      Log.e(TAG, "parseSetupOptions error: " + e.getMessage());
      // On malformed JSON, setup still proceeds, with empty strings and no extra map.
      return new ComboSDKSetupOptions("", "", "", null);
    }
  }

  /**
   * Shared by ReportEnterGame and ReportCreateRole. Level and creation time default to 0 and text
   * fields to "" when absent or null.
   */
  private static ComboSDKRoleInfo parseRoleInfo(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String roleId = getOptString(json, "roleId");
      String roleName = getOptString(json, "roleName");
      int roleLevel = getOptInt(json, "roleLevel");
      long roleCreateTime = getOptLong(json, "roleCreateTime");
      String serverId = getOptString(json, "serverId");
      String serverName = getOptString(json, "serverName");
      return new ComboSDKRoleInfo(roleId, roleName, roleLevel, roleCreateTime, serverId, serverName);
    } catch (JSONException e) {
      Log.e(TAG, "parseRoleInfo error: " + e.getMessage());
      return new ComboSDKRoleInfo("", "", 0, 0L, "", "");
    }
  }

  private static ComboSDKUpdateGameOptions parseUpdateGameOptions(String msg) {
    // The message is ignored; every call gets a freshly constructed default options object.
    return new ComboSDKUpdateGameOptions();
  }

  /**
   * Only orderToken and productDescription are read; each becomes "" when absent, and malformed
   * JSON yields two empty strings.
   */
  private static ComboSDKPurchaseOptions parsePurchaseOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String orderToken = getOptString(json, "orderToken");
      String productDescription = getOptString(json, "productDescription");
      return new ComboSDKPurchaseOptions(orderToken, productDescription);
    } catch (JSONException e) {
      Log.e(TAG, "parsePurchaseOptions error: " + e.getMessage());
      return new ComboSDKPurchaseOptions("", "");
    }
  }

  /**
   * Shared by ShowAd and PreloadAd. placementId defaults to "", while scenarioId stays null unless
   * the key holds a non-null value, so "not given" stays distinct from an empty string.
   */
  private static AdsOptions parseAdsOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String placementId = getOptString(json, "placementId");
      String scenarioId = null;
      if (!json.isNull("scenarioId")) {
        scenarioId = json.optString("scenarioId");
      }
      return new AdsOptions(placementId, scenarioId);
    } catch (JSONException e) {
      Log.e(TAG, "parseAdsOptions error: " + e.getMessage());
      return new AdsOptions("", null);
    }
  }

  /**
   * The three target fields default to "". The five optional fields stay null when absent or null,
   * and width and height default to 0.
   */
  private static ComplainOptions parseComplainOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String targetType = getOptString(json, "targetType");
      String targetId = getOptString(json, "targetId");
      String targetName = getOptString(json, "targetName");
      String category = null;
      String serverId = null;
      String roleId = null;
      String roleName = null;
      String context = null;
      if (!json.isNull("category")) {
        category = json.optString("category");
      }
      if (!json.isNull("serverId")) {
        serverId = json.optString("serverId");
      }
      if (!json.isNull("roleId")) {
        roleId = json.optString("roleId");
      }
      if (!json.isNull("roleName")) {
        roleName = json.optString("roleName");
      }
      if (!json.isNull("context")) {
        context = json.optString("context");
      }
      int width = getOptInt(json, "width");
      int height = getOptInt(json, "height");
      return new ComplainOptions(targetType, targetId, targetName, category, serverId, roleId,
          roleName, context, width, height);
    } catch (JSONException e) {
      Log.e(TAG, "parseComplainOptions error: " + e.getMessage());
      return new ComplainOptions("", "", "", null, null, null,
          null, null, 0, 0);
    }
  }

  /**
   * Reads profile and level; the same two keys with the same defaults are read by the check
   * variant below.
   */
  private static GetAnnouncementsOptions parseGetAnnouncementsOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String profile = getOptString(json, "profile");
      int level = getOptInt(json, "level");
      return new GetAnnouncementsOptions(profile, level);
    } catch (JSONException e) {
      Log.e(TAG, "parseGetAnnouncementsOptions error: " + e.getMessage());
      return new GetAnnouncementsOptions("", 0);
    }
  }

  private static CheckAnnouncementsOptions parseCheckAnnouncementsOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String profile = getOptString(json, "profile");
      int level = getOptInt(json, "level");
      return new CheckAnnouncementsOptions(profile, level);
    } catch (JSONException e) {
      Log.e(TAG, "parseCheckAnnouncementsOptions error: " + e.getMessage());
      return new CheckAnnouncementsOptions("", 0);
    }
  }

  /**
   * Like the get and check variants, plus width and height, each 0 when absent.
   */
  private static OpenAnnouncementsOptions parseOpenAnnouncementsOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      String profile = getOptString(json, "profile");
      int level = getOptInt(json, "level");
      int width = getOptInt(json, "width");
      int height = getOptInt(json, "height");

      return new OpenAnnouncementsOptions(profile, level, width, height);
    } catch (JSONException e) {
      Log.e(TAG, "parseOpenAnnouncementsOptions error: " + e.getMessage());
      return new OpenAnnouncementsOptions("", 0, 0, 0);
    }
  }

  /**
   * Unlike the other parsers, width and height default to 70 and 90 instead of 0, both when the
   * keys are absent and when a present value cannot be read as an integer. serverId is read as an
   * int here, whereas the role info parser reads it as a string.
   */
  private static RedeemGiftCodeOptions parseRedeemGiftCodeOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      int serverId = getOptInt(json, "serverId");
      String roleId = getOptString(json, "roleId");
      String giftCode = null;
      String roleName = null;
      int width = 70;
      int height = 90;

      if (!json.isNull("giftCode")) {
        giftCode = json.optString("giftCode");
      }
      if (!json.isNull("roleName")) {
        roleName = json.optString("roleName");
      }
      if (!json.isNull("width")) {
        width = json.optInt("width", 70);
      }
      if (!json.isNull("height")) {
        height = json.optInt("height", 90);
      }

      return new RedeemGiftCodeOptions(serverId, roleId, giftCode, roleName, width, height);
    } catch (JSONException e) {
      Log.e(TAG, "parseRedeemGiftCodeOptions error: " + e.getMessage());
      return new RedeemGiftCodeOptions(0, "", null, null, 70, 90);
    }
  }

  /**
   * Reads a single integer amount, using 0 when it is absent, null or the JSON is malformed.
   */
  private static PromoPseudoPurchaseOptions parsePromoPseudoPurchaseOptions(String msg) {
    try {
      JSONObject json = new JSONObject(convertFirstCharToLowerCase(msg));
      int amount = getOptInt(json, "amount");
      return new PromoPseudoPurchaseOptions(amount);
    } catch (JSONException e) {
      Log.e(TAG, "parsePromoPseudoPurchaseOptions error: " + e.getMessage());
      return new PromoPseudoPurchaseOptions(0);
    }
  }


  /**
   * Performs the actual login; Login calls it directly once setup has answered, and the Setup
   * callback calls it for a deferred login.
   */
  private static void _Login() {
    // Pushes the keep-rendering flag onto the activity before the SDK's login screen can pause the
    // player.
    SetKeepRenderingOnPause();
    ComboSDK.getInstance().login(UnityPlayer.currentActivity, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Login> Send message to unity: " + jsonStr);
        SendJson("_LoginSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Login> Send message to unity: " + jsonStr);
        SendJson("_LoginFailed", jsonStr);
      }
    });
  }

  /**
   * Registers a listener whose results go to _KickOutSucceed or _KickOutFailed. Setup calls it
   * only after a successful setup.
   */
  private static void RegisterKickOut() {
    ComboSDK.getInstance().registerKickOut(result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.i(TAG, "<OnKickOut> Send message to unity: " + jsonStr);
        SendJson("_KickOutSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.i(TAG, "<OnKickOut> Send message to unity: " + jsonStr);
        SendJson("_KickOutFailed", jsonStr);
      }
    });
  }

  private static void SendJson(String method, String jsonStr) {
    // Delivers the payload to the method named by method on the scene object
    // "ComboSDKAndroidBridge". That object must exist on the C# side for the message to be
    // received.
    UnityPlayer.UnitySendMessage("ComboSDKAndroidBridge", method, jsonStr);
  }

  /**
   * Copies the flag onto the current activity. A null activity or an activity that is not a
   * ComboSDKMainActivity is logged and otherwise ignored.
   */
  private static void SetKeepRenderingOnPause() {
    try {
      Log.i(TAG, "SetKeepRenderingOnPause: " + isKeepRenderingOnPause);
      ((ComboSDKMainActivity)UnityPlayer.currentActivity).isKeepRenderingOnPause
          = isKeepRenderingOnPause;
    } catch (NullPointerException | ClassCastException e) {
      Log.e(TAG, "SetKeepRenderingOnPause: " + e);
    }
  }

  /**
   * Only turns the flag on. It takes effect on the next call that runs SetKeepRenderingOnPause,
   * not on the activity immediately.
   */
  public static void KeepRenderingOnPause() {
    Log.i(TAG, "KeepRenderingOnPause");
    isKeepRenderingOnPause = true;
  }

  /**
   * Starts SDK setup. Any login requested in the meantime is held back until the callback below
   * has run.
   */
  public static void Setup(String msg) {
    Log.d(TAG, "<Setup> Received unity message: " + msg);
    ComboSDKSetupOptions options = parseSetupOptions(msg);
    ComboSDK.getInstance().setup(UnityPlayer.currentActivity, options, result -> {
      // Marking setup finished before checking the result means a later Login proceeds even after
      // a failed setup.
      setupFinished = true;
      if (result.isSuccess()) {
        // The kick-out listener is registered only on success, before Unity hears _SetupSucceed.
        RegisterKickOut();
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Setup> Send message to unity: " + jsonStr);
        SendJson("_SetupSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Setup> Send message to unity: " + jsonStr);
        SendJson("_SetupFailed", jsonStr);
      }

      // The deferred login runs after the setup result message has been sent. Example: Login
      // arrives first, the flag is set, setup answers, _SetupSucceed goes out, and then _Login
      // runs once.
      if (loginPended) {
        loginPended = false;
        Log.d(TAG, "<Setup> Trigger pended login event");
        _Login();
      }
    });
  }

  /**
   * Takes no message. Before setup has answered it only records the request; afterwards it logs in
   * at once.
   */
  public static void Login() {
    Log.d(TAG, "<Login> Received unity message: null");
    if (!setupFinished) {
      Log.d(TAG, "<Login> Pended, ComboSDK.Setup not finished");
      loginPended = true;
    } else {
      _Login();
    }
  }

  /**
   * Logout does not touch the setup or login flags; it only relays the SDK result.
   */
  public static void Logout() {
    Log.d(TAG, "<Logout> Received unity message: null");
    ComboSDK.getInstance().logout(UnityPlayer.currentActivity, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Logout> Send message to unity: " + jsonStr);
        SendJson("_LogoutSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Logout> Send message to unity: " + jsonStr);
        SendJson("_LogoutFailed", jsonStr);
      }
    });
  }

  /**
   * The message is logged, but parseUpdateGameOptions ignores it, so Unity cannot change these
   * options.
   */
  public static void UpdateGame(String msg) {
    Log.d(TAG, "<UpdateGame> Received unity message: " + msg);
    ComboSDKUpdateGameOptions options = parseUpdateGameOptions(msg);
    ComboSDK.getInstance().updateGame(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<UpdateGame> Send message to unity: " + jsonStr);
        SendJson("_UpdateGameSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<UpdateGame> Send message to unity: " + jsonStr);
        SendJson("_UpdateGameFailed", jsonStr);
      }
    });
  }

  /**
   * Like Logout, this takes no options and relays the result to _UpdateAppSucceed or
   * _UpdateAppFailed.
   */
  public static void UpdateApp() {
    Log.d(TAG, "<UpdateApp> Received unity message: null");
    ComboSDK.getInstance().updateApp(UnityPlayer.currentActivity, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<UpdateApp> Send message to unity: " + jsonStr);
        SendJson("_UpdateAppSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<UpdateApp> Send message to unity: " + jsonStr);
        SendJson("_UpdateAppFailed", jsonStr);
      }
    });
  }

  /**
   * Forwards the order token and description to the SDK purchase flow and relays its result.
   */
  public static void Purchase(String msg) {
    Log.d(TAG, "<Purchase> Received unity message: " + msg);
    ComboSDKPurchaseOptions options = parsePurchaseOptions(msg);
    ComboSDK.getInstance().purchase(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Purchase> Send message to unity: " + jsonStr);
        SendJson("_PurchaseSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Purchase> Send message to unity: " + jsonStr);
        SendJson("_PurchaseFailed", jsonStr);
      }
    });
  }

  /**
   * type chooses which share options class the JSON is read into. Before that, the message is
   * adapted so a "Contents" field is renamed to "Text".
   */
  public static void Share(String type, String msg) {
    Log.d(TAG, "<Share> Received unity message: " + msg);
    String safeKey = "Text";
    String[] possibleKeys = {"Contents"};
    // Renaming happens before key lowercasing, so the candidate key must match the PascalCase form
    // Unity sends. After lowercasing, "Text" becomes "text".
    msg = getAdaptedJsonStr(msg, safeKey, possibleKeys);
    Log.d(TAG, "<Share> Share adapted json message: " + msg);
    // This local instance shadows the static serialiser and adds the integer-code deserializers
    // for scene and target. The result callback below also serialises with it.
    Gson gson =
        (new GsonBuilder())
            .registerTypeAdapter(ComboSDKShareScene.class, new ComboSDKShareSceneDeserializer())
            .registerTypeAdapter(ComboSDKShareTarget.class, new ComboSDKShareTargetDeserializer())
            .create();

    ComboSDKShareOptions options;

    // An unknown type falls through to image share options and logs an error, so a share is still
    // attempted.
    switch (type) {
      case "VideoShareOptions":
        options = gson.fromJson(convertFirstCharToLowerCase(msg), ComboSDKVideoShareOptions.class);
        break;

      case "LinkShareOptions":
        options = gson.fromJson(convertFirstCharToLowerCase(msg), ComboSDKLinkShareOptions.class);
        break;

      case "ImageShareOptions": // fall through
      default:
        options = gson.fromJson(convertFirstCharToLowerCase(msg), ComboSDKImageShareOptions.class);

        // Logs only when the type was not the image type itself, so a correct "ImageShareOptions"
        // stays quiet.
        if (!"ImageShareOptions".equals(type)) {
          Log.e(TAG, "<Share> Unknown share type: " + type + ", fallback to ComboSDKImageShareOptions");
        }
        break;
    }

    ComboSDK.getInstance().share(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Share> Send message to unity: " + jsonStr);
        SendJson("_ShareSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Share> Send message to unity: " + jsonStr);
        SendJson("_ShareFailed", jsonStr);
      }
    });
  }

  /**
   * Parses the placement and optional scenario, then asks the SDK to show the ad.
   */
  public static void ShowAd(String msg) {
    Log.d(TAG, "<ShowAd> Received unity message: " + msg);
    AdsOptions options = parseAdsOptions(msg);
    ComboSDK.getInstance().showAd(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<ShowAd> Send message to unity: " + jsonStr);
        SendJson("_ShowAdSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<ShowAd> Send message to unity: " + jsonStr);
        SendJson("_ShowAdFailed", jsonStr);
      }
    });
  }

  /**
   * Pushes the keep-rendering flag before the complaint screen opens, then relays the SDK result.
   */
  public static void Complain(String msg) {
    SetKeepRenderingOnPause();
    Log.d(TAG, "<Complain> Received unity message: " + msg);
    ComplainOptions options = parseComplainOptions(msg);
    ComboSDK.getInstance().complain(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Complain> Send message to unity: " + jsonStr);
        SendJson("_ComplainSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Complain> Send message to unity: " + jsonStr);
        SendJson("_ComplainFailed", jsonStr);
      }
    });
  }

  /**
   * This group of getters returns SDK values to Unity synchronously as plain strings, without
   * SendJson.
   */
  public static String GetDeviceId() {
    Log.d(TAG, "<GetDeviceId> Received unity message: null");
    return ComboSDK.getInstance().getDeviceId();
  }

  public static String GetVariant() {
    Log.d(TAG, "<GetVariant> Received unity message: null");
    return ComboSDK.getInstance().getVariant();
  }

  public static String GetSubvariant() {
    Log.d(TAG, "<GetSubvariant> Received unity message: null");
    return ComboSDK.getInstance().getSubvariant();
  }

  public static String GetVersion() {
    Log.d(TAG, "<GetVersion> Received unity message: null");
    return ComboSDK.getInstance().getVersion();
  }

  /**
   * Parameters are returned as JSON text built with the shared serialiser.
   */
  public static String GetParameters() {
    Log.d(TAG, "<GetParameters> Received unity message: null");
    return gson.toJson(ComboSDK.getInstance().getParameters());
  }

  /**
   * Returns the login info as JSON text.
   */
  public static String GetLoginInfo() {
    Log.d(TAG, "<GetLoginInfo> Received unity message: null");
    ComboSDKLoginInfo result = ComboSDK.getInstance().getLoginInfo();
    String jsonStr = gson.toJson(result);
    Log.d(TAG, "<GetLoginInfo> Send message to unity: " + jsonStr);
    return jsonStr;
  }

  /**
   * Fire-and-forget: the role info is parsed and reported, and no result goes back to Unity.
   */
  public static void ReportEnterGame(String msg) {
    Log.d(TAG, "<ReportEnterGame> Received unity message: " + msg);
    ComboSDKRoleInfo info = parseRoleInfo(msg);
    ComboSDK.getInstance().reportEnterGame(info);
  }

  public static void ReportCreateRole(String msg) {
    Log.d(TAG, "<ReportCreateRole> Received unity message: " + msg);
    ComboSDKRoleInfo info = parseRoleInfo(msg);
    ComboSDK.getInstance().reportCreateRole(info);
  }

  /**
   * The account screens return nothing and send no message back.
   */
  public static void ManageAccount() {
    Log.d(TAG, "<ManageAccount> Received unity message: null");
    ComboSDK.PrivetecAccount.manageAccount(UnityPlayer.currentActivity);
  }

  public static void ChangePassword() {
    Log.d(TAG, "<ChangePassword> Received unity message: null");
    ComboSDK.PrivetecAccount.changePassword(UnityPlayer.currentActivity);
  }

  public static void DeleteAccount() {
    Log.d(TAG, "<DeleteAccount> Received unity message: null");
    ComboSDK.PrivetecAccount.deleteAccount(UnityPlayer.currentActivity);
  }

  public static String GetUserId() {
    Log.d(TAG, "<GetUserId> Received unity message: null");
    return ComboSDK.PrivetecAccount.getUserId();
  }

  /**
   * These two getters return their values as JSON text built with the shared serialiser.
   */
  public static String GetLanguagePreference() {
    Log.d(TAG, "<GetLanguagePreference> Received unity message: null");
    return gson.toJson(ComboSDK.getInstance().getLanguagePreference(UnityPlayer.currentActivity));
  }

  public static String GetLanguageCode() {
    Log.d(TAG, "<GetLanguageCode> Received unity message: null");
    return gson.toJson(ComboSDK.getInstance().getLanguageCode(UnityPlayer.currentActivity));
  }

  /**
   * Codes 0, 1 and 2 map to follow-system, simplified Chinese and English. Any other code returns
   * without calling the SDK, so the current preference stays unchanged.
   */
  public static void SetLanguagePreference(int preference) {
    Log.d(TAG, "<SetLanguagePreference> Received unity message: " + preference);
    LanguagePreference sdkPreference;
    switch (preference) {
      case 0:
        sdkPreference = LanguagePreference.FollowSystem;
        break;
      case 1:
        sdkPreference = LanguagePreference.ChineseSimplified;
        break;
      case 2:
        sdkPreference = LanguagePreference.English;
        break;
      default:
        return;
    }
    ComboSDK.getInstance().setLanguagePreference(UnityPlayer.currentActivity, sdkPreference);
  }

  public static void OpenAppSettings() {
    Log.d(TAG, "<OpenAppSettings> Received unity message: null");
    ComboSDK.getInstance().openAppSettings(UnityPlayer.currentActivity);
  }

  /**
   * Uses the same ads parser as ShowAd, but calls preloadAd and reports to the PreloadAd messages.
   */
  public static void PreloadAd(String msg) {
    Log.d(TAG, "<PreloadAd> Received unity message: " + msg);
    AdsOptions options = parseAdsOptions(msg);
    ComboSDK.getInstance().preloadAd(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<PreloadAd> Send message to unity: " + jsonStr);
        SendJson("_PreloadAdSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<PreloadAd> Send message to unity: " + jsonStr);
        SendJson("_PreloadAdFailed", jsonStr);
      }
    });
  }

  /**
   * Relays the SDK quit result to Unity; this class does nothing else on quit.
   */
  public static void Quit() {
    Log.d(TAG, "<Quit> Received unity message: null");
    ComboSDK.getInstance().quit(UnityPlayer.currentActivity, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<Quit> Send message to unity: " + jsonStr);
        SendJson("_QuitSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<Quit> Send message to unity: " + jsonStr);
        SendJson("_QuitFailed", jsonStr);
      }
    });
  }

  /**
   * Sends the parsed amount to the SDK without a callback, so Unity gets no reply.
   */
  public static void PromoPseudoPurchase(String msg) {
    Log.d(TAG, "<PromoPseudoPurchase> Received unity message: " + msg);
    PromoPseudoPurchaseOptions options = parsePromoPseudoPurchaseOptions(msg);
    ComboSDK.getInstance().promoPseudoPurchase(UnityPlayer.currentActivity, options);
  }

  /**
   * Check, get and open announcements each parse their own options type and report to their own
   * message pair.
   */
  public static void CheckAnnouncements(String msg) {
    Log.d(TAG, "<CheckAnnouncements> Received unity message: " + msg);
    CheckAnnouncementsOptions options = parseCheckAnnouncementsOptions(msg);
    ComboSDK.getInstance().checkAnnouncements(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<CheckAnnouncements> Send message to unity: " + jsonStr);
        SendJson("_CheckAnnouncementsSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<CheckAnnouncements> Send message to unity: " + jsonStr);
        SendJson("_CheckAnnouncementsFailed", jsonStr);
      }
    });
  }

  public static void GetAnnouncements(String msg) {
    Log.d(TAG, "<GetAnnouncements> Received unity message: " + msg);
    GetAnnouncementsOptions options = parseGetAnnouncementsOptions(msg);
    ComboSDK.getInstance().getAnnouncements(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<GetAnnouncements> Send message to unity: " + jsonStr);
        SendJson("_GetAnnouncementsSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<GetAnnouncements> Send message to unity: " + jsonStr);
        SendJson("_GetAnnouncementsFailed", jsonStr);
      }
    });
  }

  /**
   * Pushes the keep-rendering flag before the announcement screen opens.
   */
  public static void OpenAnnouncements(String msg) {
    SetKeepRenderingOnPause();
    Log.d(TAG, "<OpenAnnouncements> Received unity message: " + msg);
    OpenAnnouncementsOptions options = parseOpenAnnouncementsOptions(msg);
    ComboSDK.getInstance().openAnnouncements(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<OpenAnnouncements> Send message to unity: " + jsonStr);
        SendJson("_OpenAnnouncementsSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<OpenAnnouncements> Send message to unity: " + jsonStr);
        SendJson("_OpenAnnouncementsFailed", jsonStr);
      }
    });
  }

  /**
   * Integer codes 0 to 7 map in order to the features listed. Any other code returns false without
   * asking the SDK.
   */
  public static boolean IsFeatureAvailable(int feature) {
    Log.d(TAG, "<IsFeatureAvailable> Received unity message: " + feature);
    ComboSDKFeature sdkFeature;
    switch (feature) {
      case 0:
        sdkFeature = ComboSDKFeature.UPDATE_GAME;
        break;
      case 1:
        sdkFeature = ComboSDKFeature.QUIT;
        break;
      case 2:
        sdkFeature = ComboSDKFeature.PRODUCT_QUANTITY;
        break;
      case 3:
        sdkFeature = ComboSDKFeature.PRIVETEC_ACCOUNT;
        break;
      case 4:
        sdkFeature = ComboSDKFeature.CONTACT_SUPPORT;
        break;
      case 5:
        sdkFeature = ComboSDKFeature.REPORT_DOUYIN_CUSTOM_EVENT;
        break;
      case 6:
        sdkFeature = ComboSDKFeature.COMPLAIN;
        break;
      case 7:
        sdkFeature = ComboSDKFeature.OPEN_SHORT_LINK;
        break;
      default:
        return false;
    }
    return ComboSDK.getInstance().isFeatureAvailable(sdkFeature);
  }

  public static String GetDistro() {
    Log.d(TAG, "<GetDistro> Received unity message: null");
    return ComboSDK.getInstance().getDistro();
  }

  /**
   * Serialises the available share targets with the shared Gson.
   */
  public static String GetAvailableShareTargets() {
    Log.d(TAG, "<GetAvailableShareTargets> Received unity message: null");
    return gson.toJson(ComboSDK.getInstance().getAvailableShareTargets());
  }

  /**
   * Takes no options; the URL, or the error, reaches Unity through the GetDownloadUrl message
   * pair.
   */
  public static void GetDownloadUrl() {
    Log.d(TAG, "<GetDownloadUrl> Received unity message: null");
    ComboSDK.getInstance().getDownloadUrl(result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<GetDownloadUrl> Send message to unity: " + jsonStr);
        SendJson("_GetDownloadUrlSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<GetDownloadUrl> Send message to unity: " + jsonStr);
        SendJson("_GetDownloadUrlFailed", jsonStr);
      }
    });
  }

  /**
   * Pushes the keep-rendering flag, then parses the message with its 70 by 90 size defaults and
   * relays the redeem result.
   */
  public static void RedeemGiftCode(String msg) {
    SetKeepRenderingOnPause();
    Log.d(TAG, "<RedeemGiftCode> Received unity message: " + msg);
    RedeemGiftCodeOptions options = parseRedeemGiftCodeOptions(msg);
    ComboSDK.getInstance().redeemGiftCode(UnityPlayer.currentActivity, options, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<RedeemGiftCode> Send message to unity: " + jsonStr);
        SendJson("_RedeemGiftCodeSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<RedeemGiftCode> Send message to unity: " + jsonStr);
        SendJson("_RedeemGiftCodeFailed", jsonStr);
      }
    });
  }

  public static void ContactSupport() {
      SetKeepRenderingOnPause();
      Log.d(TAG, "<ContactSupport> Received unity message: null");
      ComboSDK.getInstance().contactSupport(UnityPlayer.currentActivity);
  }

  /**
   * Returns the SDK's boolean result directly instead of sending a message.
   */
  public static boolean ResetGuest() {
    Log.d(TAG, "<ResetGuest> Received unity message: null");
    return ComboSDK.getInstance().resetGuest(UnityPlayer.currentActivity);
  }

  /**
   * Codes 0 to 4 each select one game URL. Other codes return after the keep-rendering flag has
   * already been pushed, without opening anything.
   */
  public static void OpenGameUrl (int type) {
      SetKeepRenderingOnPause();
      Log.d(TAG, "<OpenGameUrl> Received unity message: " + type);
      GameUrl gameUrl;
      switch (type) {
          case 0:
              gameUrl = GameUrl.USER_AGREEMENT;
              break;
          case 1:
                  gameUrl = GameUrl.PRIVACY_POLICY;
                  break;
          case 2:
              gameUrl = GameUrl.PRIVACY_CHILDREN;
              break;
          case 3:
              gameUrl = GameUrl.THIRD_PARTY;
              break;
          case 4:
              gameUrl = GameUrl.FANGCHENMI;
              break;
          default:
              return;
      }
      ComboSDK.getInstance().openGameUrl(UnityPlayer.currentActivity, gameUrl);
  }

  /**
   * Sends a named event with string parameters to the SDK and returns nothing to Unity.
   */
  public static void ReportDouyinCustomEvent(String eventName, String eventParams) {
    // 记录接收到的消息
    Log.d(TAG, "<ReportDouyinCustomEvent> Received unity message: eventName: " + eventName + "eventParams: " + eventParams);
    // 解析JSON字符串
    Gson gson = new Gson();
    // eventParams must be a flat JSON object. For example, {"level":"3"} becomes a map from
    // "level" to "3". The TypeToken subclass keeps the Map<String, String> generic type available
    // to Gson at runtime.
    Map<String, String> paramsMap = gson.fromJson(eventParams, new TypeToken<Map<String, String>>() {}.getType());
    // 调用SDK的方法
    ComboSDK.getInstance().reportDouyinCustomEvent(eventName, paramsMap);
  }

  /**
   * Parses params the same way as ReportDouyinCustomEvent, then opens the short link and relays
   * the result to the OpenShortLink message pair.
   */
  public static void OpenShortLink(String shortLink, String params) {
    SetKeepRenderingOnPause();
    Log.d(TAG, "<OpenShortLink> Received unity message: null");
    Gson gson = new Gson();
    // The local default Gson used here also serialises the callback's result and error, so HTML
    // characters in them arrive escaped, unlike with the shared serialiser.
    Map<String, String> paramsMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
    ComboSDK.getInstance().openShortLink(UnityPlayer.currentActivity, shortLink, paramsMap, result -> {
      if (result.isSuccess()) {
        String jsonStr = gson.toJson(result.get());
        Log.d(TAG, "<OpenShortLink> Send message to unity: " + jsonStr);
        SendJson("_OpenShortLinkSucceed", jsonStr);
      } else {
        String jsonStr = gson.toJson(result.error());
        Log.d(TAG, "<OpenShortLink> Send message to unity: " + jsonStr);
        SendJson("_OpenShortLinkFailed", jsonStr);
      }
    });
  }
}
