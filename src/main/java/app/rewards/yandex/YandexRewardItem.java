package app.rewards.yandex;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.yandex.mobile.ads.rewarded.Reward;

/**
 * This class is intended to notify about user's reward.
 * It implements {@link RewardItem} interface.
 */
public final class YandexRewardItem implements RewardItem {

    /**
     * Wraps the Yandex reward so AdMob code can read it through the RewardItem interface.
     */
    public final Reward reward;

    public YandexRewardItem(final Reward reward) {
        this.reward = reward;
    }

    @Override
    public final String getType() {
        // Type and amount are read from the wrapped reward on each call, never copied at
        // construction.
        return reward.getType();
    }

    @Override
    public final int getAmount() {
        return reward.getAmount();
    }

}
