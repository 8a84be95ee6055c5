/*
 * Holds one customer review with its reply, anonymity flag, reviewer name and avatar, and image
 * urls. The setters for is_anonymous and img replace null with a default, so those two fields stay
 * non-null. getSnsPics turns the url list into Image objects for a nine-grid view. It is excluded
 * from fastjson in both directions, so it is never written to JSON or looked for in a reply.
 */
package com.ixnetix.master.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixnetix.master.lib.nine.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户评价 (v1/employee/review/myReview, data.items).
 */
public class CustomerCommentBean {
    private String id;
    /** 评价的项目 */
    private List<String> product_name = new ArrayList<>();
    private String content;
    /** 回复内容, empty when not replied yet */
    private String reply;
    private String reply_at;
    private String updated_at;
    /** "1" 匿名; compared with equals, so never null */
    private String is_anonymous = "0";
    private String store_member_nick_name;
    private String store_member_avatar;
    /** 评价图片 urls */
    private List<String> img = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getProduct_name() {
        return product_name;
    }

    public void setProduct_name(List<String> product_name) {
        this.product_name = product_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_at() {
        return reply_at;
    }

    public void setReply_at(String reply_at) {
        this.reply_at = reply_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        // For example, setIs_anonymous(null) stores "0", so the review reads as not anonymous.
        this.is_anonymous = is_anonymous == null ? "0" : is_anonymous;
    }

    public String getStore_member_nick_name() {
        return store_member_nick_name;
    }

    public void setStore_member_nick_name(String store_member_nick_name) {
        this.store_member_nick_name = store_member_nick_name;
    }

    public String getStore_member_avatar() {
        return store_member_avatar;
    }

    public void setStore_member_avatar(String store_member_avatar) {
        this.store_member_avatar = store_member_avatar;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        // A missing image list becomes an empty one that getSnsPics can loop over.
        this.img = img == null ? new ArrayList<String>() : img;
    }

    /**
     * 九宫格图片: the img urls as nine-grid images (thumbnail and full size are the same url).
     */
    @JSONField(serialize = false, deserialize = false)
    public List<Image> getSnsPics() {
        // A new list is built on each call, so changing it does not change img.
        List<Image> images = new ArrayList<>();
        // For example, two urls give two Image entries in the same order, and an empty img gives
        // an empty list.
        for (String url : img) {
            Image image = new Image();
            image.setBigUrl(url);
            image.setUrl(url);
            images.add(image);
        }
        return images;
    }
}
