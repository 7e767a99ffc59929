/*
 * Holds the twelve asset views found by NativeAdViewBinder: nine TextViews and three ImageViews.
 * Every field is final, and any of them may be null when the ad layout lacks that view or it had
 * the wrong type, since nothing is checked at construction.
 */
package briverio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NativeAdViews {

    public final TextView age;
    public final TextView body;
    public final TextView callToAction;
    public final TextView store;
    public final ImageView favicon;
    public final ImageView feedback;
    public final ImageView icon;
    public final TextView price;
    public final TextView reviewCount;
    public final TextView advertiser;
    public final TextView headline;
    public final TextView warning;

    /**
     * The parameter order is age, body, call to action, store, favicon, feedback, icon, price,
     * review count, advertiser, headline, warning. Callers must keep to it, because neighbouring
     * parameters of the same widget type are interchangeable to the compiler.
     */
    public NativeAdViews(
            TextView age,
            TextView body,
            TextView callToAction,
            TextView store,
            ImageView favicon,
            ImageView feedback,
            ImageView icon,
            TextView price,
            TextView reviewCount,
            TextView advertiser,
            TextView headline,
            TextView warning
    ) {
        this.age = age;
        this.body = body;
        this.callToAction = callToAction;
        this.store = store;
        this.favicon = favicon;
        this.feedback = feedback;
        this.icon = icon;
        this.price = price;
        this.reviewCount = reviewCount;
        this.advertiser = advertiser;
        this.headline = headline;
        this.warning = warning;
    }

    /**
     * Each getter returns the same reference as its public final field, with no copying or null
     * check.
     */
    public final TextView getAge() {
        return age;
    }

    public final TextView getBody() {
        return body;
    }

    public final TextView getCallToAction() {
        return callToAction;
    }

    public final TextView getStore() {
        return store;
    }

    public final ImageView getFavicon() {
        return favicon;
    }

    public final ImageView getFeedback() {
        return feedback;
    }

    public final ImageView getIcon() {
        return icon;
    }

    public final TextView getPrice() {
        return price;
    }

    public final TextView getReviewCount() {
        return reviewCount;
    }

    public final TextView getAdvertiser() {
        return advertiser;
    }

    public final TextView getHeadline() {
        return headline;
    }

    public final TextView getWarning() {
        return warning;
    }
}
