/*
 * Callback that receives a row view, its item and an action name, and returns a boolean.
 */
package com.allanix.databee.adapter;

import android.view.View;

public interface ItemActionListener {
	public boolean onItemAction(View itemView, Object item, String action); 
}
