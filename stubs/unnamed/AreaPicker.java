package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Stand-in for AndroidPicker 1.5's address picking (AddressPickTask with AddressPicker) under the app's name:
 * {@link #execute(String...)} reads the areas from the app's asset "city.json" (provinces with their cities, and
 * the cities' counties where listed) and shows province, city and county wheels (LinkagePicker).
 */
public class AreaPicker {

    public interface OnAreaSelectedListener {
        void onDataInitFailed();

        /** county is null when the county wheel is hidden or the city lists none. */
        void onAreaSelected(Province province, City city, County county);
    }

    private final Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private OnAreaSelectedListener listener;

    public AreaPicker(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    /** Loads the areas and shows the picker on the named province, city and county. */
    public void execute(String... selectedNames) {
        // Reads and parses city.json right here, on the calling thread, before the picker is
        // shown; AndroidPicker's AddressPickTask is an AsyncTask and does this loading in the
        // background.
        final List<Province> provinces = loadProvinces();
        if (provinces == null || provinces.isEmpty()) {
            if (listener != null) {
                listener.onDataInitFailed();
            }
            return;
        }
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return hideCounty;
            }

            @Override
            public List<String> provideFirstData() {
                return names(provinces);
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                return names(provinces.get(firstIndex).getCities());
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                List<City> cities = provinces.get(firstIndex).getCities();
                return secondIndex < cities.size() ? names(cities.get(secondIndex).getCounties()) : null;
            }
        };
        LinkagePicker picker = new LinkagePicker(activity, provider) {
            @Override
            protected void onSubmit() {
                if (listener == null) {
                    return;
                }
                Province province = provinces.get(firstWheel.getSelectedIndex());
                List<City> cities = province.getCities();
                City city = cities.isEmpty() ? null : cities.get(secondWheel.getSelectedIndex());
                County county = null;
                if (thirdWheel != null && city != null && !city.getCounties().isEmpty()) {
                    county = city.getCounties().get(thirdWheel.getSelectedIndex());
                }
                listener.onAreaSelected(province, city, county);
            }
        };
        int provinceIndex = indexOf(provinces, selectedNames, 0);
        List<City> cities = provinces.get(provinceIndex).getCities();
        int cityIndex = indexOf(cities, selectedNames, 1);
        int countyIndex = cityIndex < cities.size() ? indexOf(cities.get(cityIndex).getCounties(), selectedNames, 2) : 0;
        picker.setSelectedIndex(provinceIndex, cityIndex, countyIndex);
        picker.setFirstHidden(hideProvince);
        picker.show();
    }

    private List<Province> loadProvinces() {
        try (Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    /** The area named names[position] (exactly, or else the first whose name begins with it); 0 when none. */
    private static int indexOf(List<? extends Area> areas, String[] names, int position) {
        if (names == null || names.length <= position || names[position] == null) {
            return 0;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(names[position])) {
                return i;
            }
        }
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().startsWith(names[position])) {
                return i;
            }
        }
        return 0;
    }
}
