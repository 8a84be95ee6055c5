/*
 * Holds one store choice, its id and name, plus a local selection flag, and implements Parcelable
 * so the list can go into an Intent. writeToParcel and the Parcel constructor must write and read
 * the same three values in the same order: store_id, then name, then select as one byte.
 */
package com.ixnetix.master.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门店 (s1/AppEmployee/index, call_function=storeList; data is an array of these).
 * Parcelable: the store list is handed from the login screen to the store picker.
 */
public class StoreInfoBean implements Parcelable {
    private String store_id;
    private String name;
    /** client-only: the store currently chosen */
    private boolean select;

    /**
     * No-argument constructor, for code or a parser that builds a store and fills it through the
     * setters.
     */
    public StoreInfoBean() {
    }

    protected StoreInfoBean(Parcel in) {
        store_id = in.readString();
        name = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        select = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel; it only calls the
     * Parcel constructor.
     */
    public static final Creator<StoreInfoBean> CREATOR = new Creator<StoreInfoBean>() {
        @Override
        public StoreInfoBean createFromParcel(Parcel in) {
            return new StoreInfoBean(in);
        }

        @Override
        public StoreInfoBean[] newArray(int size) {
            return new StoreInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(name);
        // The boolean goes out as one byte, 1 or 0. A new field must be added at the same position
        // both here and in the Parcel constructor, or every value read after it shifts.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
