/*
 * Carries update details: a version string and the address of the file.
 */
package com.ixnetix.master.bean;

/**
 * 版本更新信息 (v1/employee/Msg/GetAppUpdateInfo).
 */
public class UpdateInfo {
    /**
     * version stays a String; nothing here compares or parses it.
     */
    private String version;
    private String file_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
