/** Stand-in for firebase-dynamic-links' DynamicLink and its builders: the parts become query parameters of a link on the link domain, built here instead of by the shortening server. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DynamicLink {

    public static final class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private String domain;

        Builder() {
        }

        public Builder setLink(Uri link) {
            params.put("link", link.toString());
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (domain == null || !params.containsKey("link")) {
                return Tasks.forException(new IllegalArgumentException("Link and dynamic link domain are required"));
            }
            // Unlike the library, which sends these parameters to the Dynamic Links service and
            // gets back a short link, this builds the long link itself: https on the domain, path
            // /, each part a query parameter in insertion order, returned as an already completed
            // task.
            Uri.Builder uri = new Uri.Builder().scheme("https").authority(domain).path("/");
            for (Map.Entry<String, String> p : params.entrySet()) uri.appendQueryParameter(p.getKey(), p.getValue());
            Uri link = uri.build();
            return Tasks.forResult(() -> link);
        }
    }

    public static final class AndroidParameters {
        final Map<String, String> params = new LinkedHashMap<>();

        public static final class Builder {
            /**
             * No apn parameter is added, whereas the library's no-argument builder adds the app's
             * own package name.
             */
            private final AndroidParameters built = new AndroidParameters();

            public Builder setMinimumVersion(int minimumVersion) {
                built.params.put("amv", String.valueOf(minimumVersion));
                return this;
            }

            public AndroidParameters build() {
                return built;
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        final Map<String, String> params = new LinkedHashMap<>();

        public static final class Builder {
            private final GoogleAnalyticsParameters built = new GoogleAnalyticsParameters();

            public Builder setSource(String source) {
                built.params.put("utm_source", source);
                return this;
            }

            public Builder setMedium(String medium) {
                built.params.put("utm_medium", medium);
                return this;
            }

            public Builder setCampaign(String campaign) {
                built.params.put("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return built;
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final Map<String, String> params = new LinkedHashMap<>();

        public static final class Builder {
            private final SocialMetaTagParameters built = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                built.params.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                built.params.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                built.params.put("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return built;
            }
        }
    }
}
