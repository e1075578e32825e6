/*
 * Mutable bean describing one coupon type: an id, a title, a sort order, an image given either as
 * a String or as an int resource id, and a boolean flag.
 */
package com.ixranor.music.app.memberrights.bean;

/**
 * 优惠券类型列表
 * */
public class CounponType {
	private long type_id;
	private String type_title;
	private String timage;
	private int orders;
	private int imageId;
	/**
	 * Because of the accessor names isSource and setSource, bean tools see this flag as a property
	 * called "source".
	 */
	private boolean isSource;
	public boolean isSource() {
		return isSource;
	}

	public void setSource(boolean isSource) {
		this.isSource = isSource;
	}

	public CounponType() {
	}

	/**
	 * Sets only the String image, so imageId keeps its default of 0.
	 */
	public CounponType(long type_id, String type_title, int orders,
			String timage) {
		super();
		this.type_id = type_id;
		this.type_title = type_title;
		this.orders = orders;
		this.timage = timage;
	}
	/**
	 * This overload differs from the one above only in the type of the last argument; passing an
	 * int picks it and leaves timage null.
	 */
	public CounponType(long type_id, String type_title, int orders,
			int image) {
		super();
		this.type_id = type_id;
		this.type_title = type_title;
		this.orders = orders;
		this.imageId = image;
	}

	public String getTimage() {
		return timage;
	}

	public void setTimage(String timage) {
		this.timage = timage;
	}

	public int getOrders() {
		return orders;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	public void setOrders(int orders) {
		this.orders = orders;
	}

	public long getType_id() {
		return type_id;
	}

	public void setType_id(long type_id) {
		this.type_id = type_id;
	}

	public String getType_title() {
		return type_title;
	}

	public void setType_title(String type_title) {
		this.type_title = type_title;
	}

}
