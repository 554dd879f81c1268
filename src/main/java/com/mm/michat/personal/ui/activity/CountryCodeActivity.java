/*
 * Lets the user pick a country or region dialing code and returns it to the caller as a CityModel
 * under the extra "citymodel" with result code 87. initView adds a header of fixed regions, loads
 * the other entries from the T_City table of a local SQLite file sorted by NameSort, and binds
 * them through CityListAdapter. The adapter's constructor fills the shared letterPositions map and
 * sortLetters array. LetterTouchListener reads these to jump the list to a letter and flash a
 * letter overlay, which OverlayThread hides again. Taps on header rows go to onClick and taps on
 * list rows go to CityItemClickListener, and both finish the activity.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.ui.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatusBarHelper;
import unnamed.CityDatabaseHelper;

/**
 * 选择国家区号
 */
public class CountryCodeActivity extends MichatBaseActivity implements View.OnClickListener{
    /**
     * Only open during initView: it is assigned just before loadCities and closed right after it.
     */
    private SQLiteDatabase database;
    @BindView(R.id.cityLetterListView)
    public MyLetterListView letterListView;
    /**
     * Maps each NameSort value to the index of its first city in cityList, which is an adapter
     * index and not a list row. The map is replaced by CityListAdapter's constructor.
     */
    private HashMap<String, Integer> letterPositions;
    private TextView overlayText;// 对话框首字母textview
    /**
     * Posts overlayThread to hide the overlay after a letter touch. Calling removeCallbacks with
     * it lets each new touch restart the delay.
     */
    private Handler handler;
    private OverlayThread overlayThread;
    /**
     * Indexed like cityList, it holds the NameSort value only at the first index of each group and
     * null everywhere else.
     */
    private String[] sortLetters;
    private ArrayList<CityModel> cityList;
    private BaseAdapter adapter;
    @BindView(R.id.city_list)
    public ListView mCityLit;
    @BindView(R.id.city_layout)
    public RelativeLayout cityLayout;

    /**
     * Header rows for the fixed regions. Each is wired to onClick, which maps the row's id to a
     * code.
     */
    RelativeLayout chinaLayout, macauLayout, hongKongLayout, taiwanLayout, japanLayout, americaLayout,
            koreaLayout, australiaLayout, singaporeLayout, canadaLayout, franceLayout, malaysiaLayout,
            russiaLayout, germanyLayout, thailandLayout;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarLightMode(this,true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_countrycode;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.TitleBarTextColorPrimaryDark);
        titleBar.setTitleBarBackColor(R.color.TitleBarTextColorPrimaryDark);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("选择国家或地区", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // The header is added before bindCityAdapter sets the adapter, an order that older
        // platform versions require for addHeaderView. The header becomes list row 0.
        addRegionHeader();

        // The helper is opened and closed once, then the file at CityDatabaseHelper.databasePath
        // is opened directly. That handle is closed as soon as cityList is built, so later code
        // works only from the in-memory list.
        CityDatabaseHelper databaseHelper = new CityDatabaseHelper(this);
        databaseHelper.openDatabase();
        databaseHelper.closeDatabase();
        database = SQLiteDatabase.openOrCreateDatabase(CityDatabaseHelper.databasePath + "/china_city_name.db", null);

        cityList = loadCities();
        database.close();

        // The listener reads letterPositions only when a letter is touched, so it sees the map
        // built by the adapter's constructor, not the empty map created on the next line.
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        overlayThread = new OverlayThread();
        // The overlay is added to the window here, before any letter can be touched, because
        // LetterTouchListener uses overlayText without a null check.
        addOverlayView();

        bindCityAdapter(cityList);

        mCityLit.setOnItemClickListener(new CityItemClickListener());
    }

    @Override
    public void onClick(View v) {
        // A new CityModel is filled on each tap, and an id that matches no case still returns an
        // empty model.
        Intent areacodeIntent = new Intent();
        CityModel cityModel = new CityModel();
        switch (v.getId()) {
            case R.id.rl_china:
                cityModel.setAreaCode("+86");
                cityModel.setCityName("中国大陆");
                cityModel.setNameSort("C");
                break;
            case R.id.rl_aomen:
                cityModel.setAreaCode("+853");
                cityModel.setCityName("中国澳门");
                cityModel.setNameSort("A");
                break;
            case R.id.rl_xianggang:
                cityModel.setAreaCode("+852");
                cityModel.setCityName("中国香港");
                cityModel.setNameSort("X");
                break;
            case R.id.rl_taiwan:
                cityModel.setAreaCode("+886");
                cityModel.setCityName("中国台湾地区");
                cityModel.setNameSort("T");
                break;
            case R.id.rl_japan:
                cityModel.setAreaCode("+81");
                cityModel.setCityName("日本");
                cityModel.setNameSort("J");
                break;
            case R.id.rl_america:
                cityModel.setAreaCode("+1");
                cityModel.setCityName("美国");
                cityModel.setNameSort("A");
                break;
            case R.id.rl_hanguo:
                cityModel.setAreaCode("+82");
                cityModel.setCityName("韩国");
                cityModel.setNameSort("H");
                break;
            case R.id.rl_australia:
                cityModel.setAreaCode("+61");
                cityModel.setCityName("澳大利亚");
                cityModel.setNameSort("A");
                break;
            case R.id.rl_singapore:
                cityModel.setAreaCode("+65");
                cityModel.setCityName("新加坡");
                cityModel.setNameSort("X");
                break;
            case R.id.rl_canada:
                cityModel.setAreaCode("+1");
                cityModel.setCityName("加拿大");
                cityModel.setNameSort("C");
                break;
            case R.id.rl_france:
                cityModel.setAreaCode("+33");
                cityModel.setCityName("法国");
                cityModel.setNameSort("F");
                break;
            case R.id.rl_malaysia:
                cityModel.setAreaCode("+60");
                cityModel.setCityName("马来西亚");
                cityModel.setNameSort("M");
                break;
            case R.id.rl_russia:
                cityModel.setAreaCode("+7");
                cityModel.setCityName("俄罗斯");
                cityModel.setNameSort("R");
                break;
            case R.id.rl_germany:
                cityModel.setAreaCode("+49");
                cityModel.setCityName("德国");
                cityModel.setNameSort("G");
                break;
            case R.id.rl_thailand:
                cityModel.setAreaCode("+66");
                cityModel.setCityName("泰国");
                cityModel.setNameSort("T");
                break;
        }
        // Uses the same key and result code 87 as CityItemClickListener, so the caller reads both
        // paths the same way.
        areacodeIntent.putExtra("citymodel",cityModel);
        setResult(87,areacodeIntent);
        finish();
    }

    private void addRegionHeader() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View headerView = View.inflate(this, R.layout.header_view, null);
        headerView.setLayoutParams(params);
        chinaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_china);
        chinaLayout.setOnClickListener(this);
        macauLayout = (RelativeLayout) headerView.findViewById(R.id.rl_aomen);
        macauLayout.setOnClickListener(this);
        hongKongLayout = (RelativeLayout) headerView.findViewById(R.id.rl_xianggang);
        hongKongLayout.setOnClickListener(this);
        taiwanLayout = (RelativeLayout) headerView.findViewById(R.id.rl_taiwan);
        taiwanLayout.setOnClickListener(this);
        japanLayout = (RelativeLayout) headerView.findViewById(R.id.rl_japan);
        japanLayout.setOnClickListener(this);
        americaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_america);
        americaLayout.setOnClickListener(this);
        koreaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_hanguo);
        koreaLayout.setOnClickListener(this);
        australiaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_australia);
        australiaLayout.setOnClickListener(this);
        singaporeLayout = (RelativeLayout) headerView.findViewById(R.id.rl_singapore);
        singaporeLayout.setOnClickListener(this);
        canadaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_canada);
        canadaLayout.setOnClickListener(this);
        franceLayout = (RelativeLayout) headerView.findViewById(R.id.rl_france);
        franceLayout.setOnClickListener(this);
        malaysiaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_malaysia);
        malaysiaLayout.setOnClickListener(this);
        russiaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_russia);
        russiaLayout.setOnClickListener(this);
        germanyLayout = (RelativeLayout) headerView.findViewById(R.id.rl_germany);
        germanyLayout.setOnClickListener(this);
        thailandLayout = (RelativeLayout) headerView.findViewById(R.id.rl_thailand);
        thailandLayout.setOnClickListener(this);
        mCityLit.addHeaderView(headerView);
    }

    @Override
    public void left_1_click(boolean login) {
        super.left_1_click(login);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reads every row of T_City in NameSort order into CityModels holding name, sort key and area
     * code. An empty table gives an empty list. Sorting in SQL keeps equal NameSort values next to
     * each other, which the grouping in CityListAdapter relies on.
     */
    private ArrayList<CityModel> loadCities() {
        ArrayList<CityModel> cityList = new ArrayList<CityModel>();
        Cursor cityCursor = database.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
        // Walks the cursor by absolute position from 0 to getCount() - 1.
        for (int i = 0; i < cityCursor.getCount(); i++) {
            cityCursor.moveToPosition(i);
            CityModel cityModel = new CityModel();
            cityModel.setCityName(cityCursor.getString(cityCursor.getColumnIndex("CityName")));
            cityModel.setNameSort(cityCursor.getString(cityCursor.getColumnIndex("NameSort")));
            cityModel.setAreaCode(cityCursor.getString(cityCursor.getColumnIndex("AreaCode")));
            cityList.add(cityModel);
        }
        return cityList;
    }

    private void bindCityAdapter(List<CityModel> cityList) {
        // A null list leaves the adapter unset. letterPositions then stays the empty map from
        // initView, so letter touches do nothing.
        if (cityList != null) {
            adapter = new CityListAdapter(this, cityList);
            mCityLit.setAdapter(adapter);
        }
    }

    private void addOverlayView() {
        // The overlay TextView lives in its own application window rather than in the layout. It
        // is neither touchable nor focusable, so it never takes list touches, and it starts
        // invisible.
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, params);
    }

    /**
     * Adapts only the city list, because the header row is not part of it, so its positions start
     * at the first city.
     */
    class CityListAdapter extends BaseAdapter {
        private List<CityModel> cities;

        private LayoutInflater inflater;

        public CityListAdapter(Context context, List<CityModel> cities) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;

            // Fills the activity-level lookup from the city list. Example: NameSort values A, A,
            // B, C, C give letterPositions {A=0, B=2, C=3} and sortLetters [A, null, B, C, null].
            letterPositions = new HashMap<String, Integer>();
            sortLetters = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                String letter = cities.get(i).getNameSort();
                // The " " sentinel makes index 0 start a group. If a NameSort value ever recurred
                // non-adjacently, put would keep the later index.
                String prevLetter = i - 1 >= 0 ? cities.get(i - 1).getNameSort() : " ";
                if (!prevLetter.equals(letter)) {
                    letter = cities.get(i).getNameSort();
                    letterPositions.put(letter, i);
                    sortLetters[i] = letter;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder = null;
            // Rows are inflated once and their child views are cached in a CityViewHolder tag.
            // Both branches below set every visibility, so a recycled row never keeps the previous
            // city's heading state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new CityViewHolder();
                holder.letterView = (TextView) convertView.findViewById(R.id.alpha);
                holder.cityNameView = (TextView) convertView.findViewById(R.id.name);
                holder.codeView = (TextView) convertView.findViewById(R.id.code);
                holder.dividerView = convertView.findViewById(R.id.view_item_top_line);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }

            holder.cityNameView.setText(cities.get(position).getCityName());
            holder.codeView.setText(cities.get(position).getAreaCode());
            String currentStr = cities.get(position).getNameSort();
            // Applies the same grouping test as the constructor. The first city of each NameSort
            // shows the letter heading and hides the top divider, and the rest hide the heading
            // and show the divider.
            String previewStr = (position - 1) >= 0 ? cities.get(position - 1).getNameSort() : " ";
            if (!previewStr.equals(currentStr)) {
                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterView.setText(currentStr);
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.letterView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class CityViewHolder {
            TextView letterView, cityNameView, codeView;
            View dividerView;
        }

    }

    private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no city are ignored. position is a city index, so setSelection adds 1
            // for the header row; with the example map, touching B selects list row 3.
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                mCityLit.setSelection(position + 1);
                // At a group start sortLetters is never null, so the overlay shows the touched
                // group's value.
                overlayText.setText(sortLetters[position]);
                overlayText.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // Removing the pending hide first keeps the overlay up until 700 ms after the last
                // of several rapid touches.
                handler.postDelayed(overlayThread, 700);
            }
        }
    }

    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Posted on handler 700 ms after the latest letter touch. GONE here and the starting
            // INVISIBLE both keep the overlay from showing.
            overlayText.setVisibility(View.GONE);
        }
    }

    private class CityItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List position 0 is the header row, whose taps are handled by onClick instead.
            // mCityLit.getAdapter() returns the adapter that wraps the header, so getItem takes
            // the list position directly; row 3 gives city index 2.
            if(position!=0){
                CityModel cityModel =(CityModel) mCityLit.getAdapter().getItem(position);
                Intent areacodeIntent = new Intent();
                areacodeIntent.putExtra("citymodel",cityModel);
                setResult(87,areacodeIntent);
                finish();
            }
        }
    }
}
