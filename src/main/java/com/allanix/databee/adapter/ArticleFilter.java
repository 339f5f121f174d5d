package com.allanix.databee.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps rows where any word of a value under owner.keys starts with the constraint, ignoring case.
 */
class ArticleFilter extends Filter
{
	final FilterableDataSource owner;

	ArticleFilter(FilterableDataSource dataSource)
	{
		super();
		owner = dataSource;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults results = new FilterResults();
		
		// The first call keeps the board's own list (not a copy) as the full rows, so every later
		// filter runs on the rows it holds now, not the previous result.
		if (owner.allItems == null)
		{
			owner.allItems = (ArrayList) owner.items;
		}

		// We implement here the filter logic
		if (constraint == null || constraint.length() == 0)
		{
			// No filter implemented we return all the list
			ArrayList backup = owner.allItems;
			results.values = backup;
			results.count = backup.size();
		}
		else
		{
			String filterString = constraint.toString().toLowerCase();
			ArrayList<Map> backup = owner.allItems;
			int count = backup.size();

			final ArrayList<Map> nlist = new ArrayList(count);

			for (int i = 0; i < count; i++)
			{

				Map item = backup.get(i);

				if (item != null)
				{

					keyLoop:
					for (int k = 0, t = owner.viewIds.length; k < t; k++)
					{
						// Values are split on single spaces, e.g. "bee" matches "Busy Bees"; keys
						// needs at least viewIds.length entries.
						String[] words = ((String)item.get(owner.keys[k])).split(" ");

						for (String word : words)
						{
							if (word.toLowerCase().startsWith(filterString))
							{
								nlist.add(item);
								// Adds the row once even when several keys match.
								break keyLoop;
							}
						}
					}
				}
			}
			results.values = nlist;
			results.count = nlist.size();

		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		owner.items = (List)results.values;
		if (results.count > 0)
		{
			owner.notifyDataSetChanged();
		}
		else
		{
			// An empty result invalidates the list instead of reporting a change.
			owner.notifyDataSetInvalidated();
		}
	}
}
