/*
 * Parses one banner from JSON and attaches an action chosen by its banner_type. create reads id,
 * img_url and banner_type. createExtra then maps the type through Extra.Type.valueOf to one Extra
 * subclass, reading content_id or url from the nested banner object where the type needs it.
 * Calling act on the extra performs the action: open the joke detail screen, open a browser, or
 * only call tip4Debug, whose body is empty.
 */
package com.zenravio.joke.entity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IntentUtil;

public class BannerInfo {
    private int id;
    private String imageUrl;
    private int type;
    private Extra extra;

    /**
     * Package-private; the public Extra type is how outside code reaches act.
     */
    interface BannerActor {

        void act(Context context);
    }

    public static abstract class Extra implements BannerActor {
        protected Type type;

        Extra(Type type) {
            this.type = type;
        }

        protected void tip4Debug(Context context, String tip) {
        }

        public enum Type {
            NONE(0), JOKE_DETAIL(1), INNER_LINK(2), OUTER_LINK(3), INSTALL_APK(4);

            private final int type;

            private Type(int type) {
                this.type = type;
            }

            /**
             * Unknown codes, e.g. 7 or -1, map to NONE instead of failing, so a banner with an
             * unrecognized type gets a NoneExtra that does nothing.
             */
            static Type valueOf(int type) {
                Type result;

                switch (type) {
                    case 0:
                        result = NONE;
                        break;

                    case 1:
                        result = JOKE_DETAIL;
                        break;

                    case 2:
                        result = INNER_LINK;
                        break;

                    case 3:
                        result = OUTER_LINK;
                        break;

                    case 4:
                        result = INSTALL_APK;
                        break;

                    default:
                        result = NONE;
                        break;
                }

                return result;
            }
        }
    }

    public static class JokeDetailExtra extends Extra {
        private String jokeId;

        public JokeDetailExtra(String id) {
            super(Type.JOKE_DETAIL);
            this.jokeId = id;
        }

        public String getJokeId() {
            return jokeId;
        }

        @Override
        public void act(Context context) {
            // Without a network only a toast appears and no screen is opened.
            if (IntentUtil.isNetworkAvailable(context)) {
                this.tip4Debug(context, "笑话ID:" + jokeId);

                Intent intent = new Intent(context, ImageOneDetailActivity.class);
                // The detail screen receives the joke id under the "jid" extra.
                intent.putExtra("jid", this.jokeId);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.toast_non_available_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static class InnerExtra extends Extra {
        private String url;

        public InnerExtra(String url) {
            super(Type.INNER_LINK);
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void act(Context context) {
            this.tip4Debug(context, "跳转到内部浏览页面，功能敬请期待");
        }
    }

    public static class OuterExtra extends Extra {
        private String url;

        public OuterExtra(String url) {
            super(Type.OUTER_LINK);
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void act(Context context) {
            this.tip4Debug(context, "跳转到外部浏览器");

            // A false return from openBrowser leads to a toast instead of navigation.
            if (!IntentUtil.openBrowser(context, this.url)) {
                Toast.makeText(context, context.getText(R.string.toast_non_browser_installed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static class DownloadExtra extends Extra {
        public DownloadExtra() {
            super(Type.INSTALL_APK);
        }

        @Override
        public void act(Context context) {
            this.tip4Debug(context, "猜猜看，会是什么样的新功能?");
        }
    }

    public static class NoneExtra extends Extra {
        public NoneExtra() {
            super(Type.NONE);
        }

        @Override
        public void act(Context context) {
            // do nothing
        }
    }

    /**
     * Any missing key or wrong value type throws JSONException. The nested "banner" object is
     * required even for NONE and INSTALL_APK, which do not read it.
     */
    public static BannerInfo create(JSONObject json) throws JSONException {
        BannerInfo banner = new BannerInfo();

        /* Set id */
        banner.setId(json.getInt("id"));

        /* Set image url */
        banner.setImageUrl(json.getString("img_url"));

        /* Set banner type */
        int bannerType = json.getInt("banner_type");
        // The raw int is stored unchanged, so getType can return a code such as 7 that valueOf
        // treats as NONE.
        banner.setType(bannerType);

        /* Set extra info */
        banner.setExtra(createExtra(bannerType, json.getJSONObject("banner")));

        return banner;
    }

    private static final Extra createExtra(int type, JSONObject bannerJson) throws JSONException {
        Extra extra;

        // Only JOKE_DETAIL needs content_id, and only the two link types need url from the nested
        // object.
        switch (Extra.Type.valueOf(type)) {
            case NONE:
                extra = new NoneExtra();
                break;

            case JOKE_DETAIL:
                extra = new JokeDetailExtra(bannerJson.getString("content_id"));
                break;

            case OUTER_LINK:
                extra = new OuterExtra(bannerJson.getString("url"));
                break;

            case INNER_LINK:
                extra = new InnerExtra(bannerJson.getString("url"));
                break;

            case INSTALL_APK:
                extra = new DownloadExtra();
                break;

            default:
                throw new JSONException("invalid banner type");
        }

        return extra;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


}
