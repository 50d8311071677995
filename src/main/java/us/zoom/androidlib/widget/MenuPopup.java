/*
 * Shows an adapter-backed menu in a ZMPopupWindow, anchored to a given view. Each constructor
 * binds the adapter to a ZMMenuListView found in the content view and routes item taps through
 * selectItem, which calls the item-click listener and then dismisses. When dimEnabled is set, show
 * and showAtLocation lower the activity window's alpha to dimAmount. The popup's dismiss callback
 * sets the alpha back to 1.0 and then calls the OnDismissListener.
 */
package us.zoom.androidlib.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import us.zoom.androidlib.R;

public class MenuPopup {

	private Activity activity;
	private Context context;
	private View anchorView;
	private View contentView;
	private ZMMenuListView listView;
	private ZMMenuAdapter<?> adapter;
	private ZMPopupWindow popupWindow;
	private OnDismissListener dismissListener;
	/**
	 * Alpha applied to the activity window while the menu is open; used only when dimEnabled is
	 * true, which defaults to false.
	 */
	private float dimAmount = 0.38f;
	private boolean dimEnabled = false;

	/**
	 * 菜单项目的点击事件 
	 */
	public interface OnMenuItemClickListener {
		public void onMenuItemClick(MenuItemInfo menuItem);
	}
	
	/**
	 * 菜单项目的点击事件 
	 */
	protected OnMenuItemClickListener menuItemClickListener;

	/**
	 * 菜单关闭的时的回调
	 */
	public interface OnDismissListener {
		public void onDismiss(MenuPopup menuPopup);
	}
	
	/**
	 * 
	 * @param adapter 适配器
	 * @param anchorView 菜单将会基于此视图弹出
	 * @param width 菜单宽度
	 */
	public MenuPopup(Context context, ZMMenuAdapter<?> adapter, View anchorView, int width) {
		// Passes a null activity, so setWindowAlpha returns at once and menus built this way never
		// dim or restore the window.
		this(null, context, adapter, anchorView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public MenuPopup(Context context, ZMMenuAdapter<?> adapter, View anchorView) {
		this(context, adapter, anchorView, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public MenuPopup(Activity activity, Context context, ZMMenuAdapter<?> adapter, View anchorView, int width, int height) {
		this(activity, context, R.layout.zm_popup_menu, adapter, anchorView, width, height);
	}

	public MenuPopup(Activity activity, Context context, int menuLayoutId, ZMMenuAdapter<?> adapter, View anchorView, int width, int height) {
		this.activity = activity;
		this.context = context;
		this.anchorView = anchorView;
		this.adapter = adapter;
		
		// Inflated with no parent; the layout must hold a ZMMenuListView with id menuListView, or
		// listView is null and the next calls on it throw.
		contentView = LayoutInflater.from(context).inflate(menuLayoutId, null);
		listView = (ZMMenuListView) contentView.findViewById(R.id.menuListView);

		if(adapter != null)
		{
			listView.setAdapter(adapter);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the constructor's adapter argument; a tapped entry that is not a
				// MenuItemInfo is ignored and the menu stays open.
				Object obj = adapter.getItem(position);
				if (obj instanceof MenuItemInfo) {
					MenuItemInfo item = (MenuItemInfo)obj;
					selectItem(item);
				}
				
			}
		});

		popupWindow = new ZMPopupWindow(contentView, width, height, false);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether or not dimming was applied, and resets the
				// alpha before the caller's listener sees the dismissal.
				setWindowAlpha(MenuPopup.this.activity, 1.0f);
				if (dismissListener != null) {
					dismissListener.onDismiss(MenuPopup.this);
				}
			}
		});
	}

	public MenuPopup(Activity activity, Context context, View contentView, ZMMenuAdapter<?> adapter, View anchorView, int width, int height, boolean menuItemClickEnabled) {
		this.activity = activity;
		this.context = context;
		this.anchorView = anchorView;
		this.adapter = adapter;

		this.contentView = contentView;
		listView = (ZMMenuListView) contentView.findViewById(R.id.menuListView);

		if(adapter != null)
		{
			listView.setAdapter(adapter);
		}

		// When false, no item listener is attached, so list taps never reach selectItem; the
		// supplied contentView must still contain menuListView.
		if(menuItemClickEnabled) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Object obj = adapter.getItem(position);
					if (obj instanceof MenuItemInfo) {
						MenuItemInfo item = (MenuItemInfo) obj;
						selectItem(item);
					}
				}
			});
		}

		popupWindow = new ZMPopupWindow(contentView, width, height, false);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(MenuPopup.this.activity, 1.0f);
				if (dismissListener != null) {
					dismissListener.onDismiss(MenuPopup.this);
				}
			}
		});
	}
	
	/**
	 * 设置菜单关闭的监听器
	 */
	public void setOnDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}
	
	/**
	 * 设置菜单项目点击监听器
	 */
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}
	
	/**
	 * 是否正在显示
	 */
	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}
	
	/**
	 * 显示菜单
	 */
	public void show() {
		// The popup is shown first and the window is dimmed after it, so the dim affects the
		// activity behind the popup.
		popupWindow.showAsDropDown(anchorView);
		if (dimEnabled) {
			setWindowAlpha(activity, dimAmount);
		}
	}
	
	/**
	 * 测量菜单项的最大宽度
	 */
	private static int measureMaxItemWidth(Context ctx, Adapter adapter) {
		// Reuses one item view as the convert view for every position and measures it with spec 0
		// (unspecified), so each item reports its natural width. An empty adapter yields 0.
		FrameLayout parent = new FrameLayout(ctx);
		View itemView = null;
		int maxWidth = 0;
		int cnt = adapter.getCount();
		for (int i = 0; i < cnt; i++) {
			itemView = adapter.getView(i, itemView, parent);
			itemView.measure(0, 0);
			int itemWidth = itemView.getMeasuredWidth();
			maxWidth = itemWidth > maxWidth ? itemWidth : maxWidth;
		}
		return maxWidth;
	}

	public void setBackgroundColor(@ColorInt int color) {
		if(listView != null){
			listView.setBackgroundColor(color);
		}
	}

	public void setBackgroundResource(@DrawableRes int resId) {
		if(listView != null){
			listView.setBackgroundResource(resId);
		}
	}

	/**
	 * Changes the activity window's attributes in place; a null activity makes this a no-op.
	 */
	private void setWindowAlpha(Activity activity, float alpha) {
		if (activity == null) return;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public void setDimAmount(float dimAmount) {
		this.dimAmount = dimAmount;
	}

	public void setDimEnabled(boolean dimEnabled) {
		this.dimEnabled = dimEnabled;
	}

	/**
	 * 关闭菜单
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	/**
	 * The listener runs before dismiss, so onMenuItemClick always comes before the
	 * OnDismissListener callback.
	 */
	protected void selectItem(MenuItemInfo menuItem) {
		if(menuItemClickListener != null) {
			menuItemClickListener.onMenuItemClick(menuItem);
		}
		dismiss();
	}

	/**
	 * Positions by gravity and x/y offsets in the window that holds anchorView, rather than below
	 * the anchor as show does.
	 */
	public void showAtLocation(int gravity, int x, int y) {
		popupWindow.showAtLocation(anchorView,gravity,x,y);
		if (dimEnabled) {
			setWindowAlpha(activity, dimAmount);
		}
	}
}
