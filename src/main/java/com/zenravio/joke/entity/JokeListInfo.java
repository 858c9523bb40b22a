/*
 * Serializable model of one list entry, holding text, author, image data, counters and flag
 * strings, plus helpers that derive values from them. getCommentCount parses and adds two string
 * comment counts. The image URL helpers build file names from Img_file and Img_type. isFav and
 * isTop read "1" flags, and isLong compares the large-image height with the screen height. sameTo
 * decides whether two entries look the same from a few of their fields.
 */
package com.zenravio.joke.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.Serializable;
import java.util.ArrayList;

public class JokeListInfo implements Serializable {
    private String Jid;
    /**
     * Both comment counts are kept as strings; getCommentCount turns them into a number.
     */
    private String Comment_count_c;
    private String Comment_count;
    private String Nickname;
    private String Uid;
    private String Type;
    private String Content;
    private String Icon;
    private String Img_file;
    private String Img_type;
    private int img_s_h;
    private int img_s_w;
    /**
     * isLong compares img_l_h directly with the screen height in pixels.
     */
    private int img_l_h;
    private int img_l_w;
    private String Time;
    private String Link;
    private String is_fav;
    private int good_count;
    private int bad_count;
    private int Click_count;
    private String Count;
    private String Via;
    private ArrayList<CommentListInfo> Comment;
    /**
     * Starts at 1 for every new instance until setIsRead changes it.
     */
    private int isRead = 1;

    /** 分享图片上的标题 */
    public SpannableStringBuilder spannableStringBuilder;

    private String reason;
    /** 使用分组时的分组id */
    private String fid;

    /**
     * Read by isTop, which is true only for the exact string "1"; setIsTop stores any string
     * unchanged.
     */
    private String is_top;

    public int getBad_count() {
        return bad_count;
    }

    public int getClick_count() {
        return Click_count;
    }

    public ArrayList<CommentListInfo> getComment() {
        return Comment;
    }

    /**
     * Adds the two parsed counts, so "12" and "3" give 15. If either count is null or not a
     * number, parsing throws and the result is 0, even when the other count is valid.
     */
    public int getCommentCount() {
        int commentCount = 0;

        try {
            int comment_count = Integer.parseInt(Comment_count);
            int comment_count_c = Integer.parseInt(Comment_count_c);
            commentCount = comment_count + comment_count_c;
        } catch (Exception e) {
            // 数字无效时按0条评论处理
        }

        return commentCount;
    }

    public String getComment_count() {
        return Comment_count;
    }

    public String getComment_count_c() {
        return Comment_count_c;
    }

    public String getContent() {
        return Content;
    }

    public String getCount() {
        return Count;
    }

    public String getFid() {
        return fid;
    }

    public int getGood_count() {
        return good_count;
    }

    public String getIcon() {
        return Icon;
    }

    public String getImg_file() {
        return Img_file;
    }

    public int getImg_l_h() {
        return img_l_h;
    }

    public int getImg_l_w() {
        return img_l_w;
    }

    public int getImg_s_h() {
        return img_s_h;
    }

    public int getImg_s_w() {
        return img_s_w;
    }

    public String getImg_type() {
        return Img_type;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getJid() {
        return Jid;
    }

    public String getLink() {
        return Link;
    }

    public String getNickname() {
        return Nickname;
    }

    /**
     * With Img_file "a/b" and Img_type "jpg" this returns "a/b_o.jpg". The result is null when
     * Img_file is null or empty.
     */
    public String getOriginalImageUrl() {
        return isImageUrlValid() ? Img_file + "_o." + Img_type : null;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Same rule as the original URL but with the "_s" suffix, so "a/b" and "jpg" give "a/b_s.jpg".
     */
    public String getSmallImageUrl() {
        return isImageUrlValid() ? Img_file + "_s." + Img_type : null;
    }

    public String getTime() {
        return Time;
    }

    public String getType() {
        return Type;
    }

    public String getUid() {
        return Uid;
    }

    public String getVia() {
        return Via;
    }

    public boolean isFav() {
        // True only for exactly "1"; null, "0" and any other value count as not favourite.
        return "1".equals(is_fav);
    }

    /**
     * 是否是GIF图
     */
    public boolean isGif() {
        // Compares case-insensitively, so both "GIF" and "gif" count; an empty or null type gives
        // false.
        return TextUtils.isEmpty(getImg_type()) ? false : "gif".equalsIgnoreCase(getImg_type());
    }

    public boolean isImageUrlValid() {
        return (Img_file != null && Img_file.length() > 0);
    }

    /**
     * 是否是长图
     */
    public boolean isLong(Context c) {
        boolean islong = false;
        // The height comes from the context's current display metrics, so it changes with
        // orientation.
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int heightPx = dm.heightPixels;
        // On a screen 1920 pixels high the threshold is 2880: img_l_h 2881 is long, and 2880 is
        // not.
        if(getImg_l_h()>heightPx*1.5){
            islong = true;
        }
        return islong;
    }

    public boolean isTop() {
        return "1".equals(is_top);
    }

    /**
     * 此分享图片是否同另一个分享图片一样
     * @param jokeListInfo
     */
    public boolean sameTo(JokeListInfo jokeListInfo) {
        // Compares only jid, click count and the favourite flag; a null jid or is_fav equals only
        // null.
        return jokeListInfo != null &&
                TextUtils.equals(jokeListInfo.getJid(), this.getJid()) &&
                jokeListInfo.getClick_count() == this.getClick_count() &&
                TextUtils.equals(jokeListInfo.getIs_fav(), this.getIs_fav());
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }

    public void setClick_count(int click_count) {
        Click_count = click_count;
    }

    public void setComment(ArrayList<CommentListInfo> comment) {
        Comment = comment;
    }

    public void setComment_count(String comment_count) {
        Comment_count = comment_count;
    }

    public void setComment_count_c(String comment_count_c) {
        Comment_count_c = comment_count_c;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setFav(boolean isFav) {
        // Writes the "1" or "0" values that isFav reads back. setIs_fav can store any other string
        // as it is.
        this.is_fav = isFav ? "1" : "0";
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setImg_file(String img_file) {
        Img_file = img_file;
    }

    public void setImg_l_h(int img_l_h) {
        this.img_l_h = img_l_h;
    }

    public void setImg_l_w(int img_l_w) {
        this.img_l_w = img_l_w;
    }

    public void setImg_s_h(int img_s_h) {
        this.img_s_h = img_s_h;
    }

    public void setImg_s_w(int img_s_w) {
        this.img_s_w = img_s_w;
    }

    public void setImg_type(String img_type) {
        Img_type = img_type;
    }

    public void setIsRead(int isread) {
        this.isRead = isread;
    }

    public void setIsTop(String is_top) {
        this.is_top = is_top;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setJid(String jid) {
        Jid = jid;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setVia(String via) {
        Via = via;
    }

}
