// Stand-in for the video-ad network's runtime: a zone of the manifest and its rewards.
package unnamed;

/**
 * Zone table: "id"; "enabled" (default true); "play_interval" (default 1); "ad_id"; "v4vc", a
 * table that makes it a rewarded zone: "enabled" (default true), "name", "amount",
 * "views_per_reward" (default 1), "limit" (views allowed, default no limit).
 */
final class Zone
{
  String id;
  boolean enabled;
  int playInterval;
  int plays;
  PlayState playState = new PlayState();
  Rewards rewards = new Rewards();
  AdInfo ad = new AdInfo();
  
  Zone(JsonObject entry)
  {
    id = entry.get("id").asString();
    enabled = flag(entry, "enabled", true);
    playInterval = (int)number(entry, "play_interval", 1.0D);
    ad.adId = text(entry, "ad_id", null);
    JsonValue v4vc = entry.get("v4vc");
    if ((v4vc != null) && (v4vc.isObject()))
    {
      JsonObject table = v4vc.asObject();
      rewards.offered = true;
      rewards.enabled = flag(table, "enabled", true);
      rewards.name = text(table, "name", "");
      rewards.amount = (int)number(table, "amount", 0.0D);
      rewards.viewsPerReward = (int)number(table, "views_per_reward", 1.0D);
      rewards.limit = (int)number(table, "limit", Integer.MAX_VALUE);
    }
  }
  
  void recordPlay()
  {
    plays += 1;
  }
  
  boolean isEnabled()
  {
    return enabled;
  }
  
  /**
   * Listed zones play while enabled and under their view limit.
   */
  boolean isPlayable()
  {
    return (enabled) && (plays < rewards.limit);
  }
  
  boolean isV4vcReady()
  {
    return (rewards.offered) && (isPlayable());
  }
  
  static double number(JsonObject table, String key, double fallback)
  {
    JsonValue value = table.get(key);
    return (value == null) || (!value.isNumber()) ? fallback : value.asDouble();
  }
  
  static boolean flag(JsonObject table, String key, boolean fallback)
  {
    JsonValue value = table.get(key);
    return (value == null) || (!value.isBoolean()) ? fallback : value.asString().equals("true");
  }
  
  static String text(JsonObject table, String key, String fallback)
  {
    JsonValue value = table.get(key);
    return value == null ? fallback : value.asString();
  }
  
  static final class PlayState
  {
    int playCount;
  }
  
  static final class Rewards
  {
    boolean offered;
    boolean enabled;
    String name;
    int amount;
    int viewsPerReward = 1;
    int limit = Integer.MAX_VALUE;
  }
  
  static final class AdInfo
  {
    String adId;
  }
}
