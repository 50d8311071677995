/*
 * Holds one photo album: its id, name, folder, cover, timestamp and photo items, keeping only
 * items whose file exists when they are added or set. Two albums are equal when both have
 * non-empty names and their names and folder paths match, and hashCode uses the same two fields.
 */
package com.belrozo.videobox.photopicker.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.FileUtils;

/**
 * 照片相册
 */
public class PhotoAlbum {
  // 相册id
  private String id;
  // 相册名字
  private String name;

  // 相册中照片的目录
  private String folderPath;

  // 相册封面uri
  private Uri cover;

  // 相册时间戳
  private long timestamp;

  // 相册中所有照片
  @NonNull
  private List<PhotoItem> items = new ArrayList<>();

  public String getId() {
    return id;
  }

  public void setId(@Nullable String id) {
    this.id = id;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public Uri getCover() {
    return cover;
  }

  public void setCover(@Nullable Uri cover) {
    this.cover = cover;
  }

  @Nullable
  public String getFolderPath() {
    return folderPath;
  }

  public void setFolderPath(@Nullable String folderPath) {
    this.folderPath = folderPath;
  }

  public String getName() {
    return name;
  }

  public void setName(@Nullable String name) {
    this.name = name;
  }

  @NonNull
  public List<PhotoItem> getItems() {
    return items;
  }

  /**
   * 根据列表设置Item属性并删除不存在的数据
   */
  public void setItems(@Nullable List<PhotoItem> items) {
    // A null list leaves the current items in place.
    if (items == null) {
      return;
    }

    // Filters the given list in place and then adopts it, so the caller's list also loses null and
    // missing-file entries. index moves only past kept items while i counts len steps. Example:
    // [missing, kept] removes at 0 on step 0, then keeps the item now at 0 on step 1.
    int len = items.size();
    int index = 0;
    for (int i = 0; i < len; ++i) {
      PhotoItem item = items.get(index);
      if (item != null && FileUtils.isFileExist(item.getPath())) {
        ++index;
      } else {
        items.remove(index);
      }
    }
    this.items = items;
  }

  public void addItem(int mediaId, String path, String displayName, long size, long duration) {
    // Items whose path does not exist are dropped without notice.
    if (FileUtils.isFileExist(path)) {
      items.add(new PhotoItem(mediaId, path, displayName, size, duration));
    }
  }

  public void addItem(int mediaId, String path, String displayName, @Nullable Uri uri, long size, long duration) {
    if (FileUtils.isFileExist(path)) {
      items.add(new PhotoItem(mediaId, path, displayName, size, duration, uri));
    }
  }

  /**
   * 根据相册名及目录路径判断相等
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof PhotoAlbum)) {
      return false;
    }

    PhotoAlbum photoAlbum = (PhotoAlbum) o;
    // An album with an empty name equals only itself, even against another album with the same
    // folder.
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(photoAlbum.name)) {
      if (!TextUtils.equals(name, photoAlbum.name)) {
        return false;
      }

      return TextUtils.equals(folderPath, photoAlbum.folderPath);
    } else {
      return false;
    }
  }

  /**
   * 根据相册名及目录路径生成hashCode
   */
  @Override
  public int hashCode() {
    if (!TextUtils.isEmpty(name)) {
      int result = name.hashCode();
      if (TextUtils.isEmpty(folderPath)) {
        return result;
      }

      // Result is 31 times the name hash plus the folder hash. An empty folder leaves the name
      // hash alone, and an empty name falls back to the folder hash, or 0.
      result = folderPath.hashCode() + 31 * result;
      return result;
    } else {
      return TextUtils.isEmpty(folderPath) ? 0 : folderPath.hashCode();
    }
  }

  @NonNull
  public List<String> getItemPaths() {
    // Builds a new list of paths in item order; changing it does not change the album.
    final List<String> paths = new ArrayList<>(items.size());
    for (PhotoItem item : items) {
      paths.add(item.getPath());
    }
    return paths;
  }
}
