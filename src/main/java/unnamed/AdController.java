/*
 * Central ad controller. Public calls such as showAd and showV4vc check a zone's readiness against
 * the loaded manifest, record requests as tasks, and launch a fullscreen or overlay activity;
 * lifecycle and tracking work is wrapped in ControllerTask objects. processQueue runs those tasks
 * and then does periodic upkeep: it applies configuration, refreshes the manifest, trims the media
 * pool, sends install and session events and saves whatever trackers are flagged dirty. configure
 * supplies the app id, zone ids and stopwatch start. start sets the controller active and pause
 * clears it; while it is inactive, each enqueue drains the queue at once.
 */
package unnamed;

import android.content.Intent;

import com.jirbo.adcolony.AdColonyFullscreen;
import com.jirbo.adcolony.AdColonyOverlay;

import java.io.File;
import java.util.ArrayList;

public final class AdController
{
  /**
   * Set by start and cleared by pause. It is read without the controller lock in enqueue, which is
   * why it is volatile; while it is false, enqueued tasks are drained immediately.
   */
  volatile boolean active;
  /**
   * Reentry guard. A running task that calls enqueue re-enters processQueue on the same thread,
   * because monitors are reentrant. It finds this flag true, so it skips draining and leaves the
   * new task to the outer loop.
   */
  boolean processingQueue;
  /**
   * Filled by enqueue from any thread under this list's own monitor. It is moved in one batch into
   * runningTasks so tasks run without holding that lock.
   */
  ArrayList<ControllerTask> pendingTasks = new ArrayList();
  ArrayList<ControllerTask> runningTasks = new ArrayList();
  /**
   * Its start time is set in configure; processQueue uses the elapsed time as a fallback for
   * applying the configuration.
   */
  Stopwatch clock = new Stopwatch();
  
  AdConfig config = new AdConfig(this);
  AdManifest manifest = new AdManifest(this);
  MediaPool mediaPool = new MediaPool(this);
  EventTracker eventTracker = new EventTracker(this);
  LifecycleTracker lifecycle = new LifecycleTracker(this);
  TaskScheduler scheduler = new TaskScheduler(this);
  TimerList timers = new TimerList(this);
  ZoneStates zones = new ZoneStates(this);
  
  AdController() {}
  
  /**
   * Called just before launchFullscreen, which reads config.currentZone.
   */
  private synchronized void selectVideoZone(VideoAd ad)
  {
    config.setVideoZone(ad.zoneId);
  }
  
  synchronized void processQueue()
  {
    if (AppRuntime.isDisabled()) {
      return;
    }
    try
    {
      if ((!processingQueue) && (AppRuntime.isActive())) {
        try
        {
          // The first pass always runs because processingQueue starts false. Further passes run
          // only while the controller is inactive and tasks were queued during the previous pass;
          // when active, such tasks wait for the next processQueue call.
          while ((!processingQueue) || ((!active) && (pendingTasks.size() > 0)))
          {
            processingQueue = true;
            synchronized (pendingTasks)
            {
              runningTasks.addAll(pendingTasks);
              pendingTasks.clear();
            }
            for (int i = 0; i < runningTasks.size(); i++) {
              if (runningTasks.get(i) != null) {
                runningTasks.get(i).run();
              }
            }
            runningTasks.clear();
          }
          processingQueue = false;
        }
        catch (RuntimeException e)
        {
          // A failing task discards every queued and running task, so the same batch is not run
          // again.
          processingQueue = false;
          runningTasks.clear();
          synchronized (pendingTasks)
          {
            pendingTasks.clear();
          }
          AppRuntime.handleError(e);
        }
      }
      // Configuration is applied once, as soon as an advertising id exists or more than 5 seconds
      // have passed since configure. Each pass up to and including that one marks the runtime
      // dirty.
      if (!AppRuntime.configApplied)
      {
        if ((DeviceInfo.advertisingId() != null) || (clock.elapsedSeconds() > 5.0D))
        {
          config.applyConfiguration();
          AppRuntime.configApplied = true;
        }
        AppRuntime.dirty = true;
      }
      AdManifest adManifest = manifest;
      // A due refresh time and an explicit refresh request both go through the same path below.
      if (NumberFormatter.currentTime() >= adManifest.nextRefreshTime) {
        adManifest.refreshRequested = true;
      }
      if (adManifest.refreshRequested)
      {
        adManifest.refreshRequested = false;
        // With free space under 32 the request is dropped without moving nextRefreshTime, so a due
        // refresh is requested again on the next pass.
        if (DeviceInfo.freeSpace() >= 32)
        {
          adManifest.nextRefreshTime = (NumberFormatter.currentTime() + 600.0D);
          AppRuntime.dirty = true;
          LogWriter.debugLog.println("Refreshing manifest");
          if (!Network.isConnected())
          {
            LogWriter.debugLog.println("Not connected to network.");
            LogWriter.traceLog.append("attempted_load:").appendBoolean(adManifest.attemptedLoad).append(" is_configured:").printlnBoolean(adManifest.configured);
            // Offline, the backup manifest file is tried at most once, and only if no manifest is
            // configured yet; a backup that fails to parse is deleted.
            if (!adManifest.attemptedLoad)
            {
              adManifest.attemptedLoad = true;
              if (!adManifest.configured)
              {
                LogWriter.debugLog.println("Attempting to load backup manifest from file.");
                JsonStream backupFile = new JsonStream("manifest.txt");
                JsonObject backup = JsonParser.readTable(backupFile);
                if (backup != null)
                {
                  if (adManifest.parse(backup))
                  {
                    adManifest.configured = true;
                    adManifest.contents.onLoaded();
                  }
                  else
                  {
                    LogWriter.debugLog.println("Invalid manifest loaded.");
                    backupFile.delete();
                    adManifest.configured = false;
                  }
                }
              }
            }
          }
          else
          {
            // Example: app id A with zone ids z1 and z2 gives manifestUrl?app_id=A&zones=z1,z2,
            // followed by deviceParams, carrier, network type and custom id. A null zone list
            // leaves the zones value empty.
            TextBuffer url = new TextBuffer();
            url.append(AdConfig.manifestUrl);
            url.append("?app_id=");
            url.append(adManifest.controller.config.appId);
            url.append("&zones=");
            if (adManifest.controller.config.zoneIds != null)
            {
              boolean first = true;
              for (String zoneId : adManifest.controller.config.zoneIds)
              {
                if (first) {
                  first = false;
                } else {
                  url.append(",");
                }
                url.append(zoneId);
              }
            }
            url.append(adManifest.controller.config.deviceParams);
            url.append("&carrier=");
            url.append(Network.urlEncode(adManifest.controller.config.carrier));
            url.append("&network_type=");
            if (Network.isWifi()) {
              url.append("wifi");
            } else if (Network.isCellular()) {
              url.append("cell");
            } else {
              url.append("none");
            }
            url.append("&custom_id=");
            url.append(Network.urlEncode(adManifest.controller.config.customId));
            LogWriter.debugLog.println("Downloading ad manifest from");
            LogWriter.debugLog.println(url);
            new HttpDownload(adManifest.controller, url.toString(), adManifest).start();
          }
        }
      }
      MediaPool pool = mediaPool;
      pool.update();
      // Eviction runs only when the pool is flagged and its check timer has expired. A limit of 0
      // disables eviction, but the pool is still saved.
      if ((pool.needsCheck) && (pool.checkTimer.expired()))
      {
        double limit = pool.controller.manifest.contents.mediaPoolLimit;
        if (limit != 0.0D) {
          // Evict the least recently used media until the pool fits its limit
          while (pool.totalBytes > pool.controller.manifest.contents.mediaPoolLimit)
          {
            // Only available entries are candidates, and if none remain the loop stops even while
            // still over the limit. Example: 60 MB used with a 50 MB limit deletes the oldest
            // files until the total is at most 50 MB.
            CachedMedia oldest = null;
            for (int i = 0; i < pool.entries.size(); i++)
            {
              CachedMedia media = pool.entries.get(i);
              if ((media.available) && ((oldest == null) || (media.lastUsed < oldest.lastUsed))) {
                oldest = media;
              }
            }
            if (oldest == null) {
              break;
            }
            LogWriter.debugLog.append("Deleting ").println(oldest.path);
            oldest.available = false;
            new File(oldest.path).delete();
            oldest.path = null;
            pool.totalBytes -= oldest.size;
            LogWriter.debugLog.append("Media pool now at ").appendDouble(pool.totalBytes / 1048576.0D).append("/").appendDouble(limit / 1048576.0D).println(" MB");
            // Each deletion flags the pool again and restarts its check timer with 2.0.
            pool.needsCheck = true;
            pool.checkTimer.reset(2.0D);
          }
        }
        pool.save();
      }
      LifecycleTracker tracker = lifecycle;
      // Install and session_start events wait in their pending flags until a manifest is
      // configured; then each is sent once and its flag cleared.
      if (tracker.controller.manifest.configured)
      {
        if (tracker.installPending)
        {
          tracker.installPending = false;
          tracker.controller.eventTracker.trackEvent("install", null);
        }
        if (tracker.sessionStartPending)
        {
          tracker.sessionStartPending = false;
          tracker.controller.eventTracker.trackEvent("session_start", null);
        }
      }
      EventTracker events = eventTracker;
      // Events, zone states and timers are saved or updated only when flagged, rather than on
      // every pass.
      if (events.dirty)
      {
        events.dirty = false;
        events.save();
      }
      events.update();
      ZoneStates zoneStates = zones;
      if (zoneStates.dirty)
      {
        zoneStates.dirty = false;
        zoneStates.save();
      }
      TimerList timerList = timers;
      if (timerList.pending) {
        timerList.update();
      }
    }
    catch (RuntimeException e)
    {
      // Any other failure during upkeep is reported, and the queues are left as they are.
      AppRuntime.handleError(e);
    }
  }
  
  /**
   * Sets the runtime to its configuring state, stores the app and zone ids, parses the client
   * options and starts the stopwatch that the configuration fallback in processQueue measures.
   */
  public synchronized void configure(String clientOptions, String appId, String[] zoneIds)
  {
    try
    {
      AppRuntime.setState(AppRuntime.configuringState);
      LogWriter.infoLog.append("==== Configuring AdColony ").append(config.version).println(" ====");
      LogWriter.traceLog.append("package name: ").println(NumberFormatter.packageName());
      config.appId = appId;
      config.zoneIds = zoneIds;
      config.parseClientOptions(clientOptions);
      clock.startTime = System.currentTimeMillis();
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
  }
  
  /**
   * Marks the controller active, requests a manifest refresh and creates a ResumeTask. While the
   * controller is active, queued tasks wait for the next processQueue call.
   */
  void start()
  {
    active = true;
    manifest.refresh();
    new ResumeTask(this, this);
  }
  
  /**
   * Clears active so that later enqueue calls drain the queue immediately.
   */
  void pause()
  {
    active = false;
    new PauseTask(this, this);
  }
  
  void startTimer(double seconds)
  {
    new StartTimerTask(this, this, seconds);
  }
  
  void sendCustomEvent(String name, String json)
  {
    new CustomEventTask(this, this, name, json);
  }
  
  void enqueue(ControllerTask task)
  {
    synchronized (pendingTasks)
    {
      // Tasks are dropped while the runtime is not active.
      if (!AppRuntime.isActive()) {
        return;
      }
      pendingTasks.add(task);
    }
    // Drained outside the list's lock: processQueue() locks this instance, then the list.
    if (!active) {
      processQueue();
    }
  }
  
  public synchronized void selectV4vcZone(RewardedVideoAd ad)
  {
    config.setV4vcZone(ad.zoneId);
  }
  
  /**
   * A zone request task is created on every call. If the zone is not playable, a manifest refresh
   * is requested and false is returned. The result is true only when an activity was actually
   * launched, because launchFullscreen may skip the ad by play interval.
   */
  public synchronized boolean showAd(VideoAd ad)
  {
    boolean shown = false;
    try
    {
      AppRuntime.currentAd = ad;
      String zoneId = ad.zoneId;
      new ZoneRequestTask(this, this, zoneId);
      if (!isZonePlayable(zoneId))
      {
        manifest.refresh();
      }
      else
      {
        LogWriter.traceLog.append("Showing ad for zone ").println(zoneId);
        selectVideoZone(ad);
        shown = launchFullscreen();
      }
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
    return shown;
  }
  
  /**
   * Same flow as showAd, but it checks V4VC readiness and selects the V4VC zone.
   */
  synchronized boolean showV4vc(RewardedVideoAd ad)
  {
    boolean shown = false;
    try
    {
      AppRuntime.currentAd = ad;
      String zoneId = ad.zoneId;
      LogWriter.traceLog.append("V4VC request for zone ").println(zoneId);
      new V4vcRequestTask(this, this, zoneId);
      if (!isV4vcReady(zoneId))
      {
        manifest.refresh();
      }
      else
      {
        LogWriter.traceLog.append("Showing v4vc for zone ").println(zoneId);
        selectV4vcZone(ad);
        shown = launchFullscreen();
      }
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
    return shown;
  }
  
  /**
   * Returns the first zone in manifest order that is both playable and enabled, or null when no
   * manifest is configured or no zone qualifies.
   */
  synchronized String findPlayableZone()
  {
    AdManifest adManifest = manifest;
    if (adManifest.configured) {
      for (int i = 0; i < adManifest.contents.zoneList.items.size(); i++)
      {
        Zone zone = adManifest.contents.zoneList.get(i);
        if ((zone.isPlayable()) && (zone.isEnabled())) {
          return zone.id;
        }
      }
    }
    return null;
  }
  
  /**
   * Same search as findPlayableZone, using V4VC readiness instead of playability.
   */
  synchronized String findV4vcZone()
  {
    AdManifest adManifest = manifest;
    if (adManifest.configured) {
      for (int i = 0; i < adManifest.contents.zoneList.items.size(); i++)
      {
        Zone zone = adManifest.contents.zoneList.get(i);
        if ((zone.isV4vcReady()) && (zone.isEnabled())) {
          return zone.id;
        }
      }
    }
    return null;
  }
  
  /**
   * Unlike the find methods, this does not check that the manifest is configured.
   */
  synchronized Zone getZone(String zoneId)
  {
    return manifest.contents.zoneList.find(zoneId);
  }
  
  /**
   * Returns false unless the runtime is active and the manifest has the zone; a thrown error is
   * reported and also yields false.
   */
  synchronized boolean isZonePlayable(String zoneId)
  {
    boolean playable = false;
    try
    {
      if ((AppRuntime.isActive()) && (manifest.hasZone(zoneId))) {
        playable = manifest.contents.zoneList.find(zoneId).isPlayable();
      }
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
    return playable;
  }
  
  synchronized boolean isV4vcReady(String zoneId)
  {
    boolean ready = false;
    try
    {
      if ((AppRuntime.isActive()) && (manifest.hasZone(zoneId))) {
        ready = manifest.contents.zoneList.find(zoneId).isV4vcReady();
      }
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
    return ready;
  }
  
  synchronized boolean loadBooleanSetting(String key)
  {
    boolean value = false;
    try
    {
      value = config.settings.getBoolean(key, false);
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
    return value;
  }
  
  /**
   * Returns null only if the settings lookup throws.
   */
  synchronized String getStringSetting(String key)
  {
    String value = null;
    try
    {
      value = config.settings.getString(key, "");
    }
    catch (RuntimeException e)
    {
      AppRuntime.handleError(e);
    }
    return value;
  }
  
  /**
   * Reads the per-name view counter that handleRewardResult advances for rewards that need several
   * views.
   */
  synchronized int getZoneCount(String name)
  {
    return zones.viewCount(name);
  }
  
  synchronized void handleRewardResult(boolean canceled)
  {
    // The timer starts on every result, including cancels and non-V4VC ads, before the early
    // return.
    startTimer(1.0D);
    if ((canceled) || (!AppRuntime.currentAd.isV4vc())) {
      return;
    }
    ZoneAd ad = AppRuntime.currentAd;
    ad.zone.recordPlay();
    zones.markAdPlayed(ad.zoneId, ad.adInfo.adId);
    RewardedVideoAd rewardAd = (RewardedVideoAd)AppRuntime.currentAd;
    String name = rewardAd.rewardName();
    int amount = rewardAd.getRewardAmount();
    int viewsPerReward = rewardAd.viewsPerReward();
    boolean rewarded;
    if (viewsPerReward > 1)
    {
      // Reward only once every viewsPerReward views
      rewarded = true;
      // Example with viewsPerReward 3: successive views store counts 1 and 2 with no reward; the
      // third view reaches 3, grants the reward and stores 0.
      int views = zones.viewCount(rewardAd.rewardName()) + 1;
      if (views >= viewsPerReward) {
        views = 0;
      } else {
        rewarded = false;
      }
      zones.viewCounts.put(rewardAd.rewardName(), views);
      zones.dirty = true;
    }
    else
    {
      rewarded = true;
    }
    if (rewarded)
    {
      // The reward dispatcher is notified only when the zone's rewards are enabled, but the
      // reward_v4vc event task is created either way.
      if (rewardAd.zone.rewards.enabled) {
        notifyReward(true, name, amount);
      }
      new RewardTask(this, this, name, amount);
    }
  }
  
  synchronized void notifyReward(boolean success, String name, int amount)
  {
    AppRuntime.rewardDispatcher.postEvent(success, name, amount);
  }
  
  synchronized void trackStart()
  {
    config.videoProgress = 0.0D;
    LogWriter.traceLog.println("Tracking ad event - start");
    // Non-V4VC plays are counted here at start; V4VC plays are counted in handleRewardResult, and
    // only when not canceled.
    if (!AppRuntime.currentAd.isV4vc())
    {
      ZoneAd ad = AppRuntime.currentAd;
      ad.zone.recordPlay();
      zones.markAdPlayed(ad.zoneId, ad.adInfo.adId);
    }
    new StartTrackTask(this, this);
  }
  
  private synchronized boolean launchFullscreen()
  {
    boolean launched = false;
    Zone zone = config.currentZone;
    // Zones with a play interval only show an ad on every interval-th request
    boolean skip;
    // Example with playInterval 3: requests give counts 1, 2, 3, which show, skip, skip; the count
    // then resets to 0, so the next request shows again. An interval of 1 or less always shows.
    // Setting timers.pending makes processQueue update the timer list.
    if (zone.playInterval <= 1)
    {
      skip = false;
    }
    else
    {
      AppRuntime.controller.timers.pending = true;
      zone.playState.playCount += 1;
      if (zone.playState.playCount == 1)
      {
        skip = false;
      }
      else if (zone.playState.playCount >= zone.playInterval)
      {
        zone.playState.playCount = 0;
        skip = true;
      }
      else
      {
        skip = true;
      }
    }
    if (skip)
    {
      // A skipped ad sets status 3 and launchFullscreen returns false without launching anything.
      AppRuntime.currentAd.status = 3;
    }
    else
    {
      trackStart();
      DisplayState.reset();
      // The overlay activity is used only when the orientation value is 1 or 7 and the overlay is
      // enabled; every other case launches the fullscreen activity.
      if (((AppRuntime.activity().getResources().getConfiguration().orientation != 1) && (AppRuntime.activity().getResources().getConfiguration().orientation != 7)) || (!AppRuntime.overlayEnabled))
      {
        LogWriter.traceLog.println("Launching AdColonyFullscreen");
        AppRuntime.activity().startActivity(new Intent(AppRuntime.activity(), AdColonyFullscreen.class));
      }
      else
      {
        LogWriter.traceLog.println("Launching AdColonyOverlay");
        AppRuntime.activity().startActivity(new Intent(AppRuntime.activity(), AdColonyOverlay.class));
      }
      launched = true;
    }
    return launched;
  }
}
