/*
 * Collects the text and image views of a Google NativeAdView into a NativeAdViews bundle. Five
 * asset views (age, favicon, feedback, review count and warning) are looked up through ViewFinder
 * by ids supplied in a Bundle. The rest come from the ad view's standard asset getters. A view is
 * kept only if it has the expected widget type; otherwise its slot is null.
 */
package briverio.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewBinder {

    public final ViewFinder viewFinder;

    /**
     * The bundle maps asset keys such as "age" to view ids. It is handed to ViewFinder and not
     * read anywhere else here.
     */
    public NativeAdViewBinder(Bundle viewIds) {
        this.viewFinder = new ViewFinder(viewIds);
    }

    public final NativeAdViews bindViews(NativeAdView adView) {
        // findView returns null when the key is missing from the bundle or no child has that id.
        // Because instanceof is false for null, the slot then falls back to null.
        View view = viewFinder.findView(adView, "age");
        ImageView imageView = null;
        TextView ageView;
        if (view instanceof TextView) {
            ageView = (TextView)view;
        } else {
            ageView = null;
        }

        view = viewFinder.findView(adView, "favicon");
        ImageView faviconView;
        if (view instanceof ImageView) {
            faviconView = (ImageView)view;
        } else {
            faviconView = null;
        }

        view = viewFinder.findView(adView, "feedback");
        ImageView feedbackView;
        if (view instanceof ImageView) {
            feedbackView = (ImageView)view;
        } else {
            feedbackView = null;
        }

        view = viewFinder.findView(adView, "review_count");
        TextView reviewCountView;
        if (view instanceof TextView) {
            reviewCountView = (TextView)view;
        } else {
            reviewCountView = null;
        }

        view = viewFinder.findView(adView, "warning");
        TextView warningView;
        if (view instanceof TextView) {
            warningView = (TextView)view;
        } else {
            warningView = null;
        }

        // From here on, views come from the ad view's own registered asset views rather than the
        // id bundle.
        view = adView.getBodyView();
        TextView bodyView;
        if (view instanceof TextView) {
            bodyView = (TextView)view;
        } else {
            bodyView = null;
        }

        view = adView.getCallToActionView();
        TextView callToActionView;
        if (view instanceof TextView) {
            callToActionView = (TextView)view;
        } else {
            callToActionView = null;
        }

        view = adView.getStoreView();
        TextView storeView;
        if (view instanceof TextView) {
            storeView = (TextView)view;
        } else {
            storeView = null;
        }

        view = adView.getIconView();
        ImageView iconView;
        if (view instanceof ImageView) {
            iconView = (ImageView)view;
        } else {
            iconView = null;
        }

        // The media image view is checked but not passed on.
        View mediaView = adView.getImageView();
        if (mediaView instanceof ImageView) {
            imageView = (ImageView)mediaView;
        }

        view = adView.getPriceView();
        TextView priceView;
        if (view instanceof TextView) {
            priceView = (TextView)view;
        } else {
            priceView = null;
        }

        view = adView.getAdvertiserView();
        TextView advertiserView;
        if (view instanceof TextView) {
            advertiserView = (TextView)view;
        } else {
            advertiserView = null;
        }

        view = adView.getHeadlineView();
        TextView headlineView;
        if (view instanceof TextView) {
            headlineView = (TextView)view;
        } else {
            headlineView = null;
        }

        // The arguments follow the constructor's parameter order, which differs from the lookup
        // order above. Swapping two arguments of the same widget type would still compile but
        // would bind the wrong view.
        return new NativeAdViews(ageView, bodyView, callToActionView, storeView, faviconView, feedbackView, iconView, priceView, reviewCountView, advertiserView, headlineView, warningView);
    }
}
