/*
 * Task that records a reward_v4vc custom event with the reward name and amount; handleRewardResult
 * creates one for each granted reward.
 */
package unnamed;

final class RewardTask
  extends ControllerTask
{
  final AdController controller;
  final String name;
  final int amount;
  
  RewardTask(AdController outer, AdController target, String rewardName, int rewardAmount)
  {
    super(target);
    controller = outer;
    name = rewardName;
    amount = rewardAmount;
  }
  
  @Override
  final void run()
  {
    JsonObject data = new JsonObject();
    data.setString("v4vc_name", name);
    data.setInt("v4vc_amount", amount);
    owner.eventTracker.trackCustomEvent("reward_v4vc", data);
  }
}
