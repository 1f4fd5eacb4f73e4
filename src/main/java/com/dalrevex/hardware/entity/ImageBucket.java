/*
 * Holder for one photo album: its name, its ImageItem list, an image count and a selection flag,
 * all public.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.bean.ImageItem;

import java.util.List;

/**
 * 图像数据结构，封装了一个相册的名称和该相册中的所有图片（ImageItem）
 */
public class ImageBucket 
{
	//相册中图片的总数
 	public int count = 0;
	public boolean selected = false;
	public List<ImageItem> imageList;
 	public String bucketName;
}
