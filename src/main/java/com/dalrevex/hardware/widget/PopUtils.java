/*
 * Builds a full-width popup holding a white ListView fed by a ProductCollectAdapter. Callers show
 * it through getPopupWindow, reach the rows through getAdapter, and use setData to pass a new list
 * to the same adapter.
 */
package com.dalrevex.hardware.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ProductCollectAdapter;
import com.dalrevex.hardware.bean.ProductCollectCategoryBean;

import java.util.List;

/**
 * The category drop-down: a PopupWindow holding a list of the categories (rows pop_utils_item).
 */
public class PopUtils {

	private PopupWindow popupWindow;
	private ProductCollectAdapter adapter;

	public PopUtils(List<ProductCollectCategoryBean> data, Context context) {
		adapter = new ProductCollectAdapter(context, data, R.layout.pop_utils_item);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xffffffff);
		listView.setAdapter(adapter);
		// Focusable, so the popup takes key events and back can close it. Its width matches the
		// parent and its height wraps the rows.
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside dismiss the popup; colour 0 keeps
		// it transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setData(List<ProductCollectCategoryBean> data) {
		adapter.setmDatas(data);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public ProductCollectAdapter getAdapter() {
		return adapter;
	}
}
