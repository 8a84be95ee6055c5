/*
 * Serializable state of one picture slot in a review upload: file path, add-placeholder flag,
 * edited flag and original URL. The constructor sets only the first two.
 */
package com.ixnetix.master.model;

import java.io.Serializable;

public class ReviewsUploadPicture implements Serializable{

	private static final long serialVersionUID = 6186911390546235242L;

	/** 上传的临时图片路径或本地图片路径 **/
	public String picureFilePath = "";
	
	/** 是否为添加图片 **/
	public boolean isAddPicure = false;
	
	/** 是否改变过图片, 图片编辑成功后 **/
	public boolean isChangePictrure = false;
	
	/** 原图 **/
	public String orignalURL = "";
	
	public ReviewsUploadPicture(boolean isAddPicure,String picureFilePath) {
		this.picureFilePath = picureFilePath;
		this.isAddPicure = isAddPicure;
	}
}
