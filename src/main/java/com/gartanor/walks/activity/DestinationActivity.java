/*
 * City picker. onCreate turns each destination in AppStore into a map with city, did, country and
 * letter keys, sorts the list with a LetterComparator and shows it through a CityIndexAdapter. A
 * DestinationTextWatcher is attached to the filter box. filterCities narrows the full list by name
 * substring or pinyin prefix and hands the result to the adapter. A side-bar letter scrolls the
 * list to the adapter's position for that section. Tapping a row opens DestinationDetailActivity
 * with that row's city as title and its did.
 */
package com.gartanor.walks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.CityIndexAdapter;
import com.gartanor.walks.bean.Country;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.component.ClearEditText;
import com.gartanor.walks.component.SideBar;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DestinationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SideBar.LetterChangeListener {
    private ListView listView;
    private CityIndexAdapter adapter;
    /**
     * The full sorted list, built once in onCreate; filterCities reads from it and leaves it
     * unchanged.
     */
    ArrayList<HashMap<String, String>> destinations;
    /**
     * Created on the first filter call, then cleared and refilled on each later call, so the
     * adapter receives the same list instance every time.
     */
    ArrayList<HashMap<String, String>> filteredDestinations;
    Comparator<HashMap<String, String>> cityComparator = new LetterComparator(this);
    private PinyinHelper pinyinHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);

        findViewById(R.id.detail_back).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setLetterChangeListener(this);

        ClearEditText filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

        pinyinHelper = PinyinHelper.getInstance();

        // Sort.
        destinations = buildCityList();
        Collections.sort(destinations, cityComparator);

        adapter = new CityIndexAdapter(destinations, this);
        listView.setAdapter(adapter);

        filterEdit.addTextChangedListener(new DestinationTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_back:
                DestinationActivity.this.finish();
                break;
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // The letter's first char is passed as the section. A result of -1 means no row is in that
        // section, and the list stays where it is.
        int sectionPostion = adapter.getPositionForSection(letter.charAt(0));
        if(sectionPostion != -1){
            listView.setSelection(sectionPostion);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DestinationDetailActivity.class);
        intent.putExtra("title", adapter.getItem(position).get("city"));
        intent.putExtra("did", adapter.getItem(position).get("did"));
        startActivity(intent);
    }

    /**
     * An empty or null filter copies every city back. Otherwise a city is kept if its name
     * contains the lowercased filter or its pinyin starts with it; e.g. "Be" becomes "be" and
     * keeps names whose pinyin starts with "be". A weighted city that matches appears twice, once
     * in its letter section and once under " ".
     */
    final void filterCities(final String filter) {
        if (filteredDestinations == null) {
            filteredDestinations = new ArrayList<>();
        }
        filteredDestinations.clear();

        List<HashMap<String, String>> cities = this.destinations;

        if (TextUtils.isEmpty(filter)) {
            for (HashMap<String, String> city : cities) {
                filteredDestinations.add(city);
            }
        } else {
            String lowerFilter = filter.toLowerCase();

            for (HashMap<String, String> city : cities) {
                String name = city.get("city");

                if (name.contains(lowerFilter) || pinyinHelper.toPinyin(name).startsWith(lowerFilter)) {
                    filteredDestinations.add(city);
                    continue;
                }
            }
        }

        adapter.setCities(filteredDestinations);
    }

    private ArrayList<HashMap<String, String>> buildCityList() {
        ArrayList<HashMap<String, String>> cities = new ArrayList<>();
        // Every destination's name needs a non-empty pinyin, since substring(0, 1) throws on an
        // empty string.
        for (Destination item : AppStore.getInstance().destinations.values()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("city", item.getName());
            map.put("did", item.getId());

            // A cid missing from AppStore.countries gives an empty country string rather than
            // null.
            Country country = AppStore.getInstance().countries.get(item.getCid());
            if (country == null) {
                map.put("country", "");
            } else {
                map.put("country", country.getName());
            }

            String letter = pinyinHelper.toPinyin(item.getName()).substring(0, 1).toUpperCase();
            // Pinyin "beijing" gives letter "B"; a first character outside A–Z, such as a digit,
            // files the city under "#".
            if (letter.matches("[A-Z]")) {
                map.put("letter", letter.toUpperCase());
            } else {
                map.put("letter", "#");
            }
            cities.add(map);

            // Heavily weighted destinations get a second entry under the " " section.
            if (item.getWeight() >= 100) {
                // The copy repeats city, did and country, so tapping either row opens the same
                // destination; only the section letter differs.
                HashMap<String, String> copy = new HashMap<String, String>();
                copy.put("city", map.get("city"));
                copy.put("did", map.get("did"));
                copy.put("country", map.get("country"));
                copy.put("letter", " ");
                cities.add(copy);
            }
        }

        return cities;
    }
}
