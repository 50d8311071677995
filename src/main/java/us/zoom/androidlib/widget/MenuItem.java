/*
 * Holds one menu option as a mutable value object whose state is read back through the
 * MenuItemInfo getters plus getIconRes and isShowIcon. The option has an action code that tells
 * callers which option was tapped, a label and optional sub label, selected and disabled flags, a
 * text color and an opaque extra object. Icon data can be carried three independent ways: a
 * Drawable, a drawable resource id that defaults to ICON_NONE, or a path string, alongside a
 * separate show-icon flag. No member reconciles these, so the reader decides which one to use.
 * Each constructor sets a different subset of fields and leaves the rest at their defaults;
 * setters and updateMenuItem change state afterwards.
 */
package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import us.zoom.androidlib.R;

public class MenuItem implements MenuItemInfo {
  // The default drawable res id when icon drawable is NULL and we don't want to show anything
  @DrawableRes
  public static final int ICON_NONE = -1;

  // Chat Item actions
  @DrawableRes
  public static final int ICON_ADD_COMMENTS_MESSAGE = R.drawable.zm_menu_icon_reply;
  @DrawableRes
  public static final int ICON_SHARE = R.drawable.zm_menu_icon_share;
  @DrawableRes
  public static final int ICON_COPY = R.drawable.zm_menu_icon_copy;
  @DrawableRes
  public static final int ICON_UNREAD = R.drawable.zm_menu_icon_mark_as_unread;
  @DrawableRes
  public static final int ICON_READ = R.drawable.zm_menu_icon_mark_as_read;
  @DrawableRes
  public static final int ICON_EDIT = R.drawable.zm_menu_icon_edit;
  @DrawableRes
  public static final int ICON_SAVE_IMAGE = R.drawable.zm_menu_icon_save_image;
  @DrawableRes
  public static final int ICON_SAVE_EMOJI = R.drawable.zm_menu_icon_save_as_emoji;
  @DrawableRes
  public static final int ICON_PIN = R.drawable.zm_menu_icon_pin;
  @DrawableRes
  public static final int ICON_UNPIN = R.drawable.zm_menu_icon_unpin;
  @DrawableRes
  public static final int ICON_STAR = R.drawable.zm_menu_icon_star;
  @DrawableRes
  public static final int ICON_UNSTAR = R.drawable.zm_menu_icon_unstar;
  @DrawableRes
  public static final int ICON_JOIN_MEETING = R.drawable.zm_menu_icon_join_meeting;
  @DrawableRes
  public static final int ICON_PHONE = R.drawable.zm_menu_icon_phone;
  @DrawableRes
  public static final int ICON_ADD_CONTACT = R.drawable.zm_menu_icon_add_contact;
  @DrawableRes
  public static final int ICON_INVITE_CONTACT = R.drawable.zm_menu_icon_invite_contact;
  @DrawableRes
  public static final int ICON_PROFILE = R.drawable.zm_menu_icon_profile;
  @DrawableRes
  public static final int ICON_DELETE_ITEM = R.drawable.zm_menu_icon_delete_item;
  @DrawableRes
  public static final int ICON_PARK = R.drawable.zm_menu_icon_park;
  @DrawableRes
  public static final int ICON_MARK_NOT_SPAM = R.drawable.zm_menu_icon_mark_not_spam;
  @DrawableRes
  public static final int ICON_SWITCH_TO_CARRIER = R.drawable.zm_menu_icon_switch_to_carrier;
  @DrawableRes
  public static final int ICON_MINIMIZE = R.drawable.zm_menu_icon_minimize;
  @DrawableRes
  public static final int ICON_BLOCK = R.drawable.zm_menu_icon_block;
  /**
   * Shares its drawable with ICON_MARK_NOT_SPAM, so comparing icon ids cannot tell an unblock item
   * from a not-spam item.
   */
  @DrawableRes
  public static final int ICON_UNBLOCK = ICON_MARK_NOT_SPAM;
  @DrawableRes
  public static final int ICON_HAND_OFF_TO_ROOM = R.drawable.zm_menu_icon_hand_off_to_room;
  @DrawableRes
  public static final int ICON_SEND_TEXT_MESSAGE = R.drawable.zm_menu_icon_sms;
  @DrawableRes
  public static final int ICON_MUTE = R.drawable.zm_menu_icon_mute_channel;
  @DrawableRes
  public static final int ICON_UNMUTE = R.drawable.zm_menu_icon_unmute_channel;
  @DrawableRes
  public static final int ICON_REMIND = R.drawable.zm_menu_icon_remind_me;
  @DrawableRes
  public static final int ICON_CANCEL_REMINDER = R.drawable.zm_menu_icon_cancel_reminder;

  // Share Action items
  @DrawableRes
  public static final int ICON_SHARE_ONEDRIVE = R.drawable.zm_menu_icon_share_onedrive;
  @DrawableRes
  public static final int ICON_SHARE_ONEDRIVE_LIGHT =
      R.drawable.zm_menu_icon_share_onedrive_light;
  @DrawableRes
  public static final int ICON_SHARE_GOOGLE_DRIVE =
      R.drawable.zm_menu_icon_share_google_drive;
  @DrawableRes
  public static final int ICON_SHARE_BOX = R.drawable.zm_menu_icon_share_box;
  @DrawableRes
  public static final int ICON_SHARE_PHOTO = R.drawable.zm_menu_icon_share_photo;
  @DrawableRes
  public static final int ICON_SHARE_DOCMENT = R.drawable.zm_menu_icon_share_doc;
  @DrawableRes
  public static final int ICON_SHARE_WEB_URL = R.drawable.zm_menu_icon_share_link;
  @DrawableRes
  public static final int ICON_SHARE_BOOKMARK = R.drawable.zm_menu_icon_share_bookmark;
  @DrawableRes
  public static final int ICON_SHARE_SCREEN = R.drawable.zm_menu_icon_share_screen;
  @DrawableRes
  public static final int ICON_SHARE_CAMERA = R.drawable.zm_menu_icon_share_camera;
  @DrawableRes
  public static final int ICON_SHARE_WHITEBOARD =
      R.drawable.zm_menu_icon_share_whiteboard;

  // Participants action items
  @DrawableRes
  public static final int ICON_PLIST_ASK_ALL_UNMUTE = R.drawable.zm_menu_icon_plist_unmute;

  @DrawableRes
  public static final int ICON_MORE_RAISE_HANDS = R.drawable.zm_menu_icon_more_raise_hand;
  @DrawableRes
  public static final int ICON_MORE_LOWER_HANDS = R.drawable.zm_menu_icon_more_lower_hand;
  @DrawableRes
  public static final int ICON_MORE_SRAT_RECORD = R.drawable.zm_menu_icon_more_start_record;
  @DrawableRes
  public static final int ICON_MORE_END_ALL_BO = R.drawable.zm_menu_icon_more_end_all_bo;

  @DrawableRes
  public static final int ICON_MORE_SECURITY = R.drawable.zm_menu_icon_more_security;
  @DrawableRes
  public static final int ICON_MORE_CHAT = R.drawable.zm_menu_icon_more_chat;
  @DrawableRes
  public static final int ICON_MORE_LANGUAGE_INTERPRETATION = R.drawable.zm_menu_icon_more_language_interpretation;
  @DrawableRes
  public static final int ICON_MORE_ENABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_enable_original_sound;
  @DrawableRes
  public static final int ICON_MORE_DISABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_disable_original_sound;

  @DrawableRes
  public static final int ICON_MORE_LOGIN_AS_HOST = R.drawable.zm_menu_icon_more_sign_in_as_host;
  @DrawableRes
  public static final int ICON_MORE_CLAIM_HOST_ROLE = R.drawable.zm_menu_icon_more_claim_host_key;

  @DrawableRes
  public static final int ICON_MORE_ENABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_enable_live_transcript;
  @DrawableRes
  public static final int ICON_MORE_DISABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_disable_live_transcript;
  @DrawableRes
  public static final int ICON_MORE_VIEW_FULL_TRANSCRIPT = R.drawable.zm_menu_icon_more_view_full_trans;

  @DrawableRes
  public static final int ICON_MORE_MEETING_SETTINGS = R.drawable.zm_menu_icon_more_settings;

  @DrawableRes
  public static final int ICON_MORE_VB = R.drawable.zm_menu_icon_more_virtual_background;

  // live stream action items.
  @DrawableRes
  public static final int ACTION_MORE_LIVE_STREAM_OPTIONS = R.drawable.zm_next_arrow;

  /**
   * Although the constants from here down are prefixed ACTION_, they are annotated as drawable
   * resource ids like the ICON_ constants, not as action codes, so they belong in the icon
   * resource field rather than in mAction.
   */
  @DrawableRes
  public static final int ACTION_MORE_LIVE_STREAM_YOUTOBE = R.drawable.zm_menu_icon_more_youtube;
  @DrawableRes
  public static final int ACTION_MORE_LIVE_STREAM_FACEBOOK = R.drawable.zm_menu_icon_more_facebook;
  @DrawableRes
  public static final int ACTION_MORE_LIVE_STREAM_WORKPLACE = R.drawable.zm_menu_icon_more_workplace;
  @DrawableRes
  public static final int ACTION_MORE_CUSTOM_LIVE_STREAM = R.drawable.zm_menu_icon_more_custom;

  // participant invite action items.
  @DrawableRes
  public static final int ACTION_PLIST_INVITE_TYPE_ADDR_BOOK = R.drawable.zm_menu_icon_plist_contacts;
  @DrawableRes
  public static final int ACTION_PLIST_INVITE_TYPE_BY_PHONE = R.drawable.zm_menu_icon_plist_phone;
  @DrawableRes
  public static final int ACTION_PLIST_INVITE_TYPE_COPY_LINK = R.drawable.zm_menu_icon_plist_copylink;
  @DrawableRes
  public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS = R.drawable.zm_menu_icon_plist_zoom_rooms;
  @DrawableRes
  public static final int ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM = R.drawable.zm_menu_icon_plist_room_system;

  /**
   * Action code, 0 unless a constructor or setAction supplies one; the label-and-drawable
   * constructor always leaves it at 0.
   */
  private int mAction = 0;
  private String mLabel;
  private String mSubLabel;
  /**
   * Set only by the six-argument constructor that takes a path string; no setter changes it later.
   */
  private String mIconPath;
  /**
   * Independent of mIconRes and mIconPath; setting one never clears the others, so an item can
   * carry several icon sources at once.
   */
  private Drawable mIcon;
  private boolean mSelected = false;
  private boolean mDisable = false;
  /**
   * Stays 0 whenever a constructor without a textColor parameter is used.
   */
  private int mTextColor = 0;  //color value
  /**
   * Opaque payload returned unchanged by getExtraData; it can only be set through constructors.
   */
  private Object mExtraData;
  /**
   * Only the two six-argument constructors can set this to true.
   */
  private boolean mIsMultiLabelStyle = false;
  /**
   * Defaults to ICON_NONE (-1), so a resource id is present only when a constructor or setIconRes
   * stored another value.
   */
  @DrawableRes
  private int mIconRes = ICON_NONE;
  /**
   * Not derived from whether any icon data exists; among the constructors, only the one taking a
   * sub label and an icon res id forces it to true.
   */
  private boolean mShowIcon = false;

  /**
   * Leaves every field at its default: action 0, null label and sub label, no icon, not selected,
   * enabled.
   */
  public MenuItem() {
  }

  /**
   * Delegates to the five-argument constructor with disable set to false, which is the end of the
   * chain used by the label-and-drawable and action-and-label constructors.
   */
  public MenuItem(int action, String label,
              Drawable iconDrawable, boolean selected) {
    this(action, label, iconDrawable, selected, false);
  }

  @Override
  public int getAction() {
    return mAction;
  }

  @Override
  public Object getExtraData() {
    return mExtraData;
  }

  @Override
  public Drawable getIcon() {
    return mIcon;
  }

  @Override
  public String getIconPath() {
    return mIconPath;
  }

  /**
   * Icon res Id, default is {@link MenuItem#ICON_NONE}
   */
  public int getIconRes() {
    return mIconRes;
  }

  @Override
  public String getLabel() {
    return mLabel;
  }

  @Override
  public String getSubLabel() {
    return mSubLabel;
  }

  @Override
  public int getTextColor() {
    return mTextColor;
  }

  @Override
  public boolean isDisable() {
    return mDisable;
  }

  @Override
  public boolean isMultiLabelStyle() {
    return mIsMultiLabelStyle;
  }

  @Override
  public boolean isSelected() {
    return mSelected;
  }

  /**
   * Not declared by MenuItemInfo, so a caller holding only the interface type cannot read this
   * flag.
   */
  public boolean isShowIcon() {
    return mShowIcon;
  }

  public void setAction(int action) {
    this.mAction = action;
  }

  /**
   * Changes neither mIconRes nor mShowIcon, so an existing resource id stays alongside the new
   * drawable.
   */
  public void setIcon(Drawable icon) {
    this.mIcon = icon;
  }

  /**
   * Icon res Id
   */
  public void setIconRes(int iconRes) {
    // Does not turn on mShowIcon; call setShowIcon as well if the flag should report true.
    this.mIconRes = iconRes;
  }

  public void setLabel(String label) {
    this.mLabel = label;
  }

  public void setSelected(boolean selected) {
    this.mSelected = selected;
  }

  /**
   * Show icon or not
   */
  public void setShowIcon(boolean showIcon) {
    this.mShowIcon = showIcon;
  }

  public void setTextColor(int textColor) {
    this.mTextColor = textColor;
  }

  public void setDisable(boolean disable) {
    this.mDisable = disable;
  }

  /**
   * Returns the label itself, so any code that renders items by calling toString shows the label
   * text.
   */
  @Override
  @NonNull
  public String toString() {
    return mLabel;
  }

  /**
   * Keeps the current icon, action, text color and sub label; only these three fields are
   * overwritten.
   */
  public void updateMenuItem(String label,
                 boolean selected, boolean disable) {
    this.mLabel = label;
    this.mSelected = selected;
    this.mDisable = disable;
  }

  /**
   * Replaces the icon as well, so passing null clears a previously set drawable.
   */
  public void updateMenuItem(String label, Drawable icon,
                 boolean selected, boolean disable) {
    this.mLabel = label;
    this.mIcon = icon;
    this.mSelected = selected;
    this.mDisable = disable;
  }

  /**
   * Passes action 0 and selected false through the chain, which also sets disable to false.
   */
  public MenuItem(String label, Drawable drawable) {
    this(0, label, drawable, false);
  }

  /**
   * Goes through the drawable constructor with a null icon, so mIcon stays null and mIconRes stays
   * ICON_NONE.
   */
  public MenuItem(int action, String label) {
    this(action, label, null, false);
  }

  /**
   * Sets only action, label and text color; the icon fields and flags keep their defaults.
   */
  public MenuItem(int action, String label, int textColor) {
    this.mAction = action;
    this.mLabel = label;
    this.mTextColor = textColor;
  }

  /**
   * Uses text color 0 and delegates to the four-argument text color constructor below.
   */
  public MenuItem(int action, String label, boolean selected) {
    this(action, label, 0, selected);
  }

  /**
   * Like the three-argument text color constructor, but also stores the selected flag.
   */
  public MenuItem(int action, String label, int textColor, boolean selected) {
    this.mAction = action;
    this.mLabel = label;
    this.mTextColor = textColor;

    this.mSelected = selected;
  }

  /**
   * Construct with label, text color and icon
   *
   * @param action: the action of detect which kind of option user tapped
   * @param label: the label of this option
   * @param textColor: the text color of this option
   * @param resId: The icon drawable res id, or {@link MenuItem#ICON_NONE}
   */
  public MenuItem(int action, String label, int textColor, @DrawableRes int resId) {
    // mShowIcon is not set here, so isShowIcon reports false for items built this way even when
    // resId names a real drawable.
    this.mAction = action;
    this.mLabel = label;
    this.mTextColor = textColor;
    this.mIconRes = resId;
  }

  /**
   * Construct menu item with icon
   * @param showIcon Show icon res or not
   * @param iconRes Icon res
   */
  public MenuItem(int action, String label, boolean showIcon, @DrawableRes int iconRes) {
    // Stores the show flag exactly as passed; text color stays 0 and no sub label is set.
    this.mAction = action;
    this.mLabel = label;
    this.mShowIcon = showIcon;
    this.mIconRes = iconRes;
  }

  /**
   * Construct menu item with icon
   *
   * @param action: the action of detect which kind of option user tapped
   * @param label: the label
   * @param subLabel: sub label
   * @param iconRes: the icon drawable res id
   */
  public MenuItem(int action, String label, String subLabel, @DrawableRes int iconRes) {
    this.mAction = action;
    this.mLabel = label;
    this.mSubLabel = subLabel;
    // Forcing the flag here means isShowIcon is true for every item built with a sub label and an
    // icon resource id, regardless of that id's value.
    this.mShowIcon = true;
    this.mIconRes = iconRes;
  }

  /**
   * No icon is set: mIconRes stays ICON_NONE and mShowIcon stays false.
   */
  public MenuItem(int action, String label, String subLabel) {
    this.mAction = action;
    this.mLabel = label;
    this.mSubLabel = subLabel;
  }

  public MenuItem(int action, String label, boolean showIcon, @DrawableRes int iconRes, Object extraData) {
    // Same as the showIcon-and-iconRes constructor, plus an extra-data payload.
    this.mAction = action;
    this.mLabel = label;
    this.mShowIcon = showIcon;
    this.mIconRes = iconRes;
    this.mExtraData = extraData;
  }

  public MenuItem(int action, String label, boolean showIcon, Drawable icon, Object extraData) {
    // A null icon argument resolves to this overload rather than the resource id one, because an
    // int parameter cannot accept null.
    this.mAction = action;
    this.mLabel = label;
    this.mShowIcon = showIcon;
    this.mIcon = icon;
    this.mExtraData = extraData;
  }

  public MenuItem(int action, String label, String subLabel, String iconPath, Object extraData, boolean isMultiLabelStyle) {
    // The only constructor that fills mIconPath; mIcon and mIconRes stay at their defaults.
    this.mAction = action;
    this.mLabel = label;
    this.mSubLabel = subLabel;
    this.mIconPath = iconPath;
    this.mExtraData = extraData;
    this.mIsMultiLabelStyle = isMultiLabelStyle;
  }

  public MenuItem(int action, String label, String subLabel, Drawable icon, Object extraData, boolean isMultiLabelStyle) {
    // Same as the path-based constructor, but carries the icon as a Drawable.
    this.mAction = action;
    this.mLabel = label;
    this.mSubLabel = subLabel;
    this.mIcon = icon;
    this.mExtraData = extraData;
    this.mIsMultiLabelStyle = isMultiLabelStyle;
  }

  public MenuItem(int action, String label, Drawable drawable, boolean isSelected, boolean isDisable) {
    // Final target of the delegating constructors; it sets selected and disabled directly and
    // leaves the text color at 0.
    this.mAction = action;
    this.mLabel = label;
    this.mIcon = drawable;
    this.mSelected = isSelected;
    this.mDisable = isDisable;
  }
}
