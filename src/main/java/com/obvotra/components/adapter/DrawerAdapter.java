package com.obvotra.components.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvotra.components.ColorIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends ArrayAdapter implements ExpandableListAdapter {

    Context context;
    List groups;
    int layoutRes, groupIds[];
    String groupKeys[];

    public DrawerAdapter(Context context, int layoutRes, List groups,
			 int[] groupIds, String[] groupKeys) {
        super(context.getApplicationContext(), layoutRes, groups);

        this.context = context.getApplicationContext();
        this.groups = groups;
        this.layoutRes = layoutRes;
		this.groupIds = groupIds;
		this.groupKeys = groupKeys;
    }

    private int findGroupIndex(int groupPosition) {
	for (int i = 0; i < groupIds.length; i++) {
	    if (groupIds[i]==groupPosition) {
		return i;
	    }
	}
	return -1;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList children = ((DrawerItem)groups.get(groupPosition)).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (((DrawerItem)groups.get(groupPosition)).getChildren() == null) ? null :
                ((DrawerItem)groups.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    @SuppressLint("NewApi")
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		AppUtils.logDebug("GroupPosition", groupPosition + "");
		
		GroupViewHolder groupViewHolder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			groupViewHolder = new GroupViewHolder();

			convertView = inflater.inflate(layoutRes, parent, false);

			groupViewHolder.name = (TextView) convertView.findViewById(ComponentViewIds.drawer_itemName);
			groupViewHolder.icon = (ImageView) convertView.findViewById(ComponentViewIds.drawer_icon);
			groupViewHolder.spinner = (Spinner) convertView.findViewById(ComponentViewIds.drawerSpinner);
			groupViewHolder.headerTitle = (TextView) convertView.findViewById(ComponentViewIds.drawerTitle);
			groupViewHolder.divider = convertView.findViewById(ComponentViewIds.drawerTitle_divider);
			groupViewHolder.expandIcon = (ImageView) convertView.findViewById(ComponentViewIds.drawer_icon_expand);
			groupViewHolder.countView = (TextView) convertView.findViewById(ComponentViewIds.drawer_icon_news);

            groupViewHolder.headerLayout = (LinearLayout) convertView.findViewById(ComponentViewIds.headerLayout);
            groupViewHolder.itemLayout = (LinearLayout) convertView.findViewById(ComponentViewIds.itemLayout);
            groupViewHolder.spinnerLayout = (LinearLayout) convertView.findViewById(ComponentViewIds.spinnerLayout);

			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		View groupDivider = convertView.findViewById(ComponentViewIds.group_divider);

		if (groupPosition != (getGroupCount() -1) && ((DrawerItem)groups.get(groupPosition + 1)).getHeader() == null) {
			groupDivider.setVisibility(View.VISIBLE);
		} else {
			groupDivider.setVisibility(View.GONE);
		}
		
		DrawerItem groupItem = (DrawerItem) getGroup(groupPosition);

		if (groupItem.isSpinner()) {

            groupViewHolder.headerLayout.setVisibility(View.INVISIBLE);
            groupViewHolder.itemLayout.setVisibility(View.INVISIBLE);
            groupViewHolder.spinnerLayout.setVisibility(View.VISIBLE);

            List<AccountInfo> accounts = new ArrayList<>();

            AccountAdapter accountAdapter = new AccountAdapter(context, LayoutResources.custom_spinner_item, accounts);

			groupViewHolder.spinner.setAdapter(accountAdapter);
            groupViewHolder.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		}
		else if (groupItem.getHeader() != null) {

            groupViewHolder.headerLayout.setVisibility(View.VISIBLE);

            groupViewHolder.itemLayout.setVisibility(View.INVISIBLE);

            groupViewHolder.spinnerLayout.setVisibility(View.INVISIBLE);

			groupViewHolder.headerTitle.setText(groupItem.getHeader());

			if (groupItem.getBackgroundRes()!= 0) {
				groupViewHolder.divider.setBackgroundResource(groupItem.getBackgroundRes());
			} else {
				groupViewHolder.divider.setBackgroundResource(ColorIds.drawer_title_divider);
			}
			
		} else {

            groupViewHolder.headerLayout.setVisibility(View.INVISIBLE);

            groupViewHolder.spinnerLayout.setVisibility(View.INVISIBLE);

            groupViewHolder.itemLayout.setVisibility(View.VISIBLE);

			groupViewHolder.name.setText(groupItem.getTitle());

			// an icon resource of -10000 marks an item without icon
			if ( groupItem.getIconRes() != -10000) {
				groupViewHolder.icon.setVisibility(View.VISIBLE);
				groupViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, groupItem.getIconRes()));
				groupViewHolder.name.setPadding(0, 0, 0, 0);
			} else {
				groupViewHolder.icon.setVisibility(View.GONE);
				groupViewHolder.name.setPadding(AppUtils.dpToPx(context, 12), 0, 0, 0);
			}

			if (groupItem.getChildren() == null) {

				groupViewHolder.expandIcon.setVisibility(View.INVISIBLE);
				int i = findGroupIndex(groupPosition);
				AppUtils.logDebug("ExpandListAdapter", groupPosition + " " + i);
				if (i!=-1) {
					SharedPreferences sharedPrefs =
					    PreferenceManager.getDefaultSharedPreferences (context.getApplicationContext());
					AppUtils.logDebug("ExpandListAdapter", groupKeys[i]);
					int count = sharedPrefs.
					    getInt(groupKeys[i] + "_count",
						   0);

					AppUtils.logDebug("ExpandListItem", "count = " + count + ", groupPosition:" + groupPosition);
					
					if (count>0) {
						SpannableString ss = new SpannableString(Integer.toString(count));
						groupViewHolder.countView.setVisibility(View.VISIBLE);

						groupViewHolder.countView.setBackgroundResource(ColorIds.transparent);
						groupViewHolder.countView.setTextColor(context.getResources().getColor(ColorIds.list_count_number_color));
						groupViewHolder.countView.setText(ss);

						// highlight the counter when there are new premium or free items
						if (groupKeys[i].equals("nonfree")) {
						    int counterPremium = sharedPrefs.getInt("premium_count", 0);
						    if (counterPremium > 0) {
								ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								groupViewHolder.countView.setTextSize(16);
								
								groupViewHolder.countView.setTextColor(context.getResources().getColor(ColorIds.selected_count_number_color));
						    } else {
								groupViewHolder.countView.setTextSize(14);
								ss.removeSpan(Typeface.BOLD);
						    }
						} else if (groupKeys[i].equals("free")) {
						    int counterNews = sharedPrefs.getInt("news_count", 0);
						    if (counterNews > 0) {
								ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								groupViewHolder.countView.setTextSize(16);
								groupViewHolder.countView.setTextColor(context.getResources().getColor(ColorIds.selected_count_number_color));
						    } else {
								groupViewHolder.countView.setTextSize(14);
								ss.removeSpan(Typeface.BOLD);
						    }
						} else {
						    groupViewHolder.countView.setTextSize(14);
						}
					} else {
					    groupViewHolder.countView.setVisibility(View.INVISIBLE);
					}
				} else {
				    groupViewHolder.countView.setVisibility(View.INVISIBLE);
				}
				
			} else {

				groupViewHolder.expandIcon.setVisibility(View.VISIBLE);

				groupViewHolder.countView.setVisibility(View.INVISIBLE);

				if (!isExpanded) {
					groupViewHolder.expandIcon.setBackgroundResource(DrawableIds.ic_action_expand);
				} else {
					groupViewHolder.expandIcon.setBackgroundResource(DrawableIds.ic_action_collapse);
				}

			}
		}

		ExpandableListView parentListView = (ExpandableListView) parent;

		if (parentListView.isItemChecked(groupPosition)) {
			if (AppConfig.sdkVersion < 16) {
				convertView.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ColorIds.drawer_selected)));
			} else {
				convertView.setBackground(new ColorDrawable(context.getResources().getColor(ColorIds.drawer_selected)));
			}  
			groupViewHolder.countView.setTextColor(context.getResources().getColor(ColorIds.selected_count_number_color));
			
		} else {
			if (AppConfig.sdkVersion < 16) {
				convertView.setBackgroundDrawable(null);
			} else {
				convertView.setBackground(null); 
			}

			groupViewHolder.countView.setTextColor(context.getResources().getColor(ColorIds.list_count_number_color));
		}

		return convertView;
	}

	@Override
	@SuppressLint("NewApi")
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		ChildItem childItem = (ChildItem) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(LayoutResources.expandlist_child_item, null);
		}

		View expandlistItem = convertView.findViewById(ComponentViewIds.expandlist_child_item);

		expandlistItem.setBackgroundColor(context.getResources().getColor(ColorIds.drawer_child_color));

		View divider = convertView.findViewById(ComponentViewIds.child_divider);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.dpToPx(context, 1));

		if (childPosition == getChildrenCount(groupPosition) - 1) {
			params.setMargins(
					AppUtils.dpToPx(context, 0),
					AppUtils.dpToPx(context, 0),
					AppUtils.dpToPx(context, 0),
					AppUtils.dpToPx(context, 0));
		} else {
			params.setMargins(
					AppUtils.dpToPx(context, 20),
					AppUtils.dpToPx(context, 1),
					AppUtils.dpToPx(context, 16),
					AppUtils.dpToPx(context, 0));
		}

		divider.setLayoutParams(params);

		TextView textView = (TextView) convertView.findViewById(ComponentViewIds.tvChild);
		textView.setText(childItem.getTitle().toString());
		textView.setTag(childItem.getTag());
		
		ImageView imageView = (ImageView) convertView.findViewById(ComponentViewIds.drawer_child_icon);
		if (childItem.getIconRes() > 0) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setBackgroundResource(childItem.getIconRes());
		} else {
			imageView.setVisibility(View.GONE);
		}

		TextView countView = (TextView) convertView.findViewById(ComponentViewIds.child_icon_number);

		SharedPreferences sharedPrefs =
		    PreferenceManager.getDefaultSharedPreferences (context.getApplicationContext());
		int count = sharedPrefs.
		    getInt(childItem.getKey()+"_count",0);
	    
		if (count>0) {
		    countView.setVisibility(View.VISIBLE);
		    countView.setText(Integer.toString(count));
		} else {
		    countView.setVisibility(View.INVISIBLE);
		}

		ExpandableListView parentListView = (ExpandableListView) parent;

		// child rows are checked at their position offset by 100
		if (parentListView.isItemChecked(childPosition + 100)) {
			if (AppConfig.sdkVersion < 16) {
			    convertView.setBackgroundColor(context.getResources().getColor(ColorIds.drawer_selected));
			} else {
			    convertView.setBackground(new ColorDrawable(context.getResources().getColor(ColorIds.drawer_selected)));
			}

			countView.setTextColor(context.getResources().getColor(ColorIds.selected_count_number_color));
		} else {
			if (AppConfig.sdkVersion < 16) {
			    convertView.setBackgroundColor(context.getResources().getColor(ColorIds.drawer_child_color));
			} else {
			    convertView.setBackground(new ColorDrawable(context.getResources().getColor(ColorIds.drawer_child_color)));
			}
			countView.setTextColor(context.getResources().getColor(ColorIds.list_count_number_color));
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 10000 * groupId + childId;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 10000 * groupId;
	}

    public void refreshFavorites(ExpandableListView drawerListView) {
	for (int i = 0; i < groupKeys.length; i++) {
	    if (groupKeys[i].equals("favs")) {
		getGroupView(groupIds[i] ,false, null, drawerListView);
	    }
	}
    }

}
