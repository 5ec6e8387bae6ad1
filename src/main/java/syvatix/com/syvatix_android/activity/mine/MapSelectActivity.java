/*
 * Lets the user choose a place on an AMap map and hands it back to the calling screen. On start it
 * locates the device, centres the map and runs a nearby POI search whose results fill a tappable
 * list. Typing shows input-tip suggestions, and picking one runs a keyword POI search; a long
 * press or a marker drag reverse-geocodes that point. All of these async callbacks write the
 * shared lat, lng and addressTxt, which the ok button posts as a sticky Location event, while a
 * list tap or the dismiss button returns an address string through setResult instead. Each
 * activity lifecycle step is forwarded to mapView.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.NListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Location;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.utils.MapLocationUtil;

public class MapSelectActivity extends FrameActivity implements View.OnClickListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener,
        AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerDragListener {

    @InjectView(R.id.map)
    MapView mapView;
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.ok_btn)
    TextView okBtn;
    @InjectView(R.id.search_text)
    EditText searchText;
    @InjectView(R.id.search_list)
    ListView searchList;
    @InjectView(R.id.position_list)
    NListView positionList;
    @InjectView(R.id.surroundLy)
    ScrollView surroundLy;
    @InjectView(R.id.dismissBtn)
    Button dismissBtn;
    /**
     * Each field holds the latest request of its search kind. The matching result callback
     * compares a response's query with it and ignores responses that do not equal it.
     */
    private PoiSearch.Query query;
    private PoiSearch.Query suroundQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private PoiResult sPpoiResult;
    private GeocodeSearch geocoderSearch;
    private DialogLoading loading;
    private String currentPosition;
    /**
     * The chosen point. It stays null until a location fix, long press, marker drag or search
     * result sets it, and the ok button does nothing while lat is null.
     */
    private Double lng;
    private Double lat;
    private MapLocationUtil mapUtil;
    private AMap aMap;
    /**
     * The full address the ok button sends. It is rewritten by the location fix, the
     * reverse-geocode callback and both POI callbacks, so its value comes from whichever of them
     * ran last.
     */
    private String addressTxt = "";
    private String simpleAddress = "";
    /**
     * Set just before the search box text is changed in code, so the text watcher skips that one
     * change instead of requesting suggestions for the picked name.
     */
    private boolean seach = false;
    /**
     * Created on the first long press and reused afterwards; each long press only moves it and
     * re-applies its settings.
     */
    private MarkerOptions options;
    /**
     * Both searches reset it to 0, so each one asks only for the first page.
     */
    private int currentPage = 0;
    private CameraUpdate updata;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is dereferenced right after super.onCreate, so it must already be bound when
        // this runs.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's own state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_map_select);
        // The one loading dialog that the searches show and their callbacks dismiss.
        loading = new DialogLoading(context);
    }

    @Override
    protected void initData() {
        loadMap();
    }

    @Override
    protected void initListener() {
        backBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        searchText.setOnClickListener(this);
        dismissBtn.setOnClickListener(this);
        // The rows come from the nearby-search callback, where each row is district name plus POI
        // title. A tap returns that text as the "address" extra and closes the screen without
        // posting lat or lng.
        positionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String address = (String) positionList.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_text:
                // Hides the nearby list when the search box is tapped, so the suggestion list is
                // not covered by it.
                surroundLy.setVisibility(View.GONE);
                break;
            case R.id.dismissBtn:
                Intent intent = new Intent();
                // Returns a fixed literal in the same "address" extra that a list tap uses, so the
                // caller reads both cases from one key.
                intent.putExtra("address", "不显示");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ok_btn:
                // Sends a result only when a point and an address exist. Otherwise the tap is
                // ignored and the screen stays open.
                if (lat != null && !CheckUtil.isNull(addressTxt)) {
                    Location location = new Location();
                    location.setAddress(addressTxt);
                    location.setLat(lat);
                    location.setLng(lng);
                  // The Location goes out as a sticky event, so EventBus keeps it for subscribers
                  // that register after this activity has finished. It does not go through
                  // setResult like the other exits.
                  EventBus.getDefault().postSticky(location);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // The marker options are built lazily and then reused on every later long press.
        if (this.options == null)
            this.options = new MarkerOptions();
        searchList.setVisibility(View.GONE);
        surroundLy.setVisibility(View.GONE);
        loading.show();
        // Sets lat and lng to the pressed point at once. addressTxt changes only when the
        // reverse-geocode answer arrives.
        searchLocation(latLng);
        this.options.position(latLng);
        this.options.anchor(0.5f, 0.5f);
        this.options.draggable(true);
        this.options.period(50);
        // Removes the previous marker and POI overlays, so only the new draggable marker is shown.
        this.aMap.clear();
        this.aMap.addMarker(this.options);
        // Starts a nearby search around the pressed point. If that search returns items, its
        // callback clears the map, which removes this marker, and overwrites lat, lng and
        // addressTxt with the first POI.
        doSearchSurround(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        searchList.setVisibility(View.GONE);
        surroundLy.setVisibility(View.GONE);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only code 0 is handled as success and dismisses the dialog. Any other code shows a toast
        // and leaves the dialog as it is.
        if (i == 0) {
            loading.dismiss();
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                addressTxt = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Joins the parts with no separator, so province "P", city "C" and district "D"
                // give "PCD".
                simpleAddress = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult.getRegeocodeAddress().getDistrict();
            } else {
                Toast.makeText(context, "无结果显示", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keyword search over the whole country with up to 10 items on page 0. Its answer reaches
     * onPoiSearched because this activity is the listener.
     */
    protected void doSearchQuery(String address) {
        loading.show();
        currentPage = 0;
        query = new PoiSearch.Query(address, "", "");// 第一个参数表示查询关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码

        // Replaces the poiSearch field on each call, so only the newest keyword search is held.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Nearby search around the given point. It asks for up to 20 POIs of a fixed type list inside
     * a fixed city region, limited to a circle of radius 5000. It uses its own anonymous listener,
     * so its results never reach onPoiSearched.
     */
    protected void doSearchSurround(Double locationLat, Double locationLng) {

        loading.show();
        currentPage = 0;
        suroundQuery = new PoiSearch.Query("", "生活服务|餐饮服务|风景名胜|地名地址信息", "广州市");// 第一个参数表示查询关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        suroundQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        suroundQuery.setPageNum(currentPage);// 设置查询页码

        // This local variable shadows the field, so the field keeps the keyword search.
        PoiSearch poiSearch = new PoiSearch(this, suroundQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationLat.doubleValue(), locationLng.doubleValue()), 5000));//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == 0) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        // If a response's query does not equal the current suroundQuery, nothing
                        // is done except dismissing the dialog below.
                        if (poiResult.getQuery().equals(suroundQuery)) {// 是否是同一条
                            sPpoiResult = poiResult;
                            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                            List<SuggestionCity> suggestionCities = poiResult
                                    .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                            if (poiItems != null && poiItems.size() > 0) {
                                aMap.clear();// 清理之前的图标
                                // The first POI becomes the chosen point and address. For example,
                                // with 20 results, item 0 sets lat, lng and addressTxt, while all
                                // 20 are drawn and listed.
                                PoiItem poiItem = poiItems.get(0);
                                lat = poiItem.getLatLonPoint().getLatitude();
                                lng = poiItem.getLatLonPoint().getLongitude();
                                // Province, city, area name and snippet are joined with no
                                // separators.
                                addressTxt = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                                simpleAddress = poiItem.getCityName() + poiItem.getAdName();
                                PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                                poiOverlay.removeFromMap();
                                // Draws a marker for every returned POI, not only the chosen first
                                // one.
                                poiOverlay.addToMap();
                                List<String> listString = new ArrayList<String>();
                                LogUtil.d("msg", "poiItems.size()---" + poiItems.size());
                                // Row y describes poiItems.get(y), so list positions line up with
                                // the POI order. The tap handler returns only the row text,
                                // though.
                                for (int y = 0; y < poiItems.size(); y++) {
                                    listString.add(poiItems.get(y).getAdName() + poiItems.get(y).getTitle());
                                }
                                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_list_dialog, listString);
                                surroundLy.setVisibility(View.VISIBLE);
                                positionList.setAdapter(aAdapter);
                            } else if (suggestionCities != null
                                    && suggestionCities.size() > 0) {
                                showToast("对不起，没有搜索到相关数据！");
                            } else {
                                showToast("对不起，没有搜索到相关数据！");
                            }
                        }
                    } else {
                        showToast("对不起，没有搜索到相关数据！");
                    }
                } else if (rCode == 27) {
                    showToast("网络异常");
                } else {
                    showToast("搜索失败");
                }
                // Runs on every branch, including ignored responses, so the dialog never stays
                // open after an answer.
                loading.dismiss();
            }

            @Override
            public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

    /**
     * Handles the keyword search started from a picked suggestion. It keeps only the best match
     * instead of showing a list.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        aMap.clear();// 清理之前的图标
                        PoiItem poiItem = poiItems.get(0);
                        // Shrinks the result list to its first item. For example, 10 results
                        // become 1, so the overlay draws a single marker and zoomToSpan frames
                        // just that point.
                        poiItems.clear();
                        poiItems.add(poiItem);
                        lat = poiItem.getLatLonPoint().getLatitude();
                        lng = poiItem.getLatLonPoint().getLongitude();
                        addressTxt = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                        simpleAddress = poiItem.getCityName() + poiItem.getAdName();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showToast("对不起，没有搜索到相关数据！");
                    } else {
                        showToast("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                showToast("对不起，没有搜索到相关数据！");
            }
        } else if (rCode == 27) {
            showToast("网络异常");
        } else {
            showToast("搜索失败");
        }
        loading.dismiss();
        // Resets seach on every outcome, so the next edit of the search box requests suggestions
        // again.
        seach = false;
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Hides the suggestion list and reverse-geocodes the marker's new position. No nearby
        // search runs here, so the marker stays on the map.
        searchList.setVisibility(View.GONE);
        if (marker != null && marker.getPosition() != null) {
            LatLng latLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
            searchLocation(latLng);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Closes any open loading dialog when the user starts dragging the marker.
        if (loading != null)
            loading.dismiss();
    }

    private void loadMap() {
        // Wires the map only on the first call, so the listeners and geocoderSearch are created
        // once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mapUtil = MapLocationUtil.getInstance();
        // On success the callback adopts the fix as the chosen point, with its description as the
        // address. Failure only shows a toast and leaves lat null.
        mapUtil.startLocation(context, "lbs", -1, 15, new MapLocationUtil.CallBack() {
            @Override
            public void callBack(boolean state) {
                if (state) {
                    lng = mapUtil.getGeoLng();
                    lat = mapUtil.getGeoLat();
                    // Centres the map on the fix at zoom level 16.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapUtil.getGeoLat(), mapUtil.getGeoLng()), 16));
                    currentPosition = mapUtil.getDesc();
                    addressTxt = currentPosition;
                    simpleAddress = mapUtil.getDesc();
                    // Fills the nearby list around the fix. If it returns items, its callback
                    // replaces the fix with the first POI's position and address.
                    doSearchSurround(mapUtil.getGeoLat(), mapUtil.getGeoLng());
                } else {
                    Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Skips exactly one text change after a suggestion is picked, and clears the flag
                // so later typing works normally.
                if (seach) {
                    searchList.setVisibility(View.GONE);
                    seach = false;
                    return;
                }
                String newText = s.toString().trim();
                // Whitespace-only input counts as empty here: it hides the suggestion list and
                // requests no tips.
                if (CheckUtil.isNull(newText)) {
                    searchList.setVisibility(View.GONE);
                } else {
                    searchList.setVisibility(View.VISIBLE);
                    // Each non-empty change starts a new tip request. A successful answer replaces
                    // the adapter with the tip names, and a failed one leaves the previous list as
                    // it was.
                    Inputtips inputTips = new Inputtips(context, new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            if (rCode == 0) {// 正确返回
                                List<String> listString = new ArrayList<String>();
                                for (int i = 0; i < tipList.size(); i++) {
                                    listString.add(tipList.get(i).getName());

                                }
                                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                                        getApplicationContext(), R.layout.item_list_dialog, listString);
                                searchList.setAdapter(aAdapter);
                                aAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    try {
                        inputTips.requestInputtips(newText, "");// 第一个参数表示提示关键字，第二个参数默认代表全国，也可以为城市区号

                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchList.setVisibility(View.GONE);
                // The flag is set before setText, because setText triggers onTextChanged, which
                // must skip the text that the code itself put in.
                seach = true;
                searchText.setText((String) parent.getAdapter().getItem(position));
                // Runs a keyword search for the picked tip name. Its best match becomes the chosen
                // point in onPoiSearched.
                doSearchQuery((String) parent.getAdapter().getItem(position));
            }
        });
    }

    private void setUpMap() {
        // geocoderSearch is created only here, so searchLocation relies on setUpMap having run
        // first. After this, map clicks, long presses and marker drags all call back into this
        // activity.
        geocoderSearch = new GeocodeSearch(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerDragListener(this);
    }

    private void searchLocation(LatLng latLng) {
        // Stores the point right away, so lat and lng change even if the reverse lookup later
        // fails.
        lng = latLng.longitude;
        lat = latLng.latitude;
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse-geocodes within radius 200 in AMap coordinates. The answer arrives in
        // onRegeocodeSearched, which sets addressTxt.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
}
