/*
 * Two-column picker with a province list on the left and a school list on the right, starting with
 * one fixed province whose schools are those passed to the constructor. The listeners and the
 * adapter share package fields. ProvinceClickListener refills schools in place, and because
 * schoolAdapter holds that same list, notifyDataSetChanged is enough to redraw it.
 * SchoolClickListener writes selectedSchoolName and calls onSelectListener.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.ProvinceInfo;
import com.garsavik.hui.models.SchoolInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopDropDownView extends LinearLayout {

	private ListView provinceListView;
	private ListView schoolListView;
	private TextAdapter<ProvinceInfo> provinceAdapter;
	TextAdapter<SchoolInfo> schoolAdapter;
	private ArrayList<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
	/**
	 * This is schoolAdapter's backing list, so it must be changed in place rather than replaced,
	 * or the adapter keeps showing the old list.
	 */
	LinkedList<SchoolInfo> schools = new LinkedList<SchoolInfo>();
	/**
	 * Maps a province position to its schools; only key 0 is filled here.
	 */
	SparseArray<LinkedList<SchoolInfo>> schoolsByProvince = new SparseArray<LinkedList<SchoolInfo>>();
	private int provincePosition = 0;
	private int schoolPosition = 0;
	/**
	 * Placeholder name, kept until an in-range school position is applied or a school is clicked.
	 */
	String selectedSchoolName = "正在定位...";

	private LinkedList<SchoolInfo> initialSchools;
	OnSelectListener onSelectListener;

	public TopDropDownView(Context context, LinkedList<SchoolInfo> schools) {
		super(context);
		initialSchools = schools;
		setupViews(context, initialSchools);
	}

	private void setupViews(Context context, LinkedList<SchoolInfo> provinceSchools) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_school_dropdown_view, this, true);
		provinceListView = (ListView) findViewById(R.id.listView);
		schoolListView = (ListView) findViewById(R.id.listView2);

		this.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.choosearea_bg_mid));

		ProvinceInfo pro = new ProvinceInfo();
		pro.setName("陕西省");
		provinces.add(pro);

		// The passed list itself is stored under key 0, the position of the single province.
		schoolsByProvince.put(0, provinceSchools);

		provinceAdapter = new TextAdapter<ProvinceInfo>(context, provinces,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		provinceAdapter.setTextSize(17F);
		// Marks position 0 as selected without a redraw; the list draws it once the adapter is
		// attached.
		provinceAdapter.updateSelection(provincePosition);
		provinceListView.setAdapter(provinceAdapter);
		provinceAdapter.setOnItemClickListener(new ProvinceClickListener(this));

		// With the single entry the size is 1, so position 0 passes and the school column starts
		// with the constructor's schools.
		if (provincePosition < schoolsByProvince.size()) {
			schools.addAll(schoolsByProvince.get(provincePosition));
		}

		schoolAdapter = new TextAdapter<SchoolInfo>(context, schools,
				R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		schoolAdapter.setTextSize(15F);
		schoolAdapter.updateSelection(schoolPosition);
		schoolListView.setAdapter(schoolAdapter);
		schoolAdapter.setOnItemClickListener(new SchoolClickListener(this));

		// An empty school list leaves the placeholder name in place.
		if (schoolPosition < schools.size()) {
			selectedSchoolName = schools.get(schoolPosition).toString();
		}
	}

	/**
	 * Scrolls both lists to the given positions and highlights those rows; a position past the end
	 * of a list leaves that list's highlight unchanged.
	 */
	public void setSelectedPositions(int provincePosition, int schoolPosition) {
		this.provincePosition = provincePosition;
		this.schoolPosition = schoolPosition;

		provinceListView.setSelection(provincePosition);
		schoolListView.setSelection(schoolPosition);

		provinceAdapter.setSelectedPosition(provincePosition);
		schoolAdapter.setSelectedPosition(schoolPosition);

		provinceAdapter.notifyDataSetChanged();
		schoolAdapter.notifyDataSetChanged();

		if (this.schoolPosition < schools.size()) {
			selectedSchoolName = schools.get(this.schoolPosition).toString();
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public static interface OnSelectListener {
		public void onSchoolSelected(String showText);
	}

}
