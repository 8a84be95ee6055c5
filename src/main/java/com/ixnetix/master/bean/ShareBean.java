package com.ixnetix.master.bean;

import java.io.Serializable;

/**
 * 分享内容; only handed to UMShareUtil.
 */
public class ShareBean implements Serializable {
}
