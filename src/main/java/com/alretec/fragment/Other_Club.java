/*
 * Builds a club-picker screen from two comma-separated club lists kept in preferences: a top list
 * with checkable rows and a bottom list with plain rows. Tapping a row in either list splits its
 * backtick-delimited entry into name, id and image and stores them as the selected club. It then
 * calls parse_menu_item, displayView(0, null) and loadAdvertisement on the hosting DrawerDemoClass
 * activity. CheckBoxAdapter records each row's check state by position and mirrors checked
 * positions into the fragment's checkedpositions list. Both adapters colour rows alternately and
 * load club images with Picasso.
 */
package com.alretec.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretec.DrawerDemoClass;
import com.alretec.R;
import com.alretec.model.ApiServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class Other_Club extends Fragment{
	View view;
	int top_selected_club_position;
	ListView top_listview;
	ListView bootom_listview;
	ArrayList<String> topmyList;
	ArrayList<String> myList;
	MyArrayAdapter adpt;
	CheckBoxAdapter mCheckBoxAdapter;
	int flag=0;
	/**
	 * addRadioButtons adds its buttons to this group, so it must be assigned before that method
	 * runs.
	 */
	RadioGroup gp;
	
	Context context;
	/**
	 * Positions in the top list whose checkbox is on; onCheckedChanged keeps it free of
	 * duplicates.
	 */
	private ArrayList<Integer> checkedpositions;
	
	Button save_club;
	int selected_club_position;
	
	/**
	 * SuppressLint silences lint's ValidFragment check for a fragment constructor that takes
	 * arguments; when the platform recreates a fragment it uses the no-argument constructor below,
	 * which leaves context null.
	 */
	@SuppressLint("ValidFragment")
	public Other_Club(Context applicationContext) {
		context=applicationContext;
	}
	
	public Other_Club() {
	}
	/**
	 * Cleared after the first match in addRadioButtons, so at most one radio button is ever
	 * checked per fragment instance.
	 */
	Boolean onefirstPOsSet=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.other_club, container, false);
		// each club entry is stored as "[name`id`image]", entries separated by ","
		myList = new ArrayList<String>(Arrays.asList(ApiServices.getPreferences(getActivity(), "allclublist").split(",")));
		// Same entry format as allclublist; these entries back the top list, and its click handler
		// indexes into this same list.
		topmyList = new ArrayList<String>(Arrays.asList(ApiServices.getPreferences(getActivity(), "topSelectedClub").split(",")));
		
		checkedpositions=new ArrayList<Integer>();
		top_listview=(ListView) view.findViewById(R.id.top_listview);
		bootom_listview=(ListView) view.findViewById(R.id.bootom_listview);
		
		
		mCheckBoxAdapter = new CheckBoxAdapter(topmyList);        
		top_listview.setAdapter(mCheckBoxAdapter);
		
		adpt = new MyArrayAdapter();
		bootom_listview.setAdapter(adpt);
		top_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// An entry such as "[Rovers`12`img]" splits into "[Rovers", "12" and "img]";
				// stripping the brackets stores name "Rovers", id "12" and image "img".
				String[] str=topmyList.get(position).split("`");
				ApiServices.SetPreferences(getActivity(), "selected_club_name", str[0].replace("[", ""));
				ApiServices.SetPreferences(getActivity(), "selected_club_id", str[1]);				
				ApiServices.SetPreferences(getActivity(), "selected_club_image", str[2].replace("]", ""));
				
				
				((DrawerDemoClass) getActivity()).parse_menu_item();
				((DrawerDemoClass) getActivity()).displayView(0, null);
				
				DrawerDemoClass.loadAdvertisement();
			}
		});
		
		bootom_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Parsed the same way as the top list but taken from myList, which is also what
				// MyArrayAdapter displays, so the tapped position matches the shown row.
				String[] str=myList.get(position).split("`");
				ApiServices.SetPreferences(getActivity(), "selected_club_name", str[0].replace("[", ""));
				ApiServices.SetPreferences(getActivity(), "selected_club_id", str[1]);				
				ApiServices.SetPreferences(getActivity(), "selected_club_image", str[2].replace("]", ""));
				
				((DrawerDemoClass) getActivity()).parse_menu_item();
				((DrawerDemoClass) getActivity()).displayView(0, null);
				DrawerDemoClass.loadAdvertisement();
				
			}
		});
		
		return view;
	}
	
	/**
	 * Adds one RadioButton per myList entry, with its id set to its index. The first entry whose
	 * id matches the "topselected_club_id" preference is checked, and its index is kept in
	 * selected_club_position with flag set to 1.
	 */
	public void addRadioButtons() {

		Log.e("radio button text=",""+myList);
		for (int i = 0; i < myList.size(); i++) {
			
			RadioButton rdbtn = new RadioButton(getActivity());
			String[] str=myList.get(i).split("`");
			
			// Replacing "[" with a space leaves a leading space in the label.
			rdbtn.setText(str[0].replace("[", " "));
			if(str[1].equals(ApiServices.getPreferences(getActivity(), "topselected_club_id")) && onefirstPOsSet){
				onefirstPOsSet=false;
				flag=1;
				selected_club_position=i;
				rdbtn.setChecked(true);
			}
			
			rdbtn.setId(i);
			gp.addView(rdbtn);
		}

		// move the checked button to the top of the group
		for (int j = 0; j < gp.getChildCount(); j++) {
			RadioButton childrdbtn = (RadioButton) gp.getChildAt(j);
			// Only the single checked button moves. Once it is reinserted at index 0, the child
			// now at j is the unchecked one that was before it, so the loop sees nothing else to
			// move. Ids still equal myList indexes after the move.
			if (childrdbtn.isChecked()) {
				gp.removeView(childrdbtn);
				gp.addView(childrdbtn, 0);
			}
		}
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolderItem {		
		ImageView imageView;
		TextView name;
		RelativeLayout listarray_row;
	}
	
	/**
	 * Reads myList directly on every call, so the list shows whatever myList holds when it is
	 * redrawn. Item ids are the positions.
	 */
	class MyArrayAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return myList.size();
		}

		@Override
		public Object getItem(int position) {
			return myList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderItem viewHolder;
			if (convertView == null) {
			
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.country_list_adapter,parent, false);
				
				viewHolder = new ViewHolderItem();
				viewHolder.listarray_row = (RelativeLayout) convertView.findViewById(R.id.listarray_row_id);				
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_id);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name_id);	
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolderItem) convertView.getTag();
				
			}
			
			// Even positions get a gray background with yellow text and odd positions a yellow
			// background with black text; for example, position 3 gives 3 % 2 = 1, so that row is
			// yellow. CheckBoxAdapter applies the same rule.
			if(position%2 == 0) 
			{
				viewHolder.name.setTextColor(Color.parseColor("#f3d02a"));
				viewHolder.listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_gray));
			}
			else { 
				viewHolder.name.setTextColor(Color.parseColor("#000000"));
				viewHolder.listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_yellow));
			}
			
			String[] bottomstr=myList.get(position).split("`");
			viewHolder.name.setText(bottomstr[0].replace("[", " "));
			// split never yields null elements, so only the empty check matters. With no image
			// field, the picture that a recycled row may still show is cleared.
			if(bottomstr[2] !=null && bottomstr[2].length() !=0)
			{
				Picasso.with(getActivity()).load(bottomstr[2]).into(viewHolder.imageView);
			}
			else
			{
				Picasso.with(getActivity()).cancelRequest(viewHolder.imageView);
				viewHolder.imageView.setImageDrawable(null);
			}
						
			return convertView;
		}
		
	}

	
	
	/**
	 * Check state lives in mCheckStates, keyed by position, not in the views, because rows are
	 * recycled and a view can show a different entry each time. getItem returns the position
	 * itself, and getItemId is always 0.
	 */
	class CheckBoxAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener
	{
		RelativeLayout listarray_row;		
		ImageView image;
		TextView name;
		CheckBox cb;
		LayoutInflater mInflater;
		ArrayList<String> nameList;
		private SparseBooleanArray mCheckStates;
		
	    CheckBoxAdapter(ArrayList<String> names)
	    {
	    	super(getActivity(), 0, names);
	        mCheckStates = new SparseBooleanArray(names.size());
	        mInflater = (LayoutInflater) 
	        		getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        nameList = names;
	    }
	    
	    @Override
		public int getCount() {
	    	return nameList.size();
		}
	    
	    @Override
		public Object getItem(int position) {
	    	return position;
		}
	    
	    @Override
		public long getItemId(int position) {
	    	return 0;
		}
	    
	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
	        if (convertView == null)
	            vi = mInflater.inflate(R.layout.top_selected_club_adapter, null);
	        
	        // These fields are reassigned on every getView call, so they only ever point at the
	        // most recently bound row's views.
	        listarray_row=(RelativeLayout) vi.findViewById(R.id.listarray_row_id);
	        name = (TextView) vi.findViewById(R.id.name_id);
	        image = (ImageView) vi.findViewById(R.id.img_id);
	        cb = (CheckBox) vi.findViewById(R.id.check_id);
	        
	        String[] topstr=nameList.get(position).split("`");	        
	        name.setText(topstr[0].replace("[", " "));
	        if(topstr[2] !=null && topstr[2].length() !=0)
			{
				Picasso.with(getActivity()).load(topstr[2]).into(image);
			}
	        else
			{
				Picasso.with(getActivity()).cancelRequest(image);
				image.setImageDrawable(null);
			}
	        
	        if(position%2 == 0) 
			{
				name.setTextColor(Color.parseColor("#f3d02a"));
				listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_gray));
			}
			else { 
				name.setTextColor(Color.parseColor("#000000"));
				listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_yellow));
			}
	        
	        
	        // The tag is set before setChecked for a reason. A recycled checkbox still has this
	        // adapter as its listener, so setChecked may fire onCheckedChanged, and the handler
	        // must then read the new position. It writes back the state already stored for that
	        // position, so both records stay consistent.
	        cb.setTag(position);
	        cb.setChecked(mCheckStates.get(position, false));
	        cb.setOnCheckedChangeListener(this);
	        return vi;
	    }
	    
	   
	    /**
	     * isChecked, setChecked and toggle touch only mCheckStates, not checkedpositions. They do
	     * not notify the list, so a visible checkbox changes only when its row is bound again.
	     */
	    public boolean isChecked(int position) {
	        return mCheckStates.get(position, false);
	    }
	    public void setChecked(int position, boolean isChecked) {
	        mCheckStates.put(position, isChecked);
	    }
	    public void toggle(int position) {
	        setChecked(position, !isChecked(position));
	    }

		/**
		 * The contains check stops a position from being added twice. getTag returns an Object, so
		 * remove(Object) takes out the Integer value and not the element at that index; for
		 * example, tag 2 removes the entry 2 wherever it sits.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
	            if (!checkedpositions.contains((Integer)buttonView.getTag()))
	            	checkedpositions.add((Integer)buttonView.getTag());
	        } else
	        {
	        	checkedpositions.remove(buttonView.getTag());
	        }

	        mCheckStates.put((Integer) buttonView.getTag(), isChecked);
		}
	}
	
}
