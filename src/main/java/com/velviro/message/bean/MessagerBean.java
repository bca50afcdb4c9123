/*
 * Holds one message record and moves it two ways. formatMessageData turns the result array of a
 * server reply into a list through Gson, which fills fields by name. The Parcelable methods carry
 * a bean between components in an intent, which is how MessageUrlActivity reads it back.
 */
package com.velviro.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.velviro.common.util.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息. wyUrls is the page MessageUrlActivity shows.
 */
public class MessagerBean implements Parcelable {
    private int id;
    private String title;
    private String content;
    private String createDate;
    private String wyUrls;

    public MessagerBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getWyUrls() {
        return wyUrls;
    }

    public void setWyUrls(String wyUrls) {
        this.wyUrls = wyUrls;
    }

    /**
     * 格式化消息列表应答: the "result" array of the whole reply; absent or empty gives an empty list.
     */
    public static List<MessagerBean> formatMessageData(JSONObject json) {
        // A null reply, a missing result, and a result that is not an array all make array null
        // and fall into the empty-list branch.
        JSONArray array = json == null ? null : json.optJSONArray("result");
        if (array == null || array.length() == 0) {
            return new ArrayList<MessagerBean>();
        }
        // The array is turned back into text because GsonUtil parses strings; the anonymous
        // TypeToken subclass keeps the List<MessagerBean> element type that erasure would
        // otherwise lose.
        return GsonUtil.fromJson(array.toString(),
                new TypeToken<List<MessagerBean>>() {
                }.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(wyUrls);
    }

    /**
     * Called by CREATOR; reading a field out of turn would shift every later value into the wrong
     * field.
     */
    protected MessagerBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        createDate = in.readString();
        wyUrls = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild MessagerBean instances from a
     * parcel.
     */
    public static final Creator<MessagerBean> CREATOR = new Creator<MessagerBean>() {
        @Override
        public MessagerBean createFromParcel(Parcel source) {
            return new MessagerBean(source);
        }

        @Override
        public MessagerBean[] newArray(int size) {
            return new MessagerBean[size];
        }
    };
}
