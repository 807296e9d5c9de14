/*
 * Shows one place on an AMap 2D map with a custom marker and an info window holding its title and
 * address. When the launching intent carries coordinates, the marker is placed at once. Otherwise
 * the address is sent to an asynchronous POI keyword search and the first hit is used. The MapView
 * is kept in step with the activity by forwarding onCreate, onResume, onPause, onSaveInstanceState
 * and onDestroy to it.
 */
package com.he.joint.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.he.joint.R;
import com.he.joint.base.BaseActivity;

import java.util.ArrayList;

public class MapActivity extends BaseActivity implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener{
    private MapView mMapView;
    private AMap aMap;
    private String title;
    private String address;
    private ImageView ivBack;
    /**
     * Marker position; it is set before each call to showMarker, which reads it.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMapView=(MapView)findView(R.id.map_view);
        ivBack=(ImageView)findView(R.id.ivBack);
        ivBack.setOnClickListener(this);
        // Forwarded before getMap so that the map view is created from the saved state.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mMapView.getMap();
        // Whether the "lon" extra is present decides between placing the marker now and searching
        // by address; the coordinates arrive as strings and are parsed as doubles.
        String latitude=getIntent().getExtras().getString("lon");
        String longitude = getIntent().getExtras().getString("lat");
        title = getIntent().getExtras().getString("title");
        address = getIntent().getExtras().getString("address");
        if (latitude != null) {
            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            showMarker();
        }else{
            searchPoi();
        }
    }
    private void showMarker() {
        // The marker uses the postition drawable, carries the title and address in its info
        // window, is draggable and opens its info window immediately.
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.postition)))
                .title(title)
                .snippet(address)
                .draggable(true)).showInfoWindow();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping the marker toggles its info window; returning true marks the click as
                // handled.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
        // Centres the camera on the marker at zoom level 19 without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,19));
    }

    private void searchPoi(){
        // Keyword query on the address with an empty type and city, asking for the first page of
        // 10 results.
        PoiSearch.Query query=new PoiSearch.Query(address,"","");
        int pageSize=10;
        query.setPageSize(pageSize);
        int currentPage=1;
        query.setPageNum(currentPage);
        try{
        PoiSearch search = new PoiSearch(this,query);
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
        }catch(Exception e){

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ivBack){
            finish();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only a result code of 1000 with at least one POI places the marker; any other reply
        // leaves the map without one.
        if (rcode==1000){
            ArrayList<PoiItem> list=result.getPois();
            if (list.size()>0){
                // The first POI's coordinates become latLng, and the marker is then placed the
                // same way as for intent coordinates.
                LatLonPoint llp= list.get(0).getLatLonPoint();
                double lat=llp.getLatitude();
                double lon=llp.getLongitude();
                latLng=new LatLng(lat,lon);
                showMarker();
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}
