/*
 * Binds list rows from article maps. SimpleAdapter fills the text fields first, then getView reads
 * the same map from the kept item list. From that map it shows or hides the row image, shortens
 * the brief text, and fills a source name and icon looked up by the link's host through
 * AppManager. Both images load through Universal Image Loader's singleton, which needs to be
 * initialised before any row is shown.
 */
package com.allanix.databee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ArticleAdapter extends SimpleAdapter {

	private Context context = null;
	/**
	 * Holds the same list given to super, so a position here picks the map SimpleAdapter bound to
	 * that row.
	 */
	private List items;
	
	public ArticleAdapter(Context context, List items,
			int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.items = items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		
		// The superclass binds or recycles the row first, so the brief halving below cuts freshly
		// bound text rather than text already cut on a recycled view.
		View view = super.getView(position, convertView, parent);
		Map map = (Map)items.get(position);
	
		ImageView image = (ImageView)view.findViewById(R.id.itemimg);
		if(map != null){
			// Only values starting with "http" are used; an absent or empty image hides the view, as
			// a recycled row may have shown one.
			if(map.get("image") != null && !map.get("image").toString().isEmpty() && map.get("image").toString().startsWith("http")){
				
				String imgURL = map.get("image").toString();
				ImageLoader.getInstance().displayImage(imgURL, image);			

				/* Halve the brief text when an image is shown */
				TextView tvBrief = (TextView)view.findViewById(R.id.textView_brief);
				
				if (tvBrief != null){
					CharSequence text = tvBrief.getText();
					// Integer division keeps the first half, rounded down: a 9-character brief
					// shows 4 characters.
					tvBrief.setText(text.subSequence(0, text.length()/2));
				}
				
				image.setVisibility(View.VISIBLE);	
			} else {
				image.setVisibility(View.GONE);
			}
			
			if(map.get("link") != null && !map.get("link").toString().isEmpty() && map.get("link").toString().startsWith("http")){
				
				String linkURL = map.get("link").toString();
				
				String[] slices = linkURL.split("/");
				
				// A link with too few slashes or a failing lookup is only printed, and the source
				// views keep whatever the row already showed.
				try{
					String host = slices[2];
					
					String srcName = AppManager.getName(host);
					String iconURL = AppManager.getLogo(host);
					
					((TextView)view.findViewById(R.id.src_text)).setText(srcName);
					
					ImageView srcIcon = (ImageView)view.findViewById(R.id.src_icon); 
					ImageLoader.getInstance().displayImage(iconURL, srcIcon);
				
				}catch(Exception e){e.printStackTrace();}

			}
			
		}else{	
			// A null map also hides the image.
			image.setVisibility(View.GONE);
		} 
		 
		return view;
	}
}
