package com.belrozo.videobox.photopicker.model;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.FileUtils;
import us.zoom.androidlib.utils.TimeFormatUtils;

/**
 * 照片Item
 *
 */
public class PhotoItem {
  /** 照片id */
  private int mediaId;

  /** 照片uri */
  private Uri uri;

  /** 照片路径 */
  private String path;

  /** 照片文件名 */
  private String displayName;

  /** 照片大小 */
  private long size;

  /** 照片时长 */
  private long duration;

  /** 照片时长文本 */
  private String durationText;

  /** 照片大小文本 */
  private String sizeText;

  /**
   * Leaves every field at its default. sizeText and durationText stay null, and so does uri.
   */
  public PhotoItem() {
  }

  /**
   * 构造函数
   *
   * @param mediaId ID
   * @param path 路径
   */
  public PhotoItem(int mediaId, String path) {
    // This constructor does not format anything, so getSizeText and getDurationText return null
    // for items built here.
    this.mediaId = mediaId;
    this.path = path;
  }

  /**
   * 构造函数
   *
   * @param mediaId ID
   * @param path 路径
   * @param displayName 文件名
   * @param size 大小
   * @param duration 时长
   */
  public PhotoItem(int mediaId, String path, String displayName, long size, long duration) {
    this.mediaId = mediaId;
    this.path = path;
    this.displayName = displayName;
    this.size = size;
    this.duration = duration;

    // Both texts are formatted once, from the values passed in. There are no setters for size or
    // duration, so the texts cannot go stale.
    this.durationText = TimeFormatUtils.formatDuration(VideoBoxApplication.getGlobalContext(), this.duration);
    this.sizeText = FileUtils.formatFileSize(VideoBoxApplication.getGlobalContext(), this.size);
  }

  /**
   * 构造函数
   *
   * @param mediaId ID
   * @param path 路径
   * @param displayName 文件名
   * @param size 大小
   * @param duration 时长
   * @param uri uri
   */
  public PhotoItem(int mediaId, String path, String displayName, long size, long duration, @Nullable Uri uri) {
    // Delegates first so the two texts are formatted; uri may be null.
    this(mediaId, path, displayName, size, duration);
    this.uri = uri;
  }

  public int getMediaId() {
    return mediaId;
  }

  public void setMediaId(int mediaId) {
    this.mediaId = mediaId;
  }

  public Uri getUri() {
    return uri;
  }

  public void setUri(@Nullable Uri uri) {
    this.uri = uri;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getDisplayName() {
    return displayName;
  }

  public long getSize() {
    return size;
  }

  public long getDuration() {
    return duration;
  }

  public String getDurationText() {
    return durationText;
  }

  public String getSizeText() {
    return sizeText;
  }

  /**
   * Identity is the media id alone. Two items with different paths but the same id are equal, and
   * hashCode returns that id to match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof PhotoItem)) {
      return false;
    }

    PhotoItem photoEntry = (PhotoItem) o;
    return mediaId == photoEntry.mediaId;
  }

  @Override
  public int hashCode() {
    return mediaId;
  }
}
