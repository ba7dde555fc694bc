/*
 * A plain holder for what to share: text, link, image path, icon name, title, description, a
 * picture flag and a moments flag. The caller sets them and a channel's share adapter reads them.
 * No field is checked or given a default, so unset strings stay null and unset flags stay false.
 */
package com.drateno.share;

/**
 * 分享内容, handed to the share adapter of the chosen channel.
 */
public class ChannelShareInfo {

	/**
	 * Strings are stored exactly as given, with no trimming, and any of them may be null.
	 */
	private String shareText;
	private String shareUrl;
	private String imgPath;
	private String iconName;
	private String shareTitle;
	private String shareDesc;
	private boolean isSharePic;
	/** 分享到朋友圈 */
	private boolean isShareMoments;

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public void setIsSharePic(boolean isSharePic) {
		this.isSharePic = isSharePic;
	}

	public void setIsShareMoments(boolean isShareMoments) {
		this.isShareMoments = isShareMoments;
	}

	public String getShareText() {
		return shareText;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getImgPath() {
		return imgPath;
	}

	public boolean isSharePic() {
		return isSharePic;
	}

	public boolean isShareMoments() {
		return isShareMoments;
	}
}
